/*
 * Reads a LatLng from a parcel laid out as tagged fields. It loops over the fields until the
 * object's end position, keeps field 2 as latitude and field 3 as longitude, and skips any other
 * field. A coordinate whose field is absent stays 0.0.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.LatLng;

public final class LatLngCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.readObjectHeader(parcel);
        double latitude = 0.0d;
        double longitude = 0.0d;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // Casting the header to char keeps only its low 16 bits, which are matched here; the
            // whole header still goes to the size check and skip helpers.
            switch ((char) header) {
                case 2:
                    ParcelReader.ensureFieldSize(parcel, header, 8);
                    latitude = parcel.readDouble();
                    break;
                case 3:
                    ParcelReader.ensureFieldSize(parcel, header, 8);
                    longitude = parcel.readDouble();
                    break;
                default:
                    ParcelReader.skipField(parcel, header);
                    break;
            }
        }
        ParcelReader.ensureAtEnd(parcel, end);
        return new LatLng(latitude, longitude);
    }

    @Override
    public final Object[] newArray(int i) {
        return new LatLng[i];
    }
}
