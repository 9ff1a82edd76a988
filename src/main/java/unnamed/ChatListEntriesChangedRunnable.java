/*
 * Applies one batch of added, updated and deleted chat list entries to every chat list the manager
 * holds. A batch with all three lists empty is dropped. Otherwise the lists are deduplicated once
 * and logged. Each inactive chat list then queues the entries for later. Each active one runs
 * deletions, then updates, then additions into a fresh listener list and passes that list to
 * postEntriesChanged.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class ChatListEntriesChangedRunnable implements Runnable {

    public final ChatListManagerImpl manager;
    public final List added;
    public final List updated;
    public final List deleted;

    public ChatListEntriesChangedRunnable(
            ChatListManagerImpl manager,
            ArrayList entriesAdded,
            ArrayList entriesUpdated,
            ArrayList entriesDeleted
    ) {
        this.manager = manager;
        this.added = entriesAdded;
        this.updated = entriesUpdated;
        this.deleted = entriesDeleted;
    }

    @Override
    public void run()
    {
        ChatListManagerImpl manager2 = manager;
        List entriesAdded = this.added;
        List entriesUpdated = this.updated;
        List entriesDeleted = this.deleted;

        // With nothing to deliver, the method returns before deduplication and logging.
        if (entriesAdded.isEmpty() && entriesUpdated.isEmpty() && entriesDeleted.isEmpty())
        {
            return;
        }

        // Runs once, before the loop, so every chat list sees the same lists after this step,
        // whether it queues them or processes them.
        ChatListProcessor.dedupeEntries(entriesAdded, entriesUpdated, entriesDeleted);
        UiLog.debug("ChatListManagerImpl", "onEventEntriesChanged.runnable", "entriesAdded=" + entriesAdded.size() + "; entriesUpdated=" + entriesUpdated.size() + "; entriesDeleted=" + entriesDeleted.size());

        ArrayList chatLists = manager2.chatLists;
        for (int i = 0, n = chatLists.size(); i < n; i += 1)
        {
            ManagedChatList chatList = ((ManagedChatList) chatLists.get(i));
            String chatListId = chatList.chatListSource.id;
            // While the history is loading the events are queued on the chat list
            if (!chatList.active)
            {
                LogHelper.debug("chatList=", chatListId, " | The history is loading; postponing events", "ChatListManagerImpl", "onEventEntriesChanged.runnable");
                // The same entry objects are appended to each inactive list's queues, so a batch
                // can be queued on several lists at once.
                chatList.addedItems.addAll(entriesAdded);
                chatList.changedItems.addAll(entriesUpdated);
                chatList.removedItems.addAll(entriesDeleted);
                continue;
            }

            UiLog.debug("ChatListManagerImpl", "onEventEntriesChanged.runnable", "chatList=" + chatListId + " | processing events...");

            // A new list for each chat list, so one list's posted work never carries listeners
            // gathered for another list.
            ArrayList localListeners = new ArrayList<>();
            // Deletions go first, then updates, then additions; changing this order changes what
            // each step finds in the chat list.
            ChatListProcessor.processDeletedEntries(chatList, entriesDeleted, localListeners);
            ChatListProcessor.processUpdatedEntries(chatList, entriesUpdated, localListeners);
            ChatListProcessor.processAddedEntries(chatList, entriesAdded, localListeners);

            ChatListManagerImpl.postEntriesChanged(chatList, localListeners);
        }
    }
}
