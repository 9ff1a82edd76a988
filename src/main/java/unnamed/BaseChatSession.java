package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Pair;

import com.dortatra.wcl.MediaType;
import com.dortatra.wcl.URI;
import com.lanretix.android.cmail.filetransfer.FileTransferManager;

import java.util.List;

/**
 * Base chat controller of one conversation screen: it holds the chat URI and the screen that shows
 * it (the header provider), sends the texts of the input form and the composing state, and
 * pauses and resumes the conversation's event subscriptions with the screen. Each subclass serves
 * one chat type.
 */
public abstract class BaseChatSession {

    /**
     * A repeated "is typing" state goes out again only after this time, as the refresh of the
     * composing state (RFC 3994 assumes 90 seconds when no refresh is given).
     */
    private static final long TYPING_REFRESH_INTERVAL_MS = 90_000L;

    public final String logTag = getClass().getSimpleName();

    /**
     * The screen that shows the conversation; null once the session is closed.
     */
    @Nullable
    public ChatHeaderProvider headerProvider;

    @Nullable
    public URI chatUri;

    /**
     * When the last "is typing" state was sent; 0 when none is active. Cleared on every resume.
     */
    public long lastEventTime;

    public BaseChatSession(@Nullable ChatHeaderProvider headerProvider, @Nullable URI chatUri) {
        this.headerProvider = headerProvider;
        this.chatUri = chatUri;
    }

    /**
     * The chat type of this conversation (1 one-to-one, 3 group chat, 6 group MMS).
     */
    public abstract int getChatType();

    /**
     * Subscribes to the conversation's events; the screen calls it on resume.
     */
    public abstract void resumeSession();

    /**
     * Undoes exactly what {@link #resumeSession()} registered; the screen calls it on pause.
     */
    public abstract void pauseSession();

    /**
     * Sends a text to the chat URI, once the caller's options are applied; see
     * {@link #sendTextMessageInternal}.
     */
    public abstract void prepareTextMessageAndSend(@Nullable URI uri, String message, boolean sendAsSms,
                                                   @Nullable MediaType mediaType, int simSlotId,
                                                   @NonNull List<URI> mentionUris,
                                                   @Nullable MessageSendResultCallback callback);

    /**
     * Sends the composing state of the user to the peer. Only chats with a composing state
     * (one-to-one and group chats) send it; a group MMS has none.
     */
    public void setComposing(boolean isTyping) {
        UiLog.debug(logTag, "setComposing", "no composing state in chat type " + getChatType());
    }

    /**
     * Reloads what the screen shows of the conversation. A one-to-one chat has no group info to
     * reload, so only group sessions do work here.
     */
    public void refresh() {
        UiLog.debug(logTag, "refresh", "nothing to reload. chatUri=" + chatUri);
    }

    /**
     * Sends a text of the input form. Only a one-to-one chat offers SMS conversion and the
     * service-lost choice, so here both are left out and the text goes to the chat URI.
     */
    public void sendTextMessageInternal(@Nullable String message, boolean sendAsSms, int simSlotId,
                                        @Nullable MediaType mediaType, int convertSmsToMms,
                                        @NonNull List<URI> mentionUris, boolean checkServiceLost,
                                        @Nullable MessageSendResultCallback callback) {
        prepareTextMessageAndSend(chatUri, message, sendAsSms, mediaType, simSlotId, mentionUris, callback);
    }

    /**
     * The user's answer to the SMS-to-MMS conversion question, with the send it was asked for.
     * Only a one-to-one chat asks it, so elsewhere the answer is reported.
     */
    public void applySmsConversionChoice(int handlerId, @NonNull TypedBundle data) {
        UiLog.reportAssertError(new AssertionError("No SMS conversion in chat type " + getChatType()));
    }

    /**
     * The user's answer to the service-lost question, with the send it was asked for. Only a
     * one-to-one chat asks it, so elsewhere the answer is reported.
     */
    public void applySmsServiceChoice(int handlerId, @NonNull TypedBundle data) {
        UiLog.reportAssertError(new AssertionError("No service-lost choice in chat type " + getChatType()));
    }

    /**
     * Whether the composing state may go out now: a typing state once and then once per refresh
     * interval, an idle state only after a typing state was sent.
     */
    public boolean canSendTypingState(boolean isTyping) {
        long now = System.currentTimeMillis();
        if (isTyping) {
            if (lastEventTime != 0L && now - lastEventTime < TYPING_REFRESH_INTERVAL_MS) {
                return false;
            }
            lastEventTime = now;
            return true;
        }
        if (lastEventTime == 0L) {
            return false;
        }
        lastEventTime = 0L;
        return true;
    }

    /**
     * Sends a text as MMS to uri; the callback hears of the result through the MMS transfer
     * listener.
     */
    public void sendAsMms(@NonNull URI uri, @NonNull String message, @Nullable MessageSendResultCallback callback, int simSlotId) {
        UiLog.debug(logTag, "sendAsMms", "uri=" + uri + " simSlotId=" + simSlotId);
        ChatMmsFileTransferListener listener = new ChatMmsFileTransferListener(this, new Pair<>(callback, message));
        FileTransferManager.getInstance().sendComposedMmsFile(listener, getChatType(),
                ListUtils2.listOf(uri), null, message, null, simSlotId);
    }

    /**
     * New group info of the conversation goes to the screen.
     */
    public void updateGroupChatInfo(@NonNull GroupChatData info) {
        ChatHeaderProvider provider = headerProvider;
        if (provider != null) {
            provider.onUpdateGroupChatInfo(info);
        }
    }

    /**
     * Leaves the group chat uri. Only group chat sessions can leave; elsewhere it is reported.
     */
    public void leaveGroupChat(@Nullable URI uri) {
        UiLog.reportAssertError(new AssertionError("leaveGroupChat is for group chats only. uri=" + uri));
    }

    /**
     * Ends the session: its subscriptions are dropped and the screen gets no more calls. What the
     * flag asks for can't be worked out from its one caller (which passes false); it is only logged.
     */
    public void close(boolean flag) {
        UiLog.debug(logTag, "close", "chatUri=" + chatUri + " flag=" + flag);
        pauseSession();
        headerProvider = null;
    }
}
