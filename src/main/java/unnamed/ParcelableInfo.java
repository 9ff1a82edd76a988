/*
 * Makes a LinkSpan subclass parcelable: the static CREATOR rebuilds instances from a Parcel
 * through the parcel constructor, while the other constructor passes a string and three ints
 * straight to the superclass.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableInfo extends LinkSpan {
    public static final Parcelable.Creator<ParcelableInfo> CREATOR;

    static {
        CREATOR = (Parcelable.Creator)new Parcelable.Creator<ParcelableInfo>() {
            public final ParcelableInfo createFromParcel(final Parcel parcel) {
                return new ParcelableInfo(parcel);
            }

            public final ParcelableInfo[] newArray(final int n) {
                return new ParcelableInfo[n];
            }
        };
    }

    public ParcelableInfo(final Parcel parcel) {
        super(parcel);
    }

    public ParcelableInfo(final String s, final int n, final int n2, final int n3) {
        super(s, n, n2, n3);
    }
}
