/*
 * Rebuilds a ConnectionStatusParcel from a parcel in the tagged safe-parcel layout: an int, a
 * ConnectionResult and a nested ConnectionResultParcel, each keyed by field id.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.ConnectionResult;

public final class ResultParcelCreator5 implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        int readHeader = ParcelReader.readHeader(parcel);
        int i = 0;
        // Fields absent from the parcel keep these defaults, 0 and null.
        ConnectionResult connectionResult = null;
        ConnectionResultParcel connectionResultParcel = null;
        // readHeader yields the object's end position, so the loop stops at its boundary rather
        // than reading into following data.
        while (parcel.dataPosition() < readHeader) {
            int readInt = parcel.readInt();
            // The char cast keeps the low 16 bits of the field header, which hold the field id.
            // Unknown ids are skipped, so extra fields do not stop the read.
            switch ((char) readInt) {
                case 1:
                    i = ParcelReader.readIntValue(parcel, readInt);
                    break;
                case 2:
                    connectionResult = ParcelReader.readParcelable(parcel, readInt, ConnectionResult.CREATOR);
                    break;
                case 3:
                    connectionResultParcel = ParcelReader.readParcelable(parcel, readInt, ConnectionResultParcel.CREATOR);
                    break;
                default:
                    ParcelReader.skipUnknownField(parcel, readInt);
                    break;
            }
        }
        ParcelReader.finishHeader(parcel, readHeader);
        return new ConnectionStatusParcel(i, connectionResult, connectionResultParcel);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        return new ConnectionStatusParcel[i];
    }
}
