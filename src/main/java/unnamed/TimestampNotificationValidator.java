/*
 * Validates notifications against a reference: one passes when it is absent or not newer than the
 * reference's timestamp.
 */
package unnamed;

import com.lanretix.android.cmail.chats.ChatManager;
import com.calmetra.libs.notifications.SimpleNotification;
import com.calmetra.libs.notifications.callbacks.IValidator;

public final class TimestampNotificationValidator implements IValidator {
   public final SimpleNotification reference;

   public TimestampNotificationValidator(SimpleNotification reference) {
      this.reference = reference;
   }

   @Override
   public final boolean isValid(SimpleNotification notification) {
      // The chat manager instance is read but not used.
      ChatManager delegate = ChatManager.INSTANCE;
      // Equal timestamps pass: reference 100 accepts 100 and 99 but rejects 101.
      return notification == null || notification.getTimeStamp() <= this.reference.getTimeStamp();
   }
}
