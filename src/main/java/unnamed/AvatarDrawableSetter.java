/*
 * Runnable that puts a prepared avatar drawable into an ImageView, but only if the view still
 * belongs to the request that produced the drawable.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public final class AvatarDrawableSetter implements Runnable {
    public final BaseAvatarController controller;
    public final ImageView imageView;
    public final AvatarRequest request;
    public final Drawable drawable;

    public AvatarDrawableSetter(BaseAvatarController controller, ImageView imageView, AvatarRequest request, OverlayDrawable drawable) {
        this.controller = controller;
        this.imageView = imageView;
        this.request = request;
        this.drawable = drawable;
    }

    @Override
    public final void run() {
        // Throws a NullPointerException at once if the controller is null.
        this.controller.getClass();
        ImageView imageView = this.imageView;
        // When isAvatarStale reports that the view no longer matches this request, the drawable is
        // dropped and only a log line is written. This keeps a slow, older load from overwriting a
        // newer avatar in a reused view.
        if (BaseAvatarController.isAvatarStale(imageView, this.request)) {
            UiLog.error("AvatarController", "setDrawableToImageView.runnable", "Request no longer valid. Discarding...");
        } else {
            imageView.setImageDrawable(this.drawable);
        }
    }
}
