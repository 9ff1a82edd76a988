package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ResultParcelCreator2 implements Parcelable.Creator {
   @Override
   public final Object createFromParcel(Parcel parcel) {
      int size = ParcelReader.readHeader(parcel);
      ParcelItem items = null;
      int[] page = null;
      int pageSize = 0;
      boolean qualityCheck = false;
      boolean haveReceiptSMS = false;
      int[] processed = null;

      while(parcel.dataPosition() < size) {
         int header = parcel.readInt();
         switch((char)header) {
         case '\u0001':
            items = ParcelReader.<ParcelItem>readParcelable(parcel, header, ParcelItem.CREATOR);
            break;
         case '\u0002':
            qualityCheck = ParcelReader.readBoolean(parcel, header);
            break;
         case '\u0003':
            haveReceiptSMS = ParcelReader.readBoolean(parcel, header);
            break;
         case '\u0004':
            processed = ParcelReader.readIntArray(parcel, header);
            break;
         case '\u0005':
            pageSize = ParcelReader.readInt(parcel, header);
            break;
         case '\u0006':
            page = ParcelReader.readIntArray(parcel, header);
            break;
         default:
            ParcelReader.skipUnknownField(parcel, header);
         }
      }

      ParcelReader.finishHeader(parcel, size);
      return new ParcelResult(items, qualityCheck, haveReceiptSMS, processed, pageSize, page);
   }

   @Override
   public final Object[] newArray(int size) {
      return new ParcelResult[size];
   }
}
