/*
 * Shows a loaded bitmap in the given ImageView or, when loading yields null, falls back to the
 * image resource resolved from the imageViewVCardShareBalloonIcon theme attribute.
 */
package unnamed;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.lanretix.android.cmail.R;

public final class VCardPhotoLoadCallback implements BitmapCallback{
    public final ImageView imageView;

    public VCardPhotoLoadCallback(final ImageView imageView) {
        super();
        this.imageView = imageView;
    }

    @Override
    public final void onBitmapReady(final Bitmap bitmap) {
        final ImageView imageView = this.imageView;
        // Null is the only case that falls back, and any non-null bitmap is shown as it is.
        if (bitmap == null) {
            imageView.setImageResource(AttributeManager.INSTANCE.getResourceId(R.attr.imageViewVCardShareBalloonIcon));
        }
        else {
            imageView.setImageBitmap(bitmap);
        }
    }
}
