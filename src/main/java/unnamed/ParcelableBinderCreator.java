package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a BinderParcelable from a field-tagged parcel. Only field id 2 is kept, and every other
 * field is skipped.
 */
public final class ParcelableBinderCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.readHeader(parcel);
        IBinder binder = null;
        // Reads fields until the end offset from the header. Unknown ids are skipped, so newer
        // writers stay readable.
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // The field id is kept in the low 16 bits of the header
            if ((65535 & readInt) != 2) {
                ParcelReader.skipField(parcel, readInt);
            } else {
                binder = ParcelReader.readBinder(parcel, readInt);
            }
        }
        ParcelReader.checkEnd(parcel, end);
        // The binder is null when field 2 is absent.
        return new BinderParcelable(binder);
    }

    @Override
    public final Object[] newArray(int i) {
        return new BinderParcelable[i];
    }
}
