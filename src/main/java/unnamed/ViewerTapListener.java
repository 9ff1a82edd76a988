/*
 * Routes taps on the photo and taps elsewhere on the photo view to the same action, toggling the
 * owning fragment's info visibility, so any single tap flips it.
 */
package unnamed;

public final class ViewerTapListener implements uk.co.senab.photoview.PhotoViewAttacher.OnPhotoTapListener, uk.co.senab.photoview.PhotoViewAttacher.OnViewTapListener {
    public final BaseMediaPreviewFragment owner;

    public ViewerTapListener(BaseMediaPreviewFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onPhotoTap(android.view.View view, float x, float y) {
        owner.toggleInfoVisibility();
    }

    @Override
    public final void onViewTap(android.view.View view, float x, float y) {
        owner.toggleInfoVisibility();
    }
}
