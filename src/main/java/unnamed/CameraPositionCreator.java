/*
 * Rebuilds a map CameraPosition from a parcel written as a sequence of tagged fields. The loop
 * reads each field header, picks the field by its id, and stops at the end position taken from the
 * object header.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

public final class CameraPositionCreator implements Parcelable.Creator {
  @Override
  public final Object createFromParcel(Parcel parcel) {
    // The returned value serves as the end offset of this object's data in the parcel.
    int header = ParcelReader.readHeader(parcel);
    LatLng target = null;
    float zoom = 0.0f;
    float tilt = 0.0f;
    float bearing = 0.0f;
    while (parcel.dataPosition() < header) {
      int fieldHeader = parcel.readInt();
      // The char cast keeps the low 16 bits of the header, which hold the field id.
      switch ((char) fieldHeader) {
        case 2:
          target = ParcelReader.readParcelableField(parcel, fieldHeader, LatLng.CREATOR);
          break;
        case 3:
          zoom = ParcelReader.readFloatField(parcel, fieldHeader);
          break;
        case 4:
          tilt = ParcelReader.readFloatField(parcel, fieldHeader);
          break;
        case 5:
          bearing = ParcelReader.readFloatField(parcel, fieldHeader);
          break;
        default:
          // Unknown ids are skipped, so extra fields do not break reading; missing fields keep a
          // null target or zero values.
          ParcelReader.skipUnknownField(parcel, fieldHeader);
          break;
      }
    }
    ParcelReader.finish(parcel, header);
    return new CameraPosition(target, zoom, tilt, bearing);
  }

  @Override
  public final Object[] newArray(int size) {
    return new CameraPosition[size];
  }
}
