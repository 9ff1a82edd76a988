/*
 * Glide target that puts the loaded drawable into the StickerShortcut's view and ignores the
 * transition.
 */
package unnamed;

import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.request.target.SimpleTarget;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class DrawableTarget extends SimpleTarget<Drawable> {

	public final StickerShortcut target;

	public DrawableTarget(StickerShortcut target) {
		super();
		this.target = target;
	}

	@Override
	public final void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
		target.view.setImageDrawable(resource);
	}

}
