/*
 * Click listener for one suggested reply: when the adapter's chat is blacklisted it only shows the
 * blacklist dialog; otherwise it sends the reply for that chat, group chat and history id, then
 * scrolls the chat to its latest message.
 */
package unnamed;

import android.view.View;

public final class ShareClickListener implements View.OnClickListener {

    public final ChatbotSuggestionsAdapter presenter;

    public final PairParcelable item;

    public ShareClickListener(ChatbotSuggestionsAdapter presenter, PairParcelable item) {
        this.presenter = presenter;
        this.item = item;
    }

    @Override
    public final void onClick(final View view) {
        if (ChatbotsUtils.isChatbotBlacklisted(presenter.chatUri)) {
            ChatbotsUtils.showBlacklistedDialog(presenter.fragment);
        } else {
            ChatbotsUtils.sendReplyResponseMessage(item, presenter.chatUri, presenter.groupChatUri, presenter.historyId, null);
            presenter.fragment.scrollToLatestMessage();
        }
    }
}
