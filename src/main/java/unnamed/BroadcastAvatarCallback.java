/*
 * Forwards each avatar result to the owning broadcast chat fragment by posting a CallbackRunnable2
 * of kind 1 with the drawable on its UI thread; the sticky flag is ignored.
 */
package unnamed;

/**
 * Callback for broadcast callback.
 */
public final class BroadcastAvatarCallback implements AvatarCallback {
    public final BroadcastChatFragment owner;

    public BroadcastAvatarCallback(BroadcastChatFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onResult(OverlayDrawable drawable, boolean sticky) {
        owner.runOnUiThread(new CallbackRunnable2(1, owner, drawable));
    }
}
