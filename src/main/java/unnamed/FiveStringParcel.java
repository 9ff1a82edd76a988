/*
 * Parcelable holder of five strings, any of which may be null; writeToParcel and CREATOR move them
 * in the same fixed order.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class FiveStringParcel implements Parcelable {

    public String first;

    public String second;

    public String third;

    public String fourth;

    public String fifth;

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in createFromParcel; swapping two lines here
        // would hand values to the wrong fields.
        dest.writeString(first);
        dest.writeString(second);
        dest.writeString(third);
        dest.writeString(fourth);
        dest.writeString(fifth);
    }

    public static final Creator<FiveStringParcel> CREATOR = new Creator<FiveStringParcel>() {
        @Override
        public final FiveStringParcel createFromParcel(Parcel parcel) {
            FiveStringParcel fiveStringParcel = new FiveStringParcel();
            // Reads in the same order as writeToParcel, first through fifth.
            fiveStringParcel.first = parcel.readString();
            fiveStringParcel.second = parcel.readString();
            fiveStringParcel.third = parcel.readString();
            fiveStringParcel.fourth = parcel.readString();
            fiveStringParcel.fifth = parcel.readString();
            return fiveStringParcel;
        }

        @Override
        public final FiveStringParcel[] newArray(int i) {
            // Builds an empty array of the given length, as the Parcelable contract requires.
            return new FiveStringParcel[i];
        }
    };
}
