package unnamed;

/**
 * Sets the loaded chat avatar as the logo of the chat's toolbar.
 */
public final class ToolbarAvatarCallback implements AvatarCallback {

    public final SingleChatFragment fragment;

    public ToolbarAvatarCallback(final SingleChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResult(final OverlayDrawable overlayDrawable, final boolean z) {
        // The toolbar is gone once the view is destroyed; a late avatar is then dropped.
        if (fragment.toolbar != null) {
            fragment.toolbar.setLogo(overlayDrawable);
        }
    }
}
