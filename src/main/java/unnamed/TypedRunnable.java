/*
 * Runs one of three deferred UI updates chosen by the type code. Type 0 refreshes a chat list
 * entry for a file transfer, and type 1 reports a transfer update to a listener. Any other code
 * refreshes a broadcast chat after an entry changes. target and argument must have the classes the
 * chosen case casts them to.
 */
package unnamed;

import com.dortatra.wcl.FileTransferInfo;
import com.dortatra.wcl.HistoryID;
import com.dortatra.wcl.URI;

import java.util.ArrayList;
import java.util.Collections;

public final class TypedRunnable implements Runnable
{
   public final int type;
   public final Object target;
   public final Object argument;

   public TypedRunnable(int type, Object target, Object argument)
   {
      this.type = type;
      this.target = target;
      this.argument = argument;
   }

   @Override
   public final void run()
   {
      switch (type)
      {
         case 0:
            ((BaseChatListFragment)target).adapter.updateEntry((FileTransferInfo)argument);
            break;
         case 1:
            ((BlackListListener)target).onTransferUpdated((URI)argument, false);
            break;
         default:
            BroadcastChatFragment broadcastChatFragment = (BroadcastChatFragment)target;
            HistoryID entryId = (HistoryID)argument;
            ArrayList<Integer> changedPositions = broadcastChatFragment
                  .getChangedPositions(Collections.singletonList(entryId));

            broadcastChatFragment.deleteMessages(changedPositions);

            if (broadcastChatFragment.toolbar.isActionModeActive() && broadcastChatFragment.selectedIds.size() == 1)
            {
               // The first changed position is used when there is one. Otherwise the adapter is
               // asked for the entry, and -1 means it was not found.
               int position =
                     changedPositions.isEmpty() ? broadcastChatFragment.messageAdapter.getPosition(entryId) : changedPositions.get(0);
               if (position == -1)
               {
                  UiLog.error(broadcastChatFragment.logTag, "onBroadcastEntryParticipantsStatesChanged.runOnUiThread", "Invalid entry position! " + DebugStrings.historyIdToString(entryId));
               }
               else
               {
                  HistoryID id = broadcastChatFragment.messageAdapter.getMessageAt(position).historyEntry.getHistoryId();
                  // The edit menu is refreshed only when the single selected message is the one
                  // that changed; otherwise the selection is left alone.
                  if (broadcastChatFragment.selectedIds.get(0).equals(id))
                  {
                     // update pager and toolbar
                     broadcastChatFragment.updateEditMenuItem();
                  }
               }
            }
      }
   }
}
