/*
 * Glide target with a fixed width and height that passes each outcome of a bitmap load on to a
 * BitmapLoadListener.
 */
package unnamed;

import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.request.target.SimpleTarget;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class ImageLoadTarget extends SimpleTarget<Bitmap> {
	public final BitmapLoadListener callback;
	
	public ImageLoadTarget(int width, int height, BitmapLoadListener callback) {
		super(width, height);
		this.callback = callback;
	}
	
	@Override
	public final void onLoadFailed(@Nullable Drawable errorDrawable) {
		this.callback.onBitmapFailed();
	}
	
	@Override
	public final void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
		Bitmap bitmap = resource;
		this.callback.onBitmapLoaded(bitmap);
	}
	
	@Override
	public final void onLoadCleared(@Nullable Drawable placeholder) {
		// A cleared load is reported as a load of a null bitmap, so the listener must cope with
		// null.
		this.callback.onBitmapLoaded((Bitmap) null);
	}
}
