/*
 * Shows a loaded bitmap in the given image view. When loading yields null, it shows a themed vCard
 * icon instead, picking the single or multiple variant from the owner's flag.
 */
package unnamed;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.lanretix.android.cmail.R;

public final class MediaPreviewBitmapCallback implements BitmapCallback {

	public final ContactPreviewItem owner;
	public final ImageView imageView;

	public MediaPreviewBitmapCallback(ContactPreviewItem owner, ImageView imageView) {
		this.owner = owner;
		this.imageView = imageView;
	}

	@Override
	public final void onBitmapReady(Bitmap bitmap) {
		ContactPreviewItem owner = this.owner;
		ImageView imageView = this.imageView;
		// In case bitmap is valid add it to the image view
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
		} else {
			// Load default drawable
			int resource = owner.isMultipleVCards ?
					R.attr.imageViewMediaPreviewMultipleVCardsIcon :
					R.attr.imageViewMediaPreviewVcardIcon;
			imageView.setImageResource(AttributeManager.INSTANCE.getResourceId(resource));
		}
	}
}
