/*
 * Glide load callback for a GIF preview: when the resource is ready it is cast to WmcGifDrawable
 * and started only if the owning MediaPreviewMmsFragment allows auto-play.
 */
package unnamed;

import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.load.DataSource;
import androidx.annotation.NonNull;

public final class GifReadyListener extends BaseImageLoadListener {

    public final MediaPreviewMmsFragment target;

    public GifReadyListener(MediaPreviewMmsFragment target) {
        this.target = target;
    }

    @Override
    public final boolean onResourceReady(@NonNull Object resource, @NonNull Object model, @NonNull Target target, @NonNull DataSource dataSource, boolean isFirstResource) {

        // starts gif display animation when resource is ready and the fragment allows it
        WmcGifDrawable gifDrawable = (WmcGifDrawable) resource;
        if (this.target.shouldAutoPlay()) {
            gifDrawable.start();
        }

        // Returning false lets Glide carry on with its default handling, so the drawable is still
        // delivered to the target.
        return false;
    }
}
