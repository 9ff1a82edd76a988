/*
 * Reads a ParcelableBundle from a parcel by walking its fields up to the end position given by
 * readHeader and keeping only field 2 as the bundle.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Creates {@link ParcelableBundle} instances from a parcel.
 */
@SuppressWarnings("WeakerAccess")
public final class BundleParcelCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(final Parcel parcel) {
        final int validateObjectHeader = ParcelReader.readHeader(parcel);

        Bundle bundle = null;
        while (parcel.dataPosition() < validateObjectHeader) {
            final int readHeader = parcel.readInt();
            // The low 16 bits of each field header give the field id; any id other than 2 is
            // skipped, so a parcel without field 2 yields a ParcelableBundle holding null.
            switch ((char) (65535 & readHeader)) {
                case 2:
                    bundle = ParcelReader.readBundle(parcel, readHeader);
                    break;
                default:
                    ParcelReader.skipUnknownField(parcel, readHeader);
                    break;
            }
        }

        ParcelReader.finishHeader(parcel, validateObjectHeader);
        return new ParcelableBundle(bundle);
    }

    @Override
    public final Object[] newArray(final int n) {
        return new ParcelableBundle[n];
    }
}
