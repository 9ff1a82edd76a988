/*
 * Parcelable creator that rebuilds a RegisterForPUSHResult from a parcel of fields tagged with
 * ids. readHeader returns the end position; each field header is then read and dispatched on its
 * low 16 bits, taken by the char cast. Ids 1 to 4 fill the four constructor arguments, any other
 * id is skipped, and finishHeader checks the end. Fields missing from the parcel keep their
 * defaults: result code 1, with null data and binders.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableResultCreator implements Parcelable.Creator {
  @Override
  public Object createFromParcel(Parcel parcel) {
    int validateHeader = ParcelReader.readHeader(parcel);
    int rcsRegResult = 1;
    ServiceStatusData rcsRegResultData = null;
    IBinder pushSenderHelper = null;
    IBinder pushListener = null;
    while (parcel.dataPosition() < validateHeader) {
      int fieldHeader = parcel.readInt();
      switch((char) fieldHeader) {
        case 1:
          rcsRegResult = ParcelReader.readIntField(parcel, fieldHeader);
          break;
        case 2:
          rcsRegResultData = ParcelReader.readParcelable(parcel, fieldHeader, ServiceStatusData.CREATOR);
          break;
        case 3:
          pushSenderHelper = ParcelReader.readBinder(parcel, fieldHeader);
          break;
        case 4:
          pushListener = ParcelReader.readBinder(parcel, fieldHeader);
          break;
        default:
          ParcelReader.skipUnknownField(parcel, fieldHeader);
          break;
      }
    }
    ParcelReader.finishHeader(parcel, validateHeader);
    return new RegisterForPUSHResult(rcsRegResult, rcsRegResultData, pushSenderHelper, pushListener);
  }

  @Override
  public Object[] newArray(int newLength) {
    // A typed array lets array reads yield RegisterForPUSHResult[].
    return new RegisterForPUSHResult[newLength];
  }
}
