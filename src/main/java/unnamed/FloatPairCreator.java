package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class FloatPairCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel parcel) {
        int header = ParcelReader.readHeader(parcel);
        float tilt = 0.0F;
        float bearing = 0.0F;
        while (parcel.dataPosition() < header) {
            int field = parcel.readInt();
            switch ((char)field) {
                case '\u0002':
                    tilt = ParcelReader.readFloat(parcel, field);
                    break;
                case '\u0003':
                    bearing = ParcelReader.readFloat(parcel, field);
                    break;
                default:
                    ParcelReader.skipUnknownField(parcel, field);
            }
        }
        ParcelReader.finishHeader(parcel, header);
        return new TiltBearing(tilt, bearing);
    }

    @Override
    public Object[] newArray(int size) {
        return new TiltBearing[size];
    }
}
