/*
 * After a restore, compares the junk conversation URIs now stored with the
 * JunkManager.junkConversations snapshot and decides what to report through onHistoryJunk. If no
 * junk is stored, the snapshot is cleared and nothing is reported. An empty snapshot means every
 * stored URI is reported. Otherwise only the list that excludeExisting returns is reported, and
 * nothing is reported when that list is empty.
 */
package unnamed;

import com.lanretix.android.cmail.chats.junk.JunkMessagesManagerSubscribeBackupEventsRestoreStateBroadcastReceiverClosure;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;

public final class JunkConversationsRestoreTask implements Runnable {
  @Override // java.lang.Runnable
  public final void run() {
    int defaultCode = JunkMessagesManagerSubscribeBackupEventsRestoreStateBroadcastReceiverClosure.DEFAULT_CODE;
    JunkManager instance = JunkManager.instance;
    instance.getClass();
    List junkList = JunkManager.getAllJunkUris();
    boolean empty = junkList.isEmpty();
    Set snapshot = JunkManager.junkConversations;
    if (empty) {
      UiLog.debug("JunkMessagesManager", "onJunkConversationsRestored",
          "No junk conversations. Clearing snapshot. Previous snapshot count = " + snapshot.size());
      snapshot.clear();
    }
    else {
      if (snapshot.isEmpty()) {
        UiLog.debug("JunkMessagesManager", "onJunkConversationsRestored",
            "Previous snapshot was empty. Notify all retrieved conversations as junk");
        instance.onHistoryJunk(junkList, true);
      }
      else {
        // The snapshot is compared here but not changed in this branch.
        ArrayList changed = ConversationIdMapper.excludeExisting((Collection)junkList, snapshot);
        if (changed.isEmpty()) {
          UiLog.debug("JunkMessagesManager", "onJunkConversationsRestored",
              "No junk conversations change.");
        }
        else {
          UiLog.debug("JunkMessagesManager", "onJunkConversationsRestored",
              "Junk conversations changed. Notify only new conversations as junk");
          instance.onHistoryJunk(changed, true);
        }
      }
    }
  }
}
