/*
 * Holds a Parcelable through ParcelableHolder and gives toString a form that includes the held
 * value.
 */
package unnamed;

import android.os.Parcelable;

public final class SimpleResource extends ParcelableHolder<SimpleResourceObject> {
    public SimpleResource(Parcelable parcelable) {
        super(parcelable);
    }

    @Override
    public final String toString() {
        return "SimpleResource{mResource=" + this.value + '}';
    }
}
