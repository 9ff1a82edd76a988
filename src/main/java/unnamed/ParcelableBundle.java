package unnamed;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.Iterator;

/**
 * Iterable over the keys of a wrapped Bundle, parcelled as field 2 inside a header block.
 */
@KeepClass
@ParcelableClass
public final class ParcelableBundle extends AbstractSafeParcelable implements Iterable<String> {

    @KeepField
    public final Bundle data;

    public static final Parcelable.Creator<ParcelableBundle> CREATOR = new ParcelableBundleCreator();

    @KeepConstructor
    public ParcelableBundle(@InternalMarker2 Bundle bundle) {
        this.data = bundle;
    }

    public final Bundle toBundle() {
        // Hands out a shallow copy so callers cannot add or remove keys in the stored bundle.
        return new Bundle(this.data);
    }

    /**
     * Returns an iterator over a set of elements of type T.
     *
     * @return an Iterator.
     */
    @Override
    public final Iterator<String> iterator() {
        return new ParcelableBundleIterator(this);
    }

    public final Double getValue() {
        // A missing "value" key yields 0.0, not null, because getDouble returns a primitive
        // default.
        return this.data.getDouble("value");
    }

    @Override
    public final String toString() {
        return this.data.toString();
    }

    /**
     * Flatten this object in to a Parcel.
     *
     * @param dest  The Parcel in which the object should be written.
     * @param flags Additional flags about how the object should be written.
     *              May be 0 or {@link #PARCELABLE_WRITE_RETURN_VALUE}.
     */
    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // The header must be closed with endHeader after all fields are written, or the parcel
        // length is wrong.
        int header = ParcelWriter.beginHeader(dest, 20293);
        ParcelWriter.writeBundle(dest, 2, toBundle());
        ParcelWriter.endHeader(dest, header);
    }
}
