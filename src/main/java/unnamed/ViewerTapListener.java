package unnamed;

/**
 * Both tap callbacks lead to the same handler.
 */
public final class ViewerTapListener implements uk.co.senab.photoview.d.e {
    public final BaseMediaPreviewFragment owner;

    public ViewerTapListener(BaseMediaPreviewFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void a() {
        owner.onMediaTapped();
    }

    @Override
    public final void b() {
        owner.onMediaTapped();
    }
}
