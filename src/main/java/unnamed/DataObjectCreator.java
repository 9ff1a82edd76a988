/*
 * Rebuilds a DataObject from a parcel made of a header followed by id-tagged fields. It reads up
 * to the end position the header gives and skips any id it does not know. Fields absent from the
 * parcel keep their defaults: 0 for id and index, null for the rest.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class DataObjectCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // readHeader yields the position where this object's data ends; the loop stops there.
        int end = ParcelReader.readHeader(parcel);
        long index = 0;
        int id = 0;
        String title = null;
        Float rating = null;
        String description = null;
        String category = null;
        Double latitude = null;
        Long associatedObjectId = null;
        while (parcel.dataPosition() < end) {
            int field = parcel.readInt();
            // Casting to char keeps only the low 16 bits of the field header, so only they pick
            // the case. For example, any header whose low half is 3 reads index.
            switch ((char) field) {
                case 1 -> id = ParcelReader.readInt(parcel, field);
                case 2 -> title = ParcelReader.readString(parcel, field);
                case 3 -> index = ParcelReader.readLong(parcel, field);
                case 4 -> {
                    int size = ParcelReader.readSize(parcel, field);
                    // A zero-size field stands for a null Long. Otherwise the size is checked
                    // against the 8 bytes of a long before readLong runs; field 8 handles its
                    // Double the same way.
                    if (size == 0) {
                        associatedObjectId = null;
                    } else {
                        ParcelReader.checkSize(parcel, size, 8);
                        associatedObjectId = parcel.readLong();
                    }
                }
                case 5 -> rating = ParcelReader.readFloat(parcel, field);
                case 6 -> description = ParcelReader.readString(parcel, field);
                case 7 -> category = ParcelReader.readString(parcel, field);
                case 8 -> {
                    int size = ParcelReader.readSize(parcel, field);
                    if (size == 0) {
                        latitude = null;
                    } else {
                        ParcelReader.checkSize(parcel, size, 8);
                        latitude = parcel.readDouble();
                    }
                }
                // Unknown ids are skipped rather than rejected, so a parcel carrying extra fields
                // still parses.
                default -> ParcelReader.skipUnknown(parcel, field);
            }
        }
        // Checks that reading ended exactly at end after the loop.
        ParcelReader.checkEnd(parcel, end);
        // The arguments follow field ids 1 to 8 in order.
        return new DataObject(id, title, index, associatedObjectId, rating, description, category, latitude);
    }

    @Override
    public final Object[] newArray(int length) {
        return new DataObject[length];
    }
}
