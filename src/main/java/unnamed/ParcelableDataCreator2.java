/*
 * Rebuilds a ParcelableData from a parcel written as tagged fields. readHeader gives the end
 * position, and the low 16 bits of each field header (the char cast) pick the field. Field 2 is a
 * nested ParcelableValue and field 3 a double checked to be 8 bytes long. Unknown fields are
 * skipped, and fields that are missing keep null and 0.0.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableDataCreator2 implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel in) {
        int size = ParcelReader.readHeader(in);
        double highlightAlpha = 0.0;
        ParcelableValue highlightStrokeColor = null;
        while (in.dataPosition() < size) {
            int field = in.readInt();
            switch ((char) field) {
                case 2:
                    highlightStrokeColor = ParcelReader.readParcelable(in, field, ParcelableValue.CREATOR);
                    break;
                case 3:
                    ParcelReader.validateFieldSize(in, field, 8);
                    highlightAlpha = in.readDouble();
                    break;
                default:
                    ParcelReader.skipField(in, field);
                    break;
            }
        }
        ParcelReader.skipToEnd(in, size);
        return new ParcelableData(highlightStrokeColor, highlightAlpha);
    }

    @Override
    public Object[] newArray(int size) {
        return new ParcelableData[size];
    }
}
