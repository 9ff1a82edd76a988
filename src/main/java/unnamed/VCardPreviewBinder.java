/*
 * Bitmap callback that fills imageView with a loaded vCard preview image.
 */
package unnamed;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.lanretix.android.cmail.R;

public final class VCardPreviewBinder implements BitmapCallback {
    public final VCardImageOwner owner;
    public final ImageView imageView;

    public VCardPreviewBinder(VCardImageOwner owner, ImageView imageView) {
        this.owner = owner;
        this.imageView = imageView;
    }

    @Override
    public final void onBitmapReady(Bitmap bitmap) {
        VCardImageOwner imageOwner = this.owner;
        ImageView target = this.imageView;
        // A null bitmap falls back to the icon resolved from the imageViewMediaPreviewVcardIcon
        // theme attribute, so every callback leaves the view with an image.
        if (bitmap == null) {
            imageOwner.getClass();
            target.setImageResource(AttributeManager.INSTANCE.getResourceId(R.attr.imageViewMediaPreviewVcardIcon));
        } else {
            imageOwner.getClass();
            target.setImageBitmap(bitmap);
        }

    }
}
