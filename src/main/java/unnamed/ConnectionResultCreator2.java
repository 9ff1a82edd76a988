/*
 * Rebuilds a ConnectionResultParcel from a parcel in the tagged-field layout. The header read
 * gives the end position, and each field's header then selects which of five values to read.
 * Unknown tags are skipped.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.ConnectionResult;

public final class ConnectionResultCreator2
        implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // b is the data position where this object's fields end, and the loop reads until it gets
        // there.
        int b = ParcelReader.validateObjectHeader(parcel);
        int i = 0;
        boolean i2 = false;
        boolean i3 = false;
        IBinder iBinder = null;
        ConnectionResult createdFromParcel = null;
        while (parcel.dataPosition() < b) {
            int n = parcel.readInt();
            // The cast to char keeps the low 16 bits of the header int as the field id, so
            // 0x00040003 selects case 3. The full int is still passed to each reader.
            switch ((char) n) {
                case 1:
                    i = ParcelReader.readInt(parcel, n);
                    continue;
                case 2:
                    iBinder = ParcelReader.readIBinder(parcel, n);
                    continue;
                case 3:
                    createdFromParcel = ParcelReader.createParcelable(
                            parcel,
                            n,
                            ConnectionResult.CREATOR
                    );
                    continue;
                case 4:
                    i2 = ParcelReader.readBoolean(parcel, n);
                    continue;
                case 5:
                    i3 = ParcelReader.readBoolean(parcel, n);
                    continue;
                default:
                    // Unknown field ids are skipped rather than treated as errors, and the loop
                    // moves on to the next field.
                    ParcelReader.skipUnknownField(parcel, n);
            }
        }
        ParcelReader.ensureAtEnd(parcel, b);
        // Fields missing from the parcel keep their defaults: 0, null, null, false and false.
        return new ConnectionResultParcel(i, iBinder, createdFromParcel, i2, i3);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ConnectionResultParcel[size];
    }
}
