/*
 * Called with the set of URIs for a group message, then resends the message to them. When
 * immediate, it posts a GroupChatResendRunnable through ChatUtils; otherwise it calls the
 * broadcast API's resendMessage with the message id directly.
 */
package unnamed;

import com.dortatra.wcl.GroupChatMessage;

import java.util.Set;

public final class GroupChatResendTask implements UriSetListener {
   public final ChatController controller;
   public final GroupChatMessage message;
   public final boolean immediate;

   public GroupChatResendTask(ChatController controller, GroupChatMessage message, boolean immediate) {
      this.controller = controller;
      this.message = message;
      this.immediate = immediate;
   }

   @Override
   public final void onUrisReceived(Set uris) {
      // Throws a NullPointerException right away if the controller is null.
      this.controller.getClass();
      boolean immediate = this.immediate;
      GroupChatMessage message = this.message;
      if (!immediate) {
         FeatureGate2.broadcastApi().resendMessage(message.getId(), uris);
      } else {
         ChatUtils.post(new GroupChatResendRunnable(uris, message));
      }
   }
}
