/*
 * Click handler for a sticker image. If the image currently shows a GifDrawable, it asks the
 * holder to animate it with argument 1. Separately, it looks up the Sticker for the file transfer
 * and, if one is found, requests its extra media with the flag true.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.dortatra.wcl.FileTransferInfo;

import pl.droidsonroids.gif.GifDrawable;

public final class GifPlayToggleListener implements View.OnClickListener {
	public final BaseStickerMessageHolder owner;
	public final ImageView imageView;
	public final ChatMessageStickerController presenter;
	public final FileTransferInfo fileInfo;

	public GifPlayToggleListener(BaseStickerMessageHolder owner, ImageView imageView, ChatMessageStickerController presenter, FileTransferInfo fileInfo) {
		this.owner = owner;
		this.imageView = imageView;
		this.presenter = presenter;
		this.fileInfo = fileInfo;
	}

	@Override
	public void onClick(View view) {
		BaseStickerMessageHolder owner = this.owner;
		Drawable drawable = imageView.getDrawable();
		GifDrawable gifDrawable = null;
		// instanceof is false for null, so an image with no drawable simply skips the animation
		// step while the sticker lookup still runs.
		if ((drawable instanceof GifDrawable)) {
			gifDrawable = (GifDrawable) drawable;
		}
		if (gifDrawable != null) {
			owner.animateDrawable(gifDrawable, 1);
		}
		ChatMessageStickerController presenter = this.presenter;
		Sticker sticker = ChatMessageStickerController.findStickerForFileTransfer(this.fileInfo);
		if (sticker != null) {
			presenter.requestExtraMediaForSticker(sticker, true);
		}
	}
}
