package unnamed;

import com.dortatra.wcl.COMLibApp;
import com.dortatra.wcl.HistoryFilter;

public final class HistoryDeleter {
    public final BaseChatFragment conversation;
    public final boolean filtered;

    public HistoryDeleter(BaseChatFragment conversation, boolean onlyMedia) {
        this.conversation = conversation;
        this.filtered = onlyMedia;
    }

    /**
     * Deletes history only when this deleter was built with onlyMedia and the caller passes
     * inAppChatEnabled. If either is false, nothing happens. The filter covers every type from
     * HistoryEntryMask.getAllFlags(), and the chat is passed in a CallbackDispatcher to receive
     * the result.
     */
    public final void deleteHistory(boolean inAppChatEnabled) {
        BaseChatFragment chat = this.conversation;
        // Throws a NullPointerException at once if no conversation was given.
        chat.getClass();
        if (this.filtered && inAppChatEnabled) {
            HistoryFilter filter = new HistoryFilter();
            filter.setTypes(HistoryEntryMask.getAllFlags());
            COMLibApp.comLibCoreInstance().apis().history().deleteFiltered(new CallbackDispatcher(chat), chat.chatUri, filter);
        }
    }
}
