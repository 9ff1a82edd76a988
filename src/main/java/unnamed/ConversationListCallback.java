package unnamed;

import java.util.List;

/**
 * Hands the loaded list to the fragment on its UI thread while the fragment is still active.
 */
public final class ConversationListCallback implements ContactSelectionCallback {

    public final VCardImageOwner fragment;
    public final String conversationId;

    public ConversationListCallback(final VCardImageOwner fragment, final String conversationId) {
        this.fragment = fragment;
        this.conversationId = conversationId;
    }

    @Override
    public final void onVCardsLoaded(final List vcardList) {
        final ResultForwardingFragment owner = this.fragment;
        // Skips delivery once the fragment is no longer active, so late results are dropped
        // silently.
        if (FragmentUtils.isFragmentAlive(owner)) {
            // Action code 3 tells the task what to do with the list on the UI thread.
            owner.runOnUiThread(new FragmentTask(owner, conversationId, 3, vcardList));
        }
    }
}
