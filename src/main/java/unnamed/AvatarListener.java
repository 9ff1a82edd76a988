/*
 * Takes a loaded avatar drawable, stores it on the owning chatbot notification and then tells the
 * notification it changed; the boolean flag is ignored.
 */
package unnamed;

public final class AvatarListener implements AvatarCallback {
    public final SinglePeerChatbotNotification owner;

    public AvatarListener(final SinglePeerChatbotNotification owner) {
        this.owner = owner;
    }

    @Override
    public final void onResult(final OverlayDrawable overlayDrawable, final boolean b) {
        final SinglePeerChatbotNotification owner = this.owner;
        owner.setAvatar(overlayDrawable);
        owner.notifyNotificationChanged();
    }
}
