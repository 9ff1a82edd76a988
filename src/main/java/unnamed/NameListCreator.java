package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public final class NameListCreator implements Parcelable.Creator {
    public NameListCreator() {
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = t45.r(parcel);
        ArrayList names = null;
        String value = null;

        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            switch ((char) header) {
                case '\u0001':
                    int size = t45.p(parcel, header);
                    int position = parcel.dataPosition();
                    if (size == 0) {
                        names = null;
                    } else {
                        names = parcel.createStringArrayList();
                        parcel.setDataPosition(position + size);
                    }
                    break;
                case '\u0002':
                    value = t45.e(parcel, header);
                    break;
                default:
                    t45.q(parcel, header);
            }
        }

        t45.h(parcel, end);
        return new AuthResult(value, names);
    }

    @Override
    public final Object[] newArray(int size) {
        return new AuthResult[size];
    }
}
