/*
 * Shows a delivered bitmap in its image view, or a placeholder icon chosen from the current theme
 * when the bitmap is null.
 */
package unnamed;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.lanretix.android.cmail.R;

public final class BitmapImageTarget implements BitmapCallback {
	public final ImageView imageView;

	public BitmapImageTarget(ImageView imageView) {
		this.imageView = imageView;
	}

	@Override
	public final void onBitmapReady(Bitmap bitmap) {
		ImageView view = this.imageView;
		// A null bitmap means none was produced, and the icon resource is resolved from the theme
		// attribute each time this runs.
		if (bitmap == null) {
			view.setImageResource(AttributeManager.INSTANCE.getResourceId(R.attr.imageViewVCardShareBalloonIcon));
		} else {
			view.setImageBitmap(bitmap);
		}
	}
}
