/*
 * Receives the result of changing a contact's starred state and applies it to the single-chat
 * details fragment held as owner.
 */
package unnamed;

public final class StarredToggleCallback implements ContactStarredListener {
    public final Object owner;

    public StarredToggleCallback(Object owner) {
        this.owner = owner;
    }

    @Override
    public void onStarredChanged(boolean starred, boolean success) {
        // owner must be a SingleChatDetailsFragment, or this cast throws ClassCastException.
        SingleChatDetailsFragment fragment = (SingleChatDetailsFragment) owner;
        // On failure only a warning is logged, and both contact and starredPending are left
        // unchanged.
        if (!success) {
            UiLog.warn(fragment.logTag, "toggleStarred.setContactStarred", "failed to change starred status");
            return;
        }

        fragment.contact.starred = starred;
        fragment.starredPending = false;
        // The fields are set on the calling thread, while the view update is posted to the UI
        // thread.
        fragment.runOnUiThread(new StarredStateUpdate(fragment, starred));
    }
}
