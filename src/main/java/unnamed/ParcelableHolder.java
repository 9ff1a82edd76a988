/*
 * An abstract holder that stores a Parcelable cast unchecked to its type parameter T.
 */
package unnamed;

import android.os.Parcelable;

public abstract class ParcelableHolder<T> {
    public final T value;

    public ParcelableHolder(final Parcelable parcelable) {
        this.value = (T)parcelable;
    }
}
