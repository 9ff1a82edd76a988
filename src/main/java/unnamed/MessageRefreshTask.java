/*
 * Runnable that refreshes one message in a chat fragment's adapter. It finds the adapter position
 * by the message id, updates the item there from the message, and relinks the item at that index.
 * Kind 0 treats the owner as a BroadcastChatFragment, and every other kind treats it as a
 * GroupChatFragment.
 */
package unnamed;

import com.lanretix.android.cmail.chats.ui.messages.BaseChatMessage;

public final class MessageRefreshTask implements Runnable {
   public final int kind;
   public final BaseChatFragment owner;
   public final int position;
   public final UiChatMessage message;

   public MessageRefreshTask(BaseChatFragment owner, UiChatMessage message, int kind) {
      this.kind = kind;
      this.owner = owner;
      // Fixed at 1 for every task, whatever the constructor gets; it is passed as the first
      // argument to findPosition.
      this.position = 1;
      this.message = message;
   }

   @Override
   public final void run() {
      switch (this.kind) {
         case 0: {
            // An owner of another fragment type throws ClassCastException.
            BroadcastChatFragment fragment = (BroadcastChatFragment)this.owner;
            MessageAdapter adapter = fragment.messageAdapter;
            // With no adapter yet, or no item at the found index, nothing is changed.
            if (adapter != null) {
               UiChatMessage message = this.message;
               int id = message.chatMessage.getId();
               int index = adapter.findPosition(this.position, id);
               BaseChatMessage item = fragment.messageAdapter.getMessageAt(index);
               if (item != null) {
                  item.updateFromMessage(message);
                  // Relinking runs after the update, so it sees the item's new state.
                  fragment.relinkMessages(index, item);
               }
            }
            return;
         }
         default: {
            GroupChatFragment fragment = (GroupChatFragment)this.owner;
            MessageAdapter adapter = fragment.messageAdapter;
            if (adapter != null) {
               UiChatMessage message = this.message;
               int id = message.chatMessage.getId();
               int index = adapter.findPosition(this.position, id);
               BaseChatMessage item = fragment.messageAdapter.getMessageAt(index);
               if (item != null) {
                  item.updateFromMessage(message);
                  fragment.relinkMessages(index, item);
               }
            }
            return;
         }
      }
   }
}
