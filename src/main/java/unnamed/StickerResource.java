/*
 * Holds a sticker parcelable through ParcelableHolder and prints the held value under the
 * mResource label in toString.
 */
package unnamed;

import android.os.Parcelable;

@SuppressWarnings("WeakerAccess")
public final class StickerResource extends ParcelableHolder<Sticker> {

    public StickerResource(final Parcelable resource) {
        super(resource);
    }

    @Override
    public final String toString() {
        return "StickerResource{" +
                "mResource=" + value +
                '}';
    }
}
