/*
 * Rebuilds a StatusResult from a parcel written in the field-header format that ParcelReader
 * reads. readHeader returns the position where this object's data ends, the loop reads one field
 * at a time until it reaches that position, and skipToEnd leaves the parcel just past the object.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Status;

public final class ResponseCreator implements android.os.Parcelable.Creator
{
    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        int i = ParcelReader.readHeader(parcel);
        Status status = null;
        while (parcel.dataPosition() < i) {
            int j = parcel.readInt();
            // The char cast keeps the low 16 bits of the header as the field id. Id 1 holds the
            // Status and any other id is skipped, so a parcel without field 1 yields a
            // StatusResult with a null status.
            switch ((char)j) {
                default:
                    ParcelReader.skipUnknownField(parcel, j);
                    break;

                case 1:
                    status = ParcelReader.readParcelable(parcel, j, Status.CREATOR);
                    break;
            }
        }
        ParcelReader.skipToEnd(parcel, i);
        Status status1 = status;
        return new StatusResult(status1);
    }

    @Override
    public final Object[] newArray(int i)
    {
        return new StatusResult[i];
    }
}
