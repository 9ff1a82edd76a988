/*
 * Parcelable creator that rebuilds a w91 by reading tagged fields from the parcel until reaching
 * the end position returned by t45.r.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ResultParcelCreator3 implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(final Parcel parcel) {
        final int end = t45.r(parcel);
        int intValue = 0;
        String stringValue = null;
        while (parcel.dataPosition() < end) {
            final int readInt = parcel.readInt();
            // The char cast keeps the header's low 16 bits as the field id. Id 1 fills the int and
            // id 2 the string; other ids are skipped. Absent fields stay 0 and null.
            switch ((char)readInt) {
                default: {
                    t45.q(parcel, readInt);
                    continue;
                }
                case 2: {
                    stringValue = t45.e(parcel, readInt);
                    continue;
                }
                case 1: {
                    intValue = t45.n(parcel, readInt);
                    continue;
                }
            }
        }
        t45.h(parcel, end);
        return new w91(intValue, stringValue);
    }

    @Override
    public final Object[] newArray(final int size) {
        return new w91[size];
    }
}
