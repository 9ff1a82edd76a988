/*
 * Avatar callback that puts the resulting overlay drawable into the controller's avatar view,
 * ignoring the boolean flag.
 */
package unnamed;

public final class DrawableImageCallback implements AvatarCallback {
    public final ShareMenuController controller;

    public DrawableImageCallback(ShareMenuController shareMenuController) {
        this.controller = shareMenuController;
    }

    @Override
    public final void onResult(OverlayDrawable overlayDrawable, boolean z) {
        this.controller.avatarView.setImageDrawable(overlayDrawable);
    }
}
