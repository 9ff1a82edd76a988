/*
 * Applies a reloaded last history entry of a chat thread to a managed chat list and posts the
 * resulting change. A null entry removes the thread's URI from the list. Otherwise the entry goes
 * through the same add or update processing used for regular entry events, chosen by isNewEntry.
 * At most one change is posted, and none when processing produced nothing.
 */
package unnamed;

import com.dortatra.wcl.HistoryChatListEntry;
import com.dortatra.wcl.URI;

import java.util.ArrayList;
import java.util.Collections;

public final class ReloadLastEntryRunnable implements Runnable {
   public final ChatListManagerImpl manager;
   public final String chatListId;
   public final ManagedChatList chatList;
   public final URI uri;
   public final HistoryChatListEntry entry;
   public final boolean isNewEntry;

   public ReloadLastEntryRunnable(ChatListManagerImpl manager, String chatListId, ManagedChatList chatList, URI uri, HistoryChatListEntry entry, boolean isNewEntry) {
      this.manager = manager;
      this.chatListId = chatListId;
      this.chatList = chatList;
      this.uri = uri;
      this.entry = entry;
      this.isNewEntry = isNewEntry;
   }

   @Override
   public void run() {
      LogHelper.debug(new StringBuilder("chatList="), this.chatListId, " processing reloadLastEntry result", "ChatListManagerImpl",
            "reloadLastEntry.loadChatListEntry.runnable");
      ManagedChatList chatList = this.chatList;
      ChatListDataSet state = chatList.dataSet;
      HistoryChatListEntry entry = this.entry;
      boolean isNewEntry = this.isNewEntry;
      OptionalPair item;
      if (entry == null) {
         URI uri = this.uri;
         UiLog.debug("ChatListProcessor", "processLastEntryLoaded", "ChatThread removed for URI: " + uri);
         // The thread's entry leaves the list; the change (old position, no new one) tells the
         // listeners of the removal. Nothing is reported when the list had no entry for the URI.
         item = ChatListProcessor.removeUriFromList(state, uri);
      } else {
         // Sized for the single entry; only the first collected change is used below.
         ArrayList<OptionalPair> items = new ArrayList<>(1);
         // isNewEntry decides whether the entry is treated as newly added or as an update to an
         // existing one.
         if (isNewEntry) {
            UiLog.debug("ChatListProcessor", "processLastEntryLoaded",
                  "Simulating Added Event for newLastEntry: " + DebugStrings.historyChatListEntryToString(entry));
            ChatListProcessor.processAddedEntries(chatList, Collections.singletonList(entry), items);
         } else {
            UiLog.debug("ChatListProcessor", "processLastEntryLoaded",
                  "Simulating Update Event for newLastEntry: " + DebugStrings.historyChatListEntryToString(entry));
            ChatListProcessor.processUpdatedEntries(chatList, Collections.singletonList(entry), items);
         }
         // An empty result means processing found nothing to change, so nothing is posted.
         if (items.isEmpty()) {
            item = null;
         } else {
            item = items.get(0);
         }
      }
      if (item != null) {
         ChatListManagerImpl.postEntriesChanged(chatList, Collections.singletonList(item));
      }
   }
}
