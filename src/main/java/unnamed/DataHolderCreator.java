/*
 * Rebuilds a DataHolder from a Parcel by reading tagged fields up to the object's end position. It
 * then fills the lookup tables the holder needs after construction. Column names go into a Bundle
 * that maps each name to its index, and each cursor window gets the running row count recorded
 * before it.
 */
package unnamed;

import android.database.CursorWindow;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.data.DataHolder;

public final class DataHolderCreator implements Parcelable.Creator {
    @Override
    public final Object[] newArray(int size) {
        return new DataHolder[size];
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int i = 0;
        int end = ParcelReader.validateObjectHeader(parcel);
        String[] columns = null;
        CursorWindow[] windows = null;
        Bundle bundle = null;
        int intField3 = 0;
        int intField1000 = 0;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The char cast keeps the low 16 bits of the header as the field id; ParcelReader
            // takes the whole header to find the field's size.
            switch ((char) header) {
                case 1:
                    int size = ParcelReader.readSize(parcel, header);
                    int dataPosition = parcel.dataPosition();
                    if (size != 0) {
                        columns = parcel.createStringArray();
                        // Jumping to the recorded end of the field skips any bytes the string
                        // array read did not consume, so the next header is read from the right
                        // place.
                        parcel.setDataPosition(dataPosition + size);
                    } else {
                        columns = null;
                    }
                    break;
                case 2:
                    windows = ParcelReader.createTypedArray(parcel, header, CursorWindow.CREATOR);
                    break;
                case 3:
                    intField3 = ParcelReader.readInt(parcel, header);
                    break;
                case 4:
                    bundle = ParcelReader.createBundle(parcel, header);
                    break;
                case 1000:
                    intField1000 = ParcelReader.readInt(parcel, header);
                    break;
                default:
                    // Unknown ids are stepped over instead of stopping the read.
                    ParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        ParcelReader.ensureAtEnd(parcel, end);
        DataHolder dataHolder = new DataHolder(intField1000, columns, windows, intField3, bundle);
        // Example: columns {"id","name"} give the entries id→0 and name→1; a repeated name keeps
        // its last index.
        dataHolder.c = new Bundle();
        while (i < dataHolder.b.length) {
            dataHolder.c.putInt(dataHolder.b[i], i);
            i++;
        }
        CursorWindow[] holderWindows = dataHolder.d;
        dataHolder.g = new int[holderWindows.length];
        int numRows = 0;
        for (i = 0; i < holderWindows.length; i++) {
            // Each slot receives the row total as it stands before its own window is added.
            dataHolder.g[i] = numRows;
            numRows += holderWindows[i].getNumRows() - (numRows - holderWindows[i].getStartPosition());
        }
        return dataHolder;
    }
}
