/*
 * Builds a ParcelableIntFloat from a field list bounded by a header. Field 2 supplies the int and
 * field 3 supplies a nullable Float. Any other field is skipped.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class IntFloatParcelCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int r = ParcelReader.readHeader(parcel);
        Float f = null;
        // Fields missing from the parcel leave the defaults, int 0 and Float null.
        int i = 0;
        while (parcel.dataPosition() < r) {
            int readInt = parcel.readInt();
            // The char cast keeps only the low 16 bits of the field header as the field number.
            // For example, 0x00040002 selects case 2.
            switch ((char) readInt) {
                case 2:
                    i = ParcelReader.readInt(parcel, readInt);
                    break;
                case 3:
                    f = ParcelReader.readFloatObject(parcel, readInt);
                    break;
                default:
                    ParcelReader.skipField(parcel, readInt);
                    break;
            }
        }
        // Checks that reading stopped exactly at the end position given by the header.
        ParcelReader.ensureAtEnd(parcel, r);
        return new ParcelableIntFloat(i, f);

    }

    @Override
    public final Object[] newArray(int i) {
        return new ParcelableIntFloat[i];
    }
}
