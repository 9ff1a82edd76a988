package unnamed;

import androidx.annotation.NonNull;

import com.dortatra.wcl.ChatbotMessage;
import com.calmetra.libs.notifications.SimpleNotification;
import com.calmetra.libs.notifications.callbacks.IValidator;

/**
 * Dismiss filter for the notification of one chatbot message: only a ChatbotNotification showing
 * a message with the same id is accepted. The chatbot counterpart of ChatMessageNotificationFilter.
 */
public final class ChatbotMessageNotificationFilter implements IValidator {
    @NonNull
    public final ChatbotMessage message;

    public ChatbotMessageNotificationFilter(@NonNull ChatbotMessage message) {
        this.message = message;
    }

    @Override
    public final boolean isValid(SimpleNotification notification) {
        return notification instanceof ChatbotNotification
                && ((ChatbotNotification) notification).getMessage().getId() == message.getId();
    }
}
