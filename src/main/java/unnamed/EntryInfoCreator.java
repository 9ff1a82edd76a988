/*
 * Reads an EntryInfo from a Parcel as a sequence of tagged fields, where each header names a field
 * id from 1 to 9 and the reader takes that field's value. Fields may arrive in any order or be
 * absent, and absent ones keep their defaults. The object is built only after the reader has
 * reached the end position given by the object header.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class EntryInfoCreator implements Parcelable.Creator {
    @Override
    public final Object[] newArray(int size) {
        return new EntryInfo[size];
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Field 9 defaults to -1 when absent, unlike the other numeric fields, which default to 0.
        int intField9 = -1;
        int end = ParcelReader.validateObjectHeader(parcel);
        long longField4 = 0;
        long longField5 = 0;
        String stringField6 = null;
        String stringField7 = null;
        int intField8 = 0;
        int intField3 = 0;
        int intField2 = 0;
        int intField1 = 0;
        while (true) {
            int header;
            if (parcel.dataPosition() < end) {
                header = parcel.readInt();
                switch ((char) header) {
                    case 1:
                        intField1 = ParcelReader.readInt(parcel, header);
                        break;
                    case 2:
                        intField2 = ParcelReader.readInt(parcel, header);
                        break;
                    case 3:
                        intField3 = ParcelReader.readInt(parcel, header);
                        break;
                    case 4:
                        longField4 = ParcelReader.readLong(parcel, header);
                        break;
                    case 5:
                        longField5 = ParcelReader.readLong(parcel, header);
                        break;
                    case 6:
                        stringField6 = ParcelReader.createString(parcel, header);
                        break;
                    case 7:
                        stringField7 = ParcelReader.createString(parcel, header);
                        break;
                    case 8:
                        intField8 = ParcelReader.readInt(parcel, header);
                        break;
                    case 9:
                        intField9 = ParcelReader.readInt(parcel, header);
                        break;
                    default:
                        // Ids outside 1 to 9 are stepped over, so the fields after them are still
                        // read.
                        ParcelReader.skipUnknownField(parcel, header);
                        break;
                }
            } else {
                // Confirms the reader stopped at the declared end before the entry is built from
                // the collected values.
                ParcelReader.ensureAtEnd(parcel, end);
                return new EntryInfo(intField1, intField2, intField3, longField4, longField5, stringField6, stringField7, intField8, intField9);
            }
        }
    }
}
