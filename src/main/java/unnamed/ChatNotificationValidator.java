/*
 * Approves a chat notification only when two checks both pass. First, AppNotificationManager must
 * accept it as an update to an existing notification for the chat manager. Second, the peer
 * conversation must not be marked as junk. A junk peer is logged and rejected.
 */
package unnamed;

import com.lanretix.android.cmail.notifications.AppNotificationManager;
import com.dortatra.wcl.URI;
import com.calmetra.libs.notifications.SimpleNotification;
import com.calmetra.libs.notifications.callbacks.IValidator;

public final class ChatNotificationValidator implements IValidator {
    public final BaseNotification chatManager;
    public final URI peerUri;

    public ChatNotificationValidator(BaseNotification chatManager, URI peerUri) {
        this.chatManager = chatManager;
        this.peerUri = peerUri;
    }

    @Override
    public final boolean isValid(SimpleNotification notification) {
        boolean valid = false;
        if (AppNotificationManager.updateExistingNotification(chatManager, notification)) {
            JunkManager.instance.getClass();
            URI peerUri = this.peerUri;
            // Checked only after the update step succeeded; a failed update returns false without
            // consulting JunkManager.
            if (JunkManager.isConversationJunk(peerUri)) {
                ModeCheck.logUri("Invalid chat notification! Junk peer=", peerUri, "NotificationManager", "getDefaultChatNotificationValidator");
            } else {
                valid = true;
            }
        }
        return valid;
    }
}
