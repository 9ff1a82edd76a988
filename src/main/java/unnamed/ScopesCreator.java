/*
 * Parcelable creator that rebuilds an AuthStatusResult from a parcel written as a sequence of
 * tagged fields. It reads the object header to find where the object ends. It then reads field
 * headers until that position. The low 16 bits of each header pick the field: 1 to 3 are ints, 4
 * is a Scope array, and any other id is skipped.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Scope;

public final class ScopesCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        // The returned value is the parcel position where this object ends.
        int end = ParcelReader.readObjectHeader(parcel);
        Scope[] scopeArr = null;
        int i = 0;
        int i2 = 0;
        // Fields missing from the parcel keep these defaults: 0 for the ints and null for the
        // scope array.
        int i3 = 0;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // Casting to char keeps the low 16 bits of the header, which carry the field id.
            char c = (char) header;
            if (c == 1) {
                i = ParcelReader.readInt(parcel, header);
            } else if (c == 2) {
                i2 = ParcelReader.readInt(parcel, header);
            } else if (c == 3) {
                i3 = ParcelReader.readInt(parcel, header);
            } else if (c != 4) {
                ParcelReader.skipField(parcel, header);
            } else {
                scopeArr = ParcelReader.createTypedArray(parcel, header, Scope.CREATOR);
            }
        }
        // Checks that reading stopped exactly at the object's end.
        ParcelReader.ensureAtEnd(parcel, end);
        return new AuthStatusResult(i, i2, i3, scopeArr);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        return new AuthStatusResult[i];
    }
}
