/*
 * A link span for a date, holding a time in milliseconds and an all-day flag. The values pass
 * through a Parcel in a fixed order: the parent's fields first, then the long, then the boolean.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

/**
 * Link object based on a date
 *
 */
public final class DateLinkObject extends LinkSpan {

    public static final Parcelable.Creator<DateLinkObject> CREATOR =
        new Parcelable.Creator<DateLinkObject>() {
            // The Parcel constructor reads the parent's fields, and then the time and flag are
            // read in the same order writeToParcel wrote them. Changing that order would make the
            // values come out wrong.
            public DateLinkObject createFromParcel(Parcel in) {
                DateLinkObject res = new DateLinkObject(in);
                res.timeMillis = in.readLong();
                res.isAllDay = FragmentUtils.readBooleanCompat(in);
                return res;
            }

            public DateLinkObject[] newArray(int size) {
                return new DateLinkObject[size];
            }
        };

    /**
     * Date
     **/
    public long timeMillis;

    /**
     * All day event
     **/
    public boolean isAllDay;

    /**
     * Default constructor
     *
     * @param url of link
     * @param start of link
     * @param end of link
     */
    public DateLinkObject(@NonNull String url, int start, int end, long timeMillis,
        boolean isAllDay) {
        super(url, start, end, 32);
        this.timeMillis = timeMillis;
        this.isAllDay = isAllDay;
    }

    @NonNull
    @Override
    public String toString() {
        // 128 is only the starting capacity; the builder grows if needed. The url and range are
        // not included in the output.
        StringBuilder sb = new StringBuilder(128);
        sb.append("DateLinkObject{")
            .append("mTimeInMilis=")
            .append(timeMillis)
            .append(", mIsAllDay=")
            .append(isAllDay)
            .append("}");
        return sb.toString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parent writes first, so its fields sit ahead of the time and flag in the Parcel.
        super.writeToParcel(dest, flags);
        dest.writeLong(timeMillis);
        // Must be read back with FragmentUtils.readBooleanCompat, as the CREATOR does.
        FragmentUtils.writeBooleanCompat(dest, isAllDay);
    }

    /**
     * Restores only the parent's fields. timeMillis and isAllDay stay at 0 and false until the
     * caller reads them.
     */
    public DateLinkObject(Parcel in) {
        super(in);
    }
}
