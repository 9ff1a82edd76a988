/*
 * Decides whether a notification belongs to one given chat message. isValid accepts it only when
 * it is a GroupChatHistoryEntry or a ChatbotNotification whose message id equals the id of the
 * wrapped message.
 */
package unnamed;

import com.lanretix.android.cmail.chats.ChatManager;
import com.dortatra.wcl.ChatMessage;
import com.dortatra.wcl.GroupChatMessage;
import com.calmetra.libs.notifications.SimpleNotification;
import com.calmetra.libs.notifications.callbacks.IValidator;

public final class ChatMessageNotificationFilter implements IValidator {
    public final ChatMessage message;

    public ChatMessageNotificationFilter(ChatMessage message) {
        this.message = message;
    }

    @Override
    public final boolean isValid(SimpleNotification notification) {
        ChatManagerImpl chatManager = ChatManager.instance;
        ChatMessage chatMessage = this.message;

        if (notification instanceof GroupChatHistoryEntry) {
            return ((GroupChatHistoryEntry)notification).groupChatMessage.getId() == chatMessage.getId();
        }
        if (notification instanceof ChatbotNotification) {
            return ((ChatbotNotification)notification).getMessage().getId() == chatMessage.getId();
        } else {
            // Any other notification type is rejected, whatever it contains.
            return false;
        }
    }
}
