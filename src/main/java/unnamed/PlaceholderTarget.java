/*
 * Glide target sized by its caller that hands the loaded check placeholder to avatar.callback for
 * selected avatars in getAvatar. On failure it passes on the drawable Glide supplies if it is
 * non-null, and otherwise clears the callback's drawable.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class PlaceholderTarget extends SimpleTarget<Drawable> {
    public final AvatarBuilder avatar;

    public PlaceholderTarget(int width, int height, AvatarBuilder avatar) {
        super(width, height);
        this.avatar = avatar;
    }

    @Override
    public final void onResourceReady(@NonNull Drawable payload_, @Nullable Transition<? super Drawable> glideAnimation) {
        Drawable payload = payload_;
        // The callback is not checked for null here; getAvatar checks it before creating this
        // target.
        avatar.callback.onDrawableLoaded(payload);
    }

    @Override
    public final void onLoadFailed(@Nullable Drawable placeholder) {
        AvatarBuilder avatar = this.avatar;

        if (placeholder != null) {
            avatar.callback.onDrawableLoaded(placeholder);
        } else {
            avatar.callback.onDrawableCleared();
        }
    }
}
