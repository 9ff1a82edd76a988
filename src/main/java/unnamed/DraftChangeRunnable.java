/*
 * Sets an empty draft text and a null media type for one chat URI in every active managed chat
 * list. The constructor fixes both values, and run passes them with the URI to
 * ChatListProcessor.setDraftMessage for each active list. Inactive lists are skipped. When a list
 * returns an entry, that entry is posted as a one-element change list for that list only.
 */
package unnamed;

import com.dortatra.wcl.MediaType;
import com.dortatra.wcl.URI;

import java.util.Collections;

public final class DraftChangeRunnable implements Runnable {
    public final ChatListManagerImpl chatListManager;
    public final URI uri;
    public final String draftText;
    public final MediaType mediaType;

    public DraftChangeRunnable(ChatListManagerImpl chatListManager, URI uri) {
        this.chatListManager = chatListManager;
        this.uri = uri;
        String str = "";
        this.draftText = str;
        this.mediaType = null;
    }

    @Override
    public final void run() {
        for (ManagedChatList chatListManager2 : chatListManager.chatLists) {
            if (chatListManager2.active) {
                LogHelper.debug("chatList=", chatListManager2.chatListSource.id, " | processing onEventDraftChanged event...", "ChatListManagerImpl", "setDraftMessage.runnable");
                OptionalPair saveDraftItem = ChatListProcessor.setDraftMessage(chatListManager2, this.uri, this.draftText, this.mediaType);
                // A null result means this list has nothing to publish, so no change event is
                // posted for it.
                if (saveDraftItem != null) {
                    ChatListManagerImpl.postEntriesChanged(chatListManager2, Collections.singletonList(saveDraftItem));
                }
            }
        }
    }
}
