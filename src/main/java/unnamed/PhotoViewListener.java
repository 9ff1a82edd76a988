package unnamed;

/**
 * Both photo-view callbacks toggle the page's controls.
 */
public final class PhotoViewListener implements uk.co.senab.photoview.d.e {

	public final MediaPreviewPage page;

	public PhotoViewListener(MediaPreviewPage mediaPreviewPage) {
		this.page = mediaPreviewPage;
	}

	@Override
	public final void a() {
		this.page.toggleControls();
	}

	@Override
	public final void b() {
		this.page.toggleControls();
	}
}
