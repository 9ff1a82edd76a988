/*
 * Rebuilds a Status from a Parcel. It reads a header that gives the end position, then reads
 * tagged fields until that position. Known field IDs are kept and the rest are skipped. Fields
 * that never appear keep defaults of 0 or null.
 */
package unnamed;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Status;

/**
 * Creator for {@link Status}
 */
public final class StatusCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel in) {
        int iStatusCode = 0;
        String sStatusMessage = null;
        PendingIntent pendingIntent = null;
        ConnectionResult connectionResult = null;
        int iVersionCode = 0;

        // The returned end bounds the loop, so reading stops at this object's data.
        int end = ParcelReader.readHeader(in);
        while (in.dataPosition() < end) {
            int code = in.readInt();

            // Only the low 16 bits of the header word select the field, but the full word is
            // passed to the readers. A word whose low half is 2 is read as the message.
            switch ((char) code) {
                case 1:
                    iStatusCode = ParcelReader.readIntField(in, code);
                    break;
                case 2:
                    sStatusMessage = ParcelReader.readStringField(in, code);
                    break;
                case 3:
                    pendingIntent = ParcelReader.readParcelable(in, code, PendingIntent.CREATOR);
                    break;
                case 4:
                    connectionResult = ParcelReader.readParcelable(in, code, ConnectionResult.CREATOR);
                    break;
                case 1000:
                    iVersionCode = ParcelReader.readIntField(in, code);
                    break;
                // Unknown IDs are skipped instead of failing the whole read.
                default:
                    ParcelReader.skipField(in, code);
                    break;
            }
        }
        ParcelReader.finishReading(in, end);

        return new Status(iVersionCode, iStatusCode, sStatusMessage, pendingIntent, connectionResult);
    }

    @Override
    public final Object[] newArray(int size) {
        // Needed by Parcelable.Creator for arrays of Status.
        return new Status[size];
    }

}
