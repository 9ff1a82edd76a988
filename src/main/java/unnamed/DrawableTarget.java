package unnamed;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Glide-style target that passes a loaded drawable to its holder's view.
 */
public final class DrawableTarget extends SizedTarget {

	public final DrawableHolder target;

	public DrawableTarget(DrawableHolder target) {
		super();
		this.target = target;
	}

	@Override
	public final void onResourceReady(@NonNull Object resource, @Nullable ResourceReadyCallback transition) {
		// The resource must be a Drawable, or the cast fails; the transition callback is ignored.
		target.view.setDrawable((Drawable) resource);
	}

}
