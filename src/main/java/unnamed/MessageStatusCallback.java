package unnamed;

/**
 * {@link AvatarCallback} which hands its results to the owning fragment on its UI thread.
 */
public final class MessageStatusCallback implements AvatarCallback {

    /**
     * Associated fragment instance
     */
    public final SingleChatFragment owner;

    /**
     * Creates an instance of {@link MessageStatusCallback}
     *
     * @param owner fragment instance
     */
    public MessageStatusCallback(final SingleChatFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onResult(final OverlayDrawable image, final boolean isGroupPhoto) {
        // The isGroupPhoto flag is not passed on. The task gets a fixed 4, the fragment and the
        // image.
        owner.runOnUiThread(new StickerPreviewator(4, owner, image));
    }
}
