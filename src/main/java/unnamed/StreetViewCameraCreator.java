/*
 * Rebuilds a StreetViewPanoramaCamera from a parcel. It reads the object header to find where the
 * object ends, then reads tagged fields up to that position and passes three floats to the
 * constructor.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.StreetViewPanoramaCamera;

public final class StreetViewCameraCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int validateObjectHeader = ParcelReader.readHeader(parcel);
        float f = 0.0f;
        float f2 = 0.0f;
        float f3 = 0.0f;
        while (parcel.dataPosition() < validateObjectHeader) {
            int readInt = parcel.readInt();
            // The low 16 bits of each tag are the field id. Ids 2, 3 and 4 fill the three floats
            // in order, unknown ids are skipped, and absent fields stay 0.
            switch ((char) readInt) {
                case 2:
                    f = ParcelReader.readFloat(parcel, readInt);
                    break;
                case 3:
                    f2 = ParcelReader.readFloat(parcel, readInt);
                    break;
                case 4:
                    f3 = ParcelReader.readFloat(parcel, readInt);
                    break;
                default:
                    ParcelReader.skipField(parcel, readInt);
                    break;
            }
        }
        ParcelReader.ensureAtEnd(parcel, validateObjectHeader);
        return new StreetViewPanoramaCamera(f, f2, f3);
    }

    @Override
    public final Object[] newArray(int size) {
        return new StreetViewPanoramaCamera[size];
    }
}
