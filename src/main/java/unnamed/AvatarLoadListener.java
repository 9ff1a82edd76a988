/*
 * Forwards Glide request events to the callback held by an AvatarBuilder. A failed load clears the
 * callback's drawable, and a ready load hands the drawable to it. Both handlers return false, so
 * Glide still delivers the result or the error to the request's own target as usual.
 */
package unnamed;

import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.DataSource;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class AvatarLoadListener extends BaseImageLoadListener {

    public final AvatarBuilder avatar;

    public AvatarLoadListener(AvatarBuilder avatar) {
        this.avatar = avatar;
    }

    @Override
    public final boolean onLoadFailed(@Nullable GlideException e, @NonNull Object request, @NonNull Target target, boolean firstResource) {
        // The base listener's failure handling runs first, then the callback is told; a null
        // callback is skipped.
        super.onLoadFailed(e, request, target, firstResource);
        ChipBitmapCallback callback = avatar.callback;
        if (callback != null) {
            callback.onDrawableCleared();
        }

        return false;
    }

    @Override
    public final boolean onResourceReady(@NonNull Object resource_, @NonNull Object model, @NonNull Target target, @NonNull DataSource dataSource, boolean firstResource) {
        // The cast holds because AvatarLoader attaches this listener only to Drawable requests.
        Drawable resource = (Drawable) resource_;
        ChipBitmapCallback callback = avatar.callback;
        if (callback != null) {
            callback.onDrawableLoaded(resource);
        }

        return false;
    }
}
