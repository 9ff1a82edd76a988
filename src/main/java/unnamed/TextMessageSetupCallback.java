package unnamed;

import com.dortatra.wcl.HistoryEntry;
import com.dortatra.wcl.MediaType;
import com.dortatra.wcl.URI;

/**
 * Once a text message is prepared, sends it through SingleChatSendCallback, which carries the chat
 * URI and the history entry.
 */
public final class TextMessageSetupCallback
        implements TextMessageSetupListener
{
    public ChatHistory chatHistory;
    public final HistoryEntry entry;
    public final RevokeHandler revokeHandler;
    public final URI chatUri;

    public TextMessageSetupCallback(RevokeHandler revokeHandler, URI chatUri, HistoryEntry entry) {
        this.revokeHandler = revokeHandler;
        this.chatUri = chatUri;
        this.entry = entry;
    }

    @Override
    public final void onTextMessageSetupCanceled() {
        // A canceled preparation is only logged and nothing is sent.
        UiLog.debug("SingleChatRevokeHandler", "sendTextMessage.onTextMessageSetupCanceled", "Text message preparation canceled");
    }

    @Override
    public final void onTextMessageReady(URI from, String message, MediaType type, int param) {
        // The param argument is not passed on.
        // The sent message (null when sending failed) is reported as this entry's resend result,
        // as RevokeResendRunnable reports a handed-over message.
        ChatUtils.sendMessageWithOptions(
                sent -> revokeHandler.notifyRevokeResendOperation(chatUri, entry.getHistoryId(), sent != null, chatHistory),
                from, message, type);
    }
}
