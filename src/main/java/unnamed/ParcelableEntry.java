/*
 * A LinkSpan that also carries a PhoneNumber through a Parcel. writeToParcel writes the parent's
 * data before the PhoneNumber, and CREATOR reads them back in that same order, the parent's part
 * through the Parcel constructor.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableEntry extends LinkSpan {
    public static final Parcelable.Creator<ParcelableEntry> CREATOR = new Parcelable.Creator<ParcelableEntry>() {
        @Override
        public ParcelableEntry createFromParcel(Parcel source) {
            ParcelableEntry entry = new ParcelableEntry(source);
            // Read after the constructor because the parent's fields come first in the parcel.
            entry.attachment = source.readParcelable(PhoneNumber.class.getClassLoader());
            return entry;
        }

        @Override
        public ParcelableEntry[] newArray(int size) {
            return new ParcelableEntry[size];
        }
    };
    public PhoneNumber attachment;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(attachment, flags);
    }

    public ParcelableEntry(String value, int attachment, int length, int matchOrder) {
        super(value, attachment, length, matchOrder);
    }

    public ParcelableEntry(Parcel in) {
        super(in);
    }
}
