/*
 * Rebuilds a FeatureVersion from a parcel by reading tagged fields up to the end position returned
 * by the header read, and skips any tag it does not recognise.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class RecordCreator implements Parcelable.Creator {
  @Override
  public final Object createFromParcel(Parcel parcel) {
    int parcelSize = ParcelReader.r(parcel);
    String name = null;
    // These defaults hold when a field is absent: a null name, a long of -1 and an int of 0.
    long longValue = -1;
    int intValue = 0;
    while (parcel.dataPosition() < parcelSize) {
      int readInt = parcel.readInt();
      // Casting to char keeps the low 16 bits of the header as the field id, where 1 is the name,
      // 2 the int and 3 the long.
      switch ((char) readInt) {
        case 1:
          name = ParcelReader.e(parcel, readInt);
          break;
        case 2:
          intValue = ParcelReader.n(parcel, readInt);
          break;
        case 3:
          longValue = ParcelReader.o(parcel, readInt);
          break;
        default:
          ParcelReader.q(parcel, readInt);
          break;
      }
    }
    ParcelReader.h(parcel, parcelSize);
    return new FeatureVersion(name, intValue, longValue);
  }

  @Override
  public final Object[] newArray(int size) {
    return new FeatureVersion[size];
  }
}
