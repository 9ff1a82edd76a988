/*
 * Rebuilds a FieldsParcel from a parcel written as a run of tagged fields. Each field header is
 * read as an int; its low 16 bits pick the field, and the matching ParcelReader helper reads the
 * value. Fields that never appear stay null, and unknown ids are skipped. The loop runs up to the
 * object's end position, and ensureAtEnd then checks that reading stopped exactly there.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class FieldsParcelCreator implements Parcelable.Creator {
    public FieldsParcelCreator() {
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.readObjectHeader(parcel);
        String stringValue = null;
        byte[] byteArray = null;
        byte[][] byteArrays4 = null;
        byte[][] byteArrays5 = null;
        byte[][] byteArrays6 = null;
        byte[][] byteArrays7 = null;
        int[] intArray = null;
        byte[][] byteArrays9 = null;

        while(parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // For example, a header of 0x00100003 masks to 3, so that field is read as the byte
            // array.
            switch('\uffff' & header) {
                case 2:
                    stringValue = ParcelReader.createString(parcel, header);
                    break;
                case 3:
                    int size = ParcelReader.readSize(parcel, header);
                    int position = parcel.dataPosition();
                    // An empty field yields null rather than an empty array, and no bytes are
                    // read.
                    if (size == 0) {
                        byteArray = null;
                        break;
                    }

                    byteArray = parcel.createByteArray();
                    // Jumping to the field start plus its declared size means the next header is
                    // read from the end of this field, however many bytes createByteArray
                    // consumed.
                    parcel.setDataPosition(size + position);
                    break;
                case 4:
                    byteArrays4 = ParcelReader.createByteArrayArray(parcel, header);
                    break;
                case 5:
                    byteArrays5 = ParcelReader.createByteArrayArray(parcel, header);
                    break;
                case 6:
                    byteArrays6 = ParcelReader.createByteArrayArray(parcel, header);
                    break;
                case 7:
                    byteArrays7 = ParcelReader.createByteArrayArray(parcel, header);
                    break;
                case 8:
                    intArray = ParcelReader.createIntArray(parcel, header);
                    break;
                case 9:
                    byteArrays9 = ParcelReader.createByteArrayArray(parcel, header);
                    break;
                default:
                    ParcelReader.skipField(parcel, header);
            }
        }

        ParcelReader.ensureAtEnd(parcel, end);
        return new FieldsParcel(stringValue, byteArray, byteArrays4, byteArrays5, byteArrays6, byteArrays7, intArray, byteArrays9);
    }

    @Override
    public Object[] newArray(int size) {
        return new FieldsParcel[size];
    }
}
