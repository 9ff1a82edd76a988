package unnamed;

import android.graphics.Bitmap;
import android.util.Pair;

import androidx.annotation.Nullable;

import com.dortatra.wcl.Capabilities;
import com.dortatra.wcl.GroupChatMessage;
import com.dortatra.wcl.URI;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Runnable that performs one of several chat, capabilities and chatbot updates, chosen by its kind.
 */
public final class RunnableTask5 implements Runnable {

 public final int kind;
 public final Object first;
 public final Object second;

 public RunnableTask5(int kind, Object first, Object second) {
   this.kind = kind;
   this.first = first;
   this.second = second;
 }

 @Override
 public void run() {
   switch (kind) { case 0:
     final BaseChatFragment fragment = (BaseChatFragment) this.first;
     // Set the new background for the chat
     final URI contactUri = fragment.chatUri;
     // The result goes back to the chat screen as its own background load does: the bitmap (or
     // none) on the UI thread, a failure as the "background not loaded" snack bar.
     BackgroundUtils.setChatBackground(fragment, (String) this.second,
       contactUri, new BackgroundCallback() {
         @Override
         public void onBitmapLoaded(@Nullable Bitmap bitmap) {
           fragment.runOnUiThread(new EventRunnable(0, fragment, bitmap));
         }

         @Override
         public void onFailed() {
           fragment.runOnUiThread(new UiActionRunnable(fragment, 2));
         }
       });
     return;

 case 1:
     final BaseChatListFragment frag = (BaseChatListFragment) this.first;
     if (FragmentUtils.isFragmentAlive(frag)) {
       final URI convUri = (URI) this.second;
       // Find the entry with this uri
       final int index = frag.adapter.indexOfUri(convUri);
       final ChatListEntryBase entry = frag.adapter.getEntry(index);
       // The row is redrawn only when refreshing the unread count reports a change.
       if (entry != null && entry.refreshUnreadCount()) {
         // Update entry, in case something has changed
         frag.adapter.notifyItemChangedSafely(index);
       }
     }
     return;

 case 2:
     final CapabilitiesManagerImpl capabilitiesManager = (CapabilitiesManagerImpl) this.first;
     final List in = (List) this.second;
     final ArrayList listEntries = new ArrayList(in.size());
     // Each capability is paired with FALSE before being handed to the manager's shared list
     // handler.
     for (final Capabilities capabilities : (List<Capabilities>) in) { listEntries.add(new Pair(capabilities, Boolean.FALSE)); }

     final String message = "capabilitiesList size=" + listEntries.size();
     UiLog.debug(capabilitiesManager.getModuleName(), "handleCapabilitiesOnlyList.runnable", message);
     capabilitiesManager.handleCapabilitiesList(listEntries);
     return;

 case 3:
     final ChatListManagerImpl manager = (ChatListManagerImpl) this.first;

     // Only active chat lists process the updated message; inactive lists are skipped and get no
     // entry change.
     for (final Object item : manager.chatLists) {
       final ManagedChatList list2 = (ManagedChatList) item;
       if (list2.active) {
         LogHelper.debug("chatList=", list2.chatListSource.id, " | processing onEventMessageUpdated event...",
           "ChatListManagerImpl", "onEventMessageUpdated.runnable");

         // Update entry
         final OptionalPair tuple = ChatListProcessor.updateMessageEntry(list2, (GroupChatMessage) this.second);
         // A null result means the message produced no entry for this list, so nothing is posted.
         if (tuple != null) { ChatListManagerImpl.postEntriesChanged(list2, Collections.singletonList(tuple)); }
       }
     }
     return;

 default:
     final ChatbotMyBotsFragment f = (ChatbotMyBotsFragment) this.first;
     // The load more row goes before the page is added
     f.adapter.setLoadMoreVisible(false);
     // Add all chatbots
     f.adapter.addItems((List) this.second);
     // Refresh content
     if (f.tabToolbar != null) { f.updateMenuState(f.tabToolbar); }
   }
 }
}
