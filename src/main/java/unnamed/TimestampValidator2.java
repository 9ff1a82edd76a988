package unnamed;

import com.lanretix.android.cmail.chats.ChatManager;
import com.calmetra.libs.notifications.SimpleNotification;
import com.calmetra.libs.notifications.callbacks.IValidator;

/**
 * Validator that accepts notifications whose timestamp is not newer than the reference
 * message timestamp.
 */
public final class TimestampValidator2 implements IValidator
{
    public final HistoryMessage referenceMessage;

    /**
     * Class constructor.
     *
     * @param message Message to compare timestamp with.
     */
    public TimestampValidator2(HistoryMessage message)
    {
        referenceMessage = message;
    }

    @Override
    public final boolean isValid(SimpleNotification notification)
    {
        ChatManagerImpl chatMgr = ChatManager.INSTANCE;

        // Notification is valid if
        // - it is null OR
        // - its time stamp is not greater than the reference message time stamp
        return (notification == null || (notification.getTimeStamp() <= referenceMessage.getTimeStamp()));
    }
}
