/*
 * Rebuilds a MarkerSpec from a parcel written as a header followed by tagged fields, and makes
 * MarkerSpec arrays.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

public final class ResultParcelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        AvatarMarker avatarMarker = null;

        int headerPosition = ParcelReader.readHeader(parcel);
        int i = 0;
        IBinder iBinder = null;
        Float floatObject = null;
        // Fields are read until the end position given by the header. The low 16 bits of each
        // field's header, taken by the char cast, select field 2 (int), 3 (binder) or 4 (Float);
        // any other id is skipped, so unknown fields do not stop reading.
        while (parcel.dataPosition() < headerPosition) {
            int readInt = parcel.readInt();
            switch ((char) readInt) {
                case 2:
                    i = ParcelReader.readIntField(parcel, readInt);
                    break;
                case 3:
                    iBinder = ParcelReader.readBinder(parcel, readInt);
                    break;
                case 4:
                    floatObject = ParcelReader.readFloatObject(parcel, readInt);
                    break;
                default:
                    ParcelReader.skipUnknownField(parcel, readInt);
                    break;
            }
        }
        ParcelReader.checkEnd(parcel, headerPosition);
        // Missing fields keep their defaults: int 0 and Float null, and with no binder the
        // AvatarMarker is null.
        if (iBinder != null)
            avatarMarker = new AvatarMarker(RemoteObjectWrapper.Stub.asInterface(iBinder));

        return new MarkerSpec(i, avatarMarker, floatObject);
    }

    @Override
    public final Object[] newArray(int n) {
        return new MarkerSpec[n];
    }
}
