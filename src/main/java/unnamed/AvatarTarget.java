/*
 * Glide target sized by its caller that hands the loaded drawable to avatar.callback. On failure
 * it passes on the drawable Glide supplies when there is one, and otherwise clears the callback's
 * drawable, so the callback hears exactly one outcome.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class AvatarTarget extends SimpleTarget<Drawable> {

    public final AvatarBuilder avatar;

    public AvatarTarget(int width, int height, AvatarBuilder avatar) {
        super(width, height);
        this.avatar = avatar;
    }

    @Override
    public final void onResourceReady(@NonNull Drawable payload_, @Nullable Transition<? super Drawable> glideAnimation) {
        Drawable payload = payload_;
        // The callback is used without a null check; getAvatar checks it before creating this
        // target.
        avatar.callback.onDrawableLoaded(payload);

    }

    @Override
    public final void onLoadFailed(@Nullable Drawable placeholder) {
        AvatarBuilder avatar = this.avatar;

        if (placeholder != null) {
            avatar.callback.onDrawableLoaded(placeholder);
            return;
        }

        avatar.callback.onDrawableCleared();
    }
}
