/*
 * Contact marked as the default entry. It is created by passing -2 to Contact's constructor, or
 * restored from a Parcel through CREATOR.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableDefaultState extends Contact {
    public static final Parcelable.Creator<ParcelableDefaultState> CREATOR = new Parcelable.Creator() {
        @Override
        public final ParcelableDefaultState createFromParcel(Parcel input) {
            return new ParcelableDefaultState(input);
        }

        @Override
        public final ParcelableDefaultState[] newArray(int size) {
            return new ParcelableDefaultState[size];
        }
    };

    public ParcelableDefaultState() {
        super(-2L);
        this.isDefault = true;
    }

    public ParcelableDefaultState(Parcel in) {
        // This constructor does not set isDefault; only the no-argument constructor sets it here.
        super(in);
    }
}
