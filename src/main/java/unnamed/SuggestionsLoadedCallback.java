/*
 * Receives loaded vCards and, if the presenter's fragment is still alive, posts an
 * ItemsLoadedRunnable with the presenter, chat id, listener and items through that fragment's
 * runOnUiThread; otherwise the items are dropped.
 */
package unnamed;

import java.util.List;

public final class SuggestionsLoadedCallback implements ContactSelectionCallback {
    public final VCardViewHolder presenter;
    public final String chatId;
    public final ListItemBinding2 listener;
    public SuggestionsLoadedCallback(VCardViewHolder suggestionsPresenter, String chatId, ListItemBinding2 listener) {
        this.presenter = suggestionsPresenter;
        this.chatId = chatId;
        this.listener = listener;
    }
    @Override
    public void onVCardsLoaded(List items) {
        VCardViewHolder suggestionsPresenter = this.presenter;
        ResultForwardingFragment fragment = suggestionsPresenter.chat;
        boolean active = FragmentUtils.isFragmentAlive(fragment);

        if (active) {
            fragment.runOnUiThread(new ItemsLoadedRunnable(suggestionsPresenter, chatId, listener, items));
        }
    }
}
