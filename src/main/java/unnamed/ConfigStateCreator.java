package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ConfigStateCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel in) {
        int valueLength = ParcelUtils2.readHeader(in);
        boolean booleanValue = true;
        long longValue = 50;
        float floatValue = 0.0f;
        long secondLongValue = Long.MAX_VALUE;
        int intValue = Integer.MAX_VALUE;
        while (in.dataPosition() < valueLength) {
            int propertyId = in.readInt();
            switch ((char) propertyId) {
                case '\u0001':
                    booleanValue = ParcelUtils2.readBooleanValue(in, propertyId);
                    break;
                case '\u0002':
                    longValue = ParcelUtils2.readLongValue(in, propertyId);
                    break;
                case '\u0003':
                    floatValue = ParcelUtils2.readFloatValue(in, propertyId);
                    break;
                case '\u0004':
                    secondLongValue = ParcelUtils2.readLongValue(in, propertyId);
                    break;
                case '\u0005':
                    intValue = ParcelUtils2.readIntValue(in, propertyId);
                    break;
                default:
                    ParcelUtils2.skipUnknownField(in, propertyId);
                    break;
            }
        }
        ParcelUtils2.skipToEnd(in, valueLength);
        return new ConfigState(booleanValue, longValue, floatValue, secondLongValue, intValue);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ConfigState[size];
    }
}
