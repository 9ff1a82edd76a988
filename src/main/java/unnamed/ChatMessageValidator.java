/*
 * Matches notifications against one chat message: isValid takes the message out of either of two
 * notification types and compares its id with the stored message's id. Any other notification type
 * never matches.
 */
package unnamed;

import com.lanretix.android.cmail.chats.ChatManager;
import com.dortatra.wcl.ChatMessage;
import com.calmetra.libs.notifications.SimpleNotification;
import com.calmetra.libs.notifications.callbacks.IValidator;

/**
 * Checks whether a notification refers to the given chat message.
 */
public final class ChatMessageValidator implements IValidator
{
   public final ChatMessage message;

   public ChatMessageValidator(final ChatMessage message)
   {
      this.message = message;
   }

   @Override
   public final boolean isValid(final SimpleNotification notification)
   {
      final ChatMessage iMessage;
      final ChatManagerImpl yManager = ChatManager.instance;
      if (notification instanceof ChatMessageNotification)
      {
         iMessage = ((ChatMessageNotification)notification).message;
      }
      else if (notification instanceof ChatbotNotification)
      {
         iMessage = ((ChatbotNotification)notification).message;
      }
      else
      {
         return false;
      }
      // Both the extracted message and the stored one must be non-null, since getId() is called on
      // each.
      return iMessage.getId() == message.getId();
   }
}
