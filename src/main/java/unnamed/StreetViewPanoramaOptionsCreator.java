/*
 * Rebuilds StreetViewPanoramaOptions from a parcel holding tagged fields. It reads a header, then
 * decodes fields by id until the parcel position reaches the header's end, skipping unknown ids.
 * It closes the header and copies the values into a fresh options object. Camera, panorama id,
 * position, radius and source stay null, and the five flags stay byte 0, when their fields are
 * absent.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.StreetViewPanoramaOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.StreetViewPanoramaCamera;

/**
 * Creator that reads {@link StreetViewPanoramaOptions} from a parcel.
 */
public final class StreetViewPanoramaOptionsCreator implements Parcelable.Creator {
    /**
     * Returns the {@link StreetViewPanoramaOptions} defined in the provided parcel.
     *
     * @param parcel A parcel containing a StreetViewPanoramaOptions.
     */
    @Override
    public Object createFromParcel(Parcel parcel) {
        // The returned value is compared with dataPosition, so it serves as the end offset of this
        // object's fields.
        int header = ParcelReader.readHeader(parcel);
        StreetViewPanoramaCamera panoramaCamera = null;
        String panoramaId = null;
        LatLng position = null;
        Integer radius = null;
        byte userNavigationEnabled = 0;
        byte zoomGesturesEnabled = 0;
        byte panningGesturesEnabled = 0;
        byte streetNamesEnabled = 0;
        byte useViewLifecycleInFragment = 0;
        PanoramaSource source = null;
        while (parcel.dataPosition() < header) {
            // Each field starts with an int; the char cast keeps its low 16 bits to pick the
            // field, and the full int goes to the ParcelReader calls.
            int param = parcel.readInt();
            switch ((char) param) {
                case 2:
                    panoramaCamera = ParcelReader.readParcelable(
                            parcel,
                            param,
                            StreetViewPanoramaCamera.CREATOR);
                    break;
                case 3:
                    panoramaId = ParcelReader.readString(parcel, param);
                    break;
                case 4:
                    position = ParcelReader.readParcelable(
                            parcel,
                            param,
                            LatLng.CREATOR);
                    break;
                case 5: {
                    // a zero size means the boxed value is null
                    int size = ParcelReader.readSize(parcel, param);
                    if (size == 0) {
                        radius = null;
                        break;
                    }
                    // checkSize receives the 4-byte size of an int before the radius is read.
                    ParcelReader.checkSize(parcel, size, 4);
                    radius = parcel.readInt();
                    break;
                }
                case 6:
                    userNavigationEnabled = ParcelReader.readByte(parcel, param);
                    break;
                case 7:
                    zoomGesturesEnabled = ParcelReader.readByte(parcel, param);
                    break;
                case 8:
                    panningGesturesEnabled = ParcelReader.readByte(parcel, param);
                    break;
                case 9:
                    streetNamesEnabled = ParcelReader.readByte(parcel, param);
                    break;
                case 10:
                    useViewLifecycleInFragment = ParcelReader.readByte(parcel, param);
                    break;
                case 11:
                    source = ParcelReader.readParcelable(
                            parcel,
                            param,
                            PanoramaSource.CREATOR);
                    break;
                default:
                    // Unrecognized fields are skipped so they do not stop decoding the rest.
                    ParcelReader.skipUnknownField(parcel, param);
            }
        }
        // Called with the same end offset once the loop reaches it.
        ParcelReader.finishHeader(parcel, header);
        StreetViewPanoramaOptions result = new StreetViewPanoramaOptions();
        // Each decoded value goes to the options field it is assigned to; the five flags pass
        // through BoolUtils.byteToBoolean first.
        result.e = BoolUtils.byteToBoolean(userNavigationEnabled);
        result.f = BoolUtils.byteToBoolean(zoomGesturesEnabled);
        result.g = BoolUtils.byteToBoolean(panningGesturesEnabled);
        result.h = BoolUtils.byteToBoolean(streetNamesEnabled);
        result.i = BoolUtils.byteToBoolean(useViewLifecycleInFragment);
        result.j = source;
        result.a = panoramaCamera;
        result.b = panoramaId;
        result.c = position;
        result.d = radius;
        return result;
    }

    /**
     * Returns a new array of StreetViewPanoramaOptions with the specified size.
     */
    @Override
    public Object[] newArray(int size) {
        // Typed as StreetViewPanoramaOptions[] so callers can cast the returned Object[] to that
        // array type.
        return new StreetViewPanoramaOptions[size];
    }
}
