/*
 * Holder for parcelable image data whose toString prints the wrapped value inside
 * ImageResultResource{mResource=...}.
 */
package unnamed;

import android.os.Parcelable;

public final class ImageResultResource extends ParcelableHolder<GoogleImageData> {

    public ImageResultResource(Parcelable imageData) {
        super(imageData);
    }

    @Override
    public final String toString() {
        return "ImageResultResource{mResource=" + value + "}";
    }
}
