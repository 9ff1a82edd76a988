/*
 * Reports the outcome of a Glide image load to a CallbackAdapter6, calling onDecodeResult(false)
 * on failure and onDecodeResult(true) when the resource is ready; a null callback is skipped.
 */
package unnamed;

import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.DataSource;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class ImageLoadListener extends BaseImageLoadListener {
    public final CallbackAdapter6 callback;
    public ImageLoadListener(CallbackAdapter6 callback) {
        this.callback = callback;
    }
    @Override
    public boolean onLoadFailed(@Nullable GlideException e, @NonNull Object model, @NonNull Target target, boolean isFirstResource) {
        super.onLoadFailed(e, model, target, isFirstResource);
        CallbackAdapter6 imageCallback = this.callback;
        if (imageCallback != null) {
            imageCallback.onDecodeResult(false);
        }
        // Returning false lets Glide go on with its usual failure handling for the target, such as
        // showing an error drawable.
        return false;
    }
    @Override
    public boolean onResourceReady(@NonNull Object resource, @NonNull Object model, @NonNull Target target, @NonNull DataSource dataSource, boolean isFirstResource) {
        Drawable drawable = (Drawable) resource;
        CallbackAdapter6 imageCallback = this.callback;
        if (imageCallback != null) {
            imageCallback.onDecodeResult(true);
        }
        // Returning false lets Glide still deliver the resource to the target.
        return false;
    }
}
