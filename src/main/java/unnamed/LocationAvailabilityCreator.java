/*
 * Rebuilds a LocationAvailability from a parcel laid out as numbered fields. It reads fields by id
 * until the recorded end, keeps defaults for absent fields and skips unknown ids. It then checks
 * the end position and copies the values into a new instance.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.location.LocationAvailability;

public final class LocationAvailabilityCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.readHeader(parcel);
        // Defaults apply when a field is absent: 1000, 1, 1, 0 and a null array.
        int locationStatus = 1000;
        int primaryStatus = 1;
        int secondaryStatus = 1;
        long elapsedTime = 0L;
        LocationStatus[] statuses = null;
        while(parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The cast to char keeps the low 16 bits of the header, which the cases treat as the
            // field id. The full header is still passed to each reader.
            switch((char)header) {
                case 1:
                    primaryStatus = ParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    secondaryStatus = ParcelReader.readInt(parcel, header);
                    break;
                case 3:
                    elapsedTime = ParcelReader.readLong(parcel, header);
                    break;
                case 4:
                    locationStatus = ParcelReader.readInt(parcel, header);
                    break;
                case 5:
                    statuses = ParcelReader.readTypedArray(parcel, header, LocationStatus.CREATOR);
                    break;
                default:
                    ParcelReader.skipUnknownField(parcel, header);
            }
        }

        ParcelReader.checkEnd(parcel, end);
        LocationAvailability availability = new LocationAvailability();
        // The values go straight into the new object's fields, with no range checks.
        availability.d = locationStatus;
        availability.a = primaryStatus;
        availability.b = secondaryStatus;
        availability.c = elapsedTime;
        availability.e = statuses;
        return availability;
    }

    @Override
    public final Object[] newArray(int size) {
        return new LocationAvailability[size];
    }
}
