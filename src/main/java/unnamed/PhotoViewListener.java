/*
 * Toggles the preview page's immersive mode on a single tap, whether it lands on the photo or
 * elsewhere in the view; the tap coordinates are unused.
 */
package unnamed;

public final class PhotoViewListener implements uk.co.senab.photoview.PhotoViewAttacher.OnPhotoTapListener, uk.co.senab.photoview.PhotoViewAttacher.OnViewTapListener {

	public final MediaPreviewPage page;

	public PhotoViewListener(MediaPreviewPage mediaPreviewPage) {
		this.page = mediaPreviewPage;
	}

	@Override
	public final void onPhotoTap(android.view.View view, float x, float y) {
		this.page.toggleImmersiveMode();
	}

	@Override
	public final void onViewTap(android.view.View view, float x, float y) {
		this.page.toggleImmersiveMode();
	}
}
