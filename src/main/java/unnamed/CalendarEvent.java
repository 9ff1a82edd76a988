package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

/**
 * A date and time link (type 32) found in a message: the text that was matched and the time it
 * stands for, in milliseconds.
 */
public final class CalendarEvent extends LinkSpan {

    public static final Parcelable.Creator<CalendarEvent> CREATOR = new Parcelable.Creator<CalendarEvent>() {
        @Override
        public CalendarEvent createFromParcel(Parcel in) {
            return new CalendarEvent(in);
        }

        @Override
        public CalendarEvent[] newArray(int size) {
            return new CalendarEvent[size];
        }
    };

    @NonNull
    public final String value;
    public final long startTime;

    public CalendarEvent(@NonNull String url, int start, int end, @NonNull String value, long startTime) {
        super(url, start, end, 32);
        this.value = value;
        this.startTime = startTime;
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    public CalendarEvent(Parcel in) {
        super(in);
        this.value = in.readString();
        this.startTime = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(value);
        dest.writeLong(startTime);
    }
}
