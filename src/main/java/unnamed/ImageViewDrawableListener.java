/*
 * Avatar callback that puts each resulting drawable into the host fragment's avatarView, whether
 * or not it came from cache.
 */
package unnamed;

public final class ImageViewDrawableListener implements AvatarCallback {
    public final ReportContactFragment host;

    public ImageViewDrawableListener(ReportContactFragment host) {
        this.host = host;
    }

    @Override
    public final void onResult(OverlayDrawable drawable, boolean fromCache) {
        this.host.avatarView.setImageDrawable(drawable);
    }
}
