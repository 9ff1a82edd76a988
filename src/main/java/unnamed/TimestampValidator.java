/*
 * Notification validator comparing an incoming notification's timestamp with that of the
 * GroupChatNotification it was built with.
 */
package unnamed;

import com.lanretix.android.cmail.chats.ChatManager;
import com.calmetra.libs.notifications.SimpleNotification;
import com.calmetra.libs.notifications.callbacks.IValidator;

public final class TimestampValidator implements IValidator {

    public final GroupChatNotification notification;

    public TimestampValidator(GroupChatNotification notification) {
        this.notification = notification;
    }

    @Override
    public final boolean isValid(SimpleNotification notification) {
        ChatManagerImpl chatManagerImpl = ChatManager.instance;
        // Null counts as valid; otherwise valid means not newer, e.g. stored 100 accepts 100 and
        // rejects 101.
        return notification == null || notification.getTimeStamp() <= this.notification.getTimeStamp();
    }
}
