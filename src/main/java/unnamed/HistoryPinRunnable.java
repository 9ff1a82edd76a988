/*
 * Applies a pin or unpin of one conversation across every chat list the manager holds, then
 * reports position changes. It first records where the URI sits in each active list, then updates
 * the manager's pinned id set, and last asks each list to recalculate that entry from its recorded
 * position, posting a single-item change when one results.
 */
package unnamed;

import com.dortatra.wcl.ConversationId;
import com.dortatra.wcl.URI;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class HistoryPinRunnable implements Runnable {

    public final ChatListManagerImpl manager;
    public final URI uri;
    public final boolean pinned;

    public HistoryPinRunnable(ChatListManagerImpl manager, URI uri, boolean pinned) {
        this.manager = manager;
        this.uri = uri;
        this.pinned = pinned;
    }

    @Override
    public void run() {
        ChatListManagerImpl manager = this.manager;
        ArrayList chatLists = manager.chatLists;
        // Positions must be captured before pinnedIds changes, so that they describe the order
        // before the pin took effect.
        int[] previousIndexes = new int[chatLists.size()];
        int index = 0;
        while (index < chatLists.size()) {
            ManagedChatList chatList = (ManagedChatList) chatLists.get(index);
            if (!chatList.active) {
                // Inactive lists get -1; for example, lists [active, inactive, active] yield [p0,
                // -1, p2], and the second loop still visits the inactive list with -1.
                previousIndexes[index] = -1;
            } else {
                ChatListDataSet historyEntry = chatList.dataSet;
                URI conversationUri = this.uri;
                previousIndexes[index] = ChatListProcessor.findUriPosition(historyEntry, conversationUri);
            }
            ++index;
        }
        URI conversationUri = this.uri;
        ConversationId conversationId = ConversationIdMapper.fromUri(conversationUri);
        boolean pinned = this.pinned;
        if (pinned) {
            manager.pinnedIds.add(conversationId);
        } else {
            manager.pinnedIds.remove(conversationId);
        }
        for (index = 0; index < chatLists.size(); ++index) {
            ManagedChatList chatList = (ManagedChatList) chatLists.get(index);
            LogHelper.debug("chatList=", chatList.chatListSource.id, " | processing onHistoryPinned event...", "ChatListManagerImpl", "onHistoryPinned.runnable");
            int previousIndex = previousIndexes[index];
            OptionalPair updatedEntry = ChatListProcessor.recalculateEntryPosition(chatList.dataSet, previousIndex);
            if (updatedEntry != null) {
                List changedItems = Collections.singletonList(updatedEntry);
                ChatListManagerImpl.postEntriesChanged(chatList, changedItems);
            }
        }
    }
}
