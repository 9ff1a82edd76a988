/*
 * Rebuilds a ConnectionResult from a parcel written as a sized block of numbered fields. Each
 * field starts with an int header whose low 16 bits give its number. Fields 1 and 2 are ints, 3 is
 * a PendingIntent and 4 is a String. Any other number is skipped.
 */
package unnamed;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.ConnectionResult;

public final class ConnectionResultCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Reads the block header and returns the position where the block ends, which bounds the
        // field loop.
        int end = ParcelReader.readHeader(parcel);
        int i = 0;
        int i2 = 0;
        PendingIntent pendingIntent = null;
        String str = null;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // The char cast keeps the low 16 bits of the header. For example, a header whose low
            // 16 bits are 3 is read as the PendingIntent.
            char c = (char) readInt;
            if (c != 1) {
                if (c != 2) {
                    if (c != 3) {
                        if (c != 4) {
                            ParcelReader.skipField(parcel, readInt);
                        } else {
                            str = ParcelReader.readString(parcel, readInt);
                        }
                    } else {
                        pendingIntent = ParcelReader.readParcelable(parcel, readInt, PendingIntent.CREATOR);
                    }
                } else {
                    i2 = ParcelReader.readInt(parcel, readInt);
                }
            } else {
                i = ParcelReader.readInt(parcel, readInt);
            }
        }
        // Fields missing from the parcel keep 0 or null. The end check runs after the loop, once
        // every field has been consumed.
        ParcelReader.ensureAtEnd(parcel, end);
        return new ConnectionResult(i, i2, pendingIntent, str);
    }

    @Override
    public final Object[] newArray(int i) {
        return new ConnectionResult[i];
    }
}
