/*
 * Listener for a quick-reply text prepared from a group chat notification. Cancellation is only
 * logged. A ready message goes out through the group chat API unless it exceeds the maximum size.
 * In that case the group chat screen opens with the text and a result notification is shown.
 */
package unnamed;

import android.content.Context;

import com.lanretix.android.cmail.notifications.ChatNotificationUtils;
import com.dortatra.wcl.COMLibApp;
import com.dortatra.wcl.MediaType;
import com.dortatra.wcl.URI;

public final class GroupChatMessageSender implements TextMessageSetupListener {
   public final Context context;
   public final GroupChatData notifier;

   public GroupChatMessageSender(Context context, GroupChatData notifier) {
      this.context = context;
      this.notifier = notifier;
   }

   @Override
   public final void onTextMessageSetupCanceled() {
      UiLog.debug("ChatNotificationUtils", "handleGroupChatMessage.onTextMessageSetupCanceled", "Text message preparation canceled");
   }

   @Override
   public final void onTextMessageReady(URI uri, String text, MediaType mediaType, int imdnFlags) {
      if(ChatNotificationUtils.isOverMaxSize(uri, text, false)) {
         UiLog.debug("ChatNotificationUtils", "handleGroupChatMessage.onTextMessageReady", "handleGroupChatMessage. message exceeds the max size allowed, opening group chat");
         ChatNotificationUtils.openChatActivity(this.context, this.notifier, text);
         ChatNotificationUtils.showQuickReplyResultNotification(text);
      } else {
         LayoutMapHelper callback = new LayoutMapHelper(0);
         // The payload is the text's bytes in the platform default charset, sent to the given URI
         // with its media type.
         COMLibApp.comLibInstance().apis().groupChat().sendMessage(callback, uri, text.getBytes(), mediaType);
      }

   }
}
