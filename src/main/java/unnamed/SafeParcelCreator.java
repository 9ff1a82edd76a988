package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class SafeParcelCreator
        implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.validateObjectHeader(parcel);
        long fieldThree = 0L;
        long fieldTwo = fieldThree;
        boolean flag = false;

        while (true) {
            while (parcel.dataPosition() < end) {
                int header = parcel.readInt();
                char fieldId = (char) header;
                if (fieldId != '\u0001') {
                    if (fieldId != '\u0002') {
                        if (fieldId != '\u0003') {
                            ParcelReader.skipUnknownField(parcel, header);
                        } else {
                            fieldThree = ParcelReader.readLong(parcel, header);
                        }
                    } else {
                        fieldTwo = ParcelReader.readLong(parcel, header);
                    }
                } else {
                    flag = ParcelReader.readBoolean(parcel, header);
                }
            }

            ParcelReader.ensureAtEnd(parcel, end);
            return new ParcelableLongPair(fieldThree, fieldTwo, flag);
        }
    }

    @Override
    public final Object[] newArray(int size) {
        return new ParcelableLongPair[size];
    }
}
