/*
 * Glide listener that forwards the result of a drawable load to the owning avatar builder's
 * callback, if one is set. A failure clears the drawable and a success passes the loaded drawable
 * on.
 */
package unnamed;

import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.DataSource;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class DrawableLoadListener extends BaseImageLoadListener {

    public final AvatarBuilder owner;

    public DrawableLoadListener(AvatarBuilder owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onLoadFailed(@Nullable GlideException e, @androidx.annotation.NonNull Object obj, @androidx.annotation.NonNull Target target, boolean z) {
        super.onLoadFailed(e, obj, target, z);
        ChipBitmapCallback chipBitmapCallback = owner.callback;
        if (chipBitmapCallback != null) {
            chipBitmapCallback.onDrawableCleared();
        }
        // Returning true marks the failure as handled, so Glide does not go on to call the
        // target's own failure handling.
        return true;
    }

    @Override
    public final boolean onResourceReady(@androidx.annotation.NonNull Object obj, @androidx.annotation.NonNull Object obj2, @androidx.annotation.NonNull Target target, @androidx.annotation.NonNull DataSource dataSource, boolean z) {
        // Assumes the request was for a Drawable; any other resource type fails this cast.
        Drawable res = (Drawable) obj;
        ChipBitmapCallback chipBitmapCallback = owner.callback;
        if (chipBitmapCallback != null) {
            chipBitmapCallback.onDrawableLoaded(res);
        }
        // Returning false lets Glide still deliver the drawable to the target as usual.
        return false;
    }
}
