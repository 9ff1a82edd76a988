/*
 * Creator that rebuilds a ParcelableStatus from a parcel written as a header followed by tagged
 * fields. It reads the end position from the header, then loops reading each field's tag and
 * dispatching on its id from 1 to 6, skipping unknown ids. After the loop it checks the final
 * position and builds the object. Fields absent from the parcel keep their defaults: version 1 and
 * null for the rest.
 */
package unnamed;

import android.app.PendingIntent;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableDataCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // The value returned here serves as the end position of this object's data; the loop stops
        // once the read position reaches it.
        int headerPosition = ParcelReader.readHeader(parcel);
        int version = 1;
        StatusDetails statusDetails = null;
        IBinder binder2 = null;
        PendingIntent pendingIntent = null;
        IBinder binder = null;
        IBinder binderRegistration = null;
        while (parcel.dataPosition() < headerPosition) {
            int field = parcel.readInt();
            // the field id is held in the low 16 bits of the header
            switch ((char) field) {
                case 1:
                    version = ParcelReader.readInt(parcel, field);
                    break;
                case 2:
                    statusDetails = ParcelReader.createParcelable(parcel, field, StatusDetails.CREATOR);
                    break;
                case 3:
                    binder2 = ParcelReader.createBinder(parcel, field);
                    break;
                case 4:
                    pendingIntent = ParcelReader.createParcelable(parcel, field, PendingIntent.CREATOR);
                    break;
                case 5:
                    binder = ParcelReader.createBinder(parcel, field);
                    break;
                case 6:
                    binderRegistration = ParcelReader.createBinder(parcel, field);
                    break;
                // Unknown ids are skipped rather than rejected, so a parcel carrying extra fields
                // still loads.
                default:
                    ParcelReader.skipUnknownField(parcel, field);
                    break;
            }
        }
        // Runs after the loop, with the same end position the loop used.
        ParcelReader.validateHeader(parcel, headerPosition);
        return new ParcelableStatus(version, statusDetails, binder2, pendingIntent, binder, binderRegistration);
    }

    /**
     * Gives an array of empty slots typed as ParcelableStatus, as Parcelable array support
     * requires.
     */
    @Override
    public final Object[] newArray(int size) {
        return new ParcelableStatus[size];
    }
}
