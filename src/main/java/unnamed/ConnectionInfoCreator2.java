/*
 * Parcelable creator that rebuilds a ConnectionInfo from fields written as tagged entries. It
 * reads the object header to find the end offset, then reads one header per field and dispatches
 * on its id until that offset is reached. Any field that never appears keeps its default: null for
 * the string and binder, false for the flags.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

public final class ConnectionInfoCreator2 implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(final Parcel parcel) {
        final int end = ParcelReader.validateObjectHeader(parcel);
        String string = null;
        boolean firstFlag = false;
        boolean secondFlag = false;
        IBinder binder = null;
        while (parcel.dataPosition() < end) {
            final int header = parcel.readInt();
            // The char cast keeps only the low 16 bits of the header as the field id; for example,
            // header 0x00080003 gives id 3.
            switch ((char)header) {
                default: {
                    // Fields with other ids are skipped, so they do not stop parsing.
                    ParcelReader.skipUnknownField(parcel, header);
                    continue;
                }
                case 1: {
                    string = ParcelReader.createString(parcel, header);
                    continue;
                }
                case 2: {
                    binder = ParcelReader.readIBinder(parcel, header);
                    continue;
                }
                case 3: {
                    firstFlag = ParcelReader.readBoolean(parcel, header);
                    continue;
                }
                case 4: {
                    secondFlag = ParcelReader.readBoolean(parcel, header);
                    continue;
                }
            }
        }
        ParcelReader.ensureAtEnd(parcel, end);
        return new ConnectionInfo(string, binder, firstFlag, secondFlag);
    }
    
    @Override
    public final Object[] newArray(final int n) {
        return new ConnectionInfo[n];
    }
}
