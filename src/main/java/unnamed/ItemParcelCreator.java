/*
 * Reads a ParcelItem from a parcel written as a header plus tagged fields. Each field header's low
 * 16 bits give the field id: 1 the flag, 2 the text, 3 the first int and 4 the second. Other ids
 * are skipped. Fields missing from the parcel keep their defaults: null, false and 0.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ItemParcelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Returns the position where this object's data ends; the loop reads fields only up to it.
        int end = ParcelReader.validateObjectHeader(parcel);
        String text = null;
        boolean flag = false;
        int secondValue = 0;
        int firstValue = 0;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // Casting to char keeps the low 16 bits as the field id; the full header is still
            // passed on so readers can find the field size.
            char fieldId = (char) readInt;
            if (fieldId == 1) {
                flag = ParcelReader.readBoolean(parcel, readInt);
            } else if (fieldId == 2) {
                text = ParcelReader.createString(parcel, readInt);
            } else if (fieldId == 3) {
                firstValue = ParcelReader.readInt(parcel, readInt);
            } else if (fieldId != 4) {
                // Skipping unknown ids lets the reader accept parcels that carry extra fields.
                ParcelReader.skipUnknownField(parcel, readInt);
            } else {
                secondValue = ParcelReader.readInt(parcel, readInt);
            }
        }
        // Checks that reading stopped exactly at the end position.
        ParcelReader.ensureAtEnd(parcel, end);
        return new ParcelItem(text, firstValue, secondValue, flag);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ParcelItem[size];
    }
}
