package unnamed;

import android.content.Context;
import android.content.Intent;

import com.lanretix.android.cmail.notifications.ChatNotificationUtils;
import com.dortatra.wcl.MediaType;
import com.dortatra.wcl.URI;

/**
 * Quick reply from a notification to a one-to-one chat, once the SMS latching state of the peer
 * is known (SmsLatchingController.checkSmsLatchingState). When the user has to be asked about
 * latching first, the chat opens with the reply text for the user to send there. Otherwise the
 * reply is sent as plain text, as the group chat quick reply does (GroupChatMessageSender): a text
 * too large to go from the notification opens the chat with the text and shows the quick reply
 * result notification.
 */
public final class QuickReplyLatchingCallback implements SmsLatchingController.LatchResultCallback, TextMessageSetupListener {
    public final Context context;
    public final URI uri;
    public final String replyText;

    public QuickReplyLatchingCallback(final Context context, final URI uri, final String replyText) {
        this.context = context;
        this.uri = uri;
        this.replyText = replyText;
    }

    @Override
    public final void onResult(final boolean resolved) {
        if (!resolved) {
            UiLog.debug("ChatNotificationUtils", "handleQuickReplyMessage.checkSmsLatchingState",
                    "Latching needs the user; opening the chat");
            openChat(replyText);
            return;
        }
        ChatUtils.sendTextMessage(uri, replyText, false, ChatUtils.createPlainTextMediaType(), -1, this);
    }

    @Override
    public final void onTextMessageSetupCanceled() {
        UiLog.debug("ChatNotificationUtils", "handleSingleChatMessage.onTextMessageSetupCanceled", "Text message preparation canceled");
    }

    @Override
    public final void onTextMessageReady(final URI uri, final String text, final MediaType mediaType, final int imdnFlags) {
        if (ChatNotificationUtils.isOverMaxSize(uri, text, false)) {
            UiLog.debug("ChatNotificationUtils", "handleSingleChatMessage.onTextMessageReady",
                    "message exceeds the max size allowed, opening chat");
            openChat(text);
            ChatNotificationUtils.showQuickReplyResultNotification(text);
            return;
        }
        ChatUtils.sendMessageWithOptions(null, uri, text, mediaType);
    }

    /**
     * Opens the one-to-one chat with the text in its input. The context may not be an activity
     * (a notification receiver), hence a new task.
     */
    private void openChat(final String text) {
        final Intent intent = IntentCreator.createChatIntent(context, uri, false, text, -1, false);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
