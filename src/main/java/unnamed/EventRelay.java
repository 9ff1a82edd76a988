/*
 * Relays each avatar result to a group MMS chat fragment by posting a DeferredTask3 carrying its
 * toolbar and the avatar to the UI thread.
 */
package unnamed;

public final class EventRelay implements AvatarCallback {
    public final GroupMmsChatFragment target;

    public EventRelay(GroupMmsChatFragment target) {
        this.target = target;
    }

    @Override // unnamed.AvatarCallback
    public final void onResult(OverlayDrawable avatar, boolean hasAvatar) {
        GroupMmsChatFragment target = this.target;
        target.getClass();
        target.runOnUiThread(new DeferredTask3(1, target.toolbar, avatar));
    }
}
