/*
 * Finishes a broadcast text send once the participant URIs are known. It logs the chat uri,
 * participants and type, sends the text bytes through the broadcast API, and then reports to the
 * optional result callback a status derived from the participants' URI schemes.
 */
package unnamed;

import com.dortatra.wcl.COMLibApp;
import com.dortatra.wcl.MediaType;
import com.dortatra.wcl.URI;

import java.util.HashSet;

public final class MessageSendCallback implements BroadcastSender.SendCallback {
    public final ChatController owner;
    public final String text;
    public final MediaType mediaType;
    public final MessageSendResultCallback callback;

    /**
     * Broadcast send message constructor
     * @param text text to be sent
     * @param mediaType type of the message to be sent
     * @param callback callback
     */
    public MessageSendCallback(ChatController chatController, String text, MediaType mediaType, MessageSendResultCallback callback) {
        this.owner = chatController;
        this.text = text;
        this.mediaType = mediaType;
        this.callback = callback;
    }

    @Override
    public final void onFailed() {
        MessageSendResultCallback messageUtilsSendCallback = this.callback;
        if (messageUtilsSendCallback != null) {
            messageUtilsSendCallback.onSuccess();
        }
    }

    @Override
    public final void onUrisReady(HashSet participants) {
        final String tag = owner.logTag;
        final URI uri = owner.chatUri;
        final StringBuilder sb = new StringBuilder();
        sb.append("uri=");
        sb.append(String.valueOf(uri));
        sb.append("; participants=");
        sb.append(String.valueOf(participants));
        sb.append("; type=");
        sb.append(this.mediaType);
        UiLog.debug(tag, "sendMessage", sb.toString());
        // getBytes encodes the text with the platform default charset.
        COMLibApp.comLibInstance().apis().broadcast().sendMessage(null,
                uri,
                participants,
                this.text.getBytes(),
                this.mediaType);
        final MessageSendResultCallback messageUtilsSendCallback = this.callback;
        if (messageUtilsSendCallback != null) {
            // The reported status is the highest level across participants: 0 by default and 1 for
            // SMS schemes, while any MMS or mailto participant reports 2 at once and skips the
            // rest.
            int status = 0;
            // The raw set is cast to URI elements; an element of another type fails here.
            for (URI participant : (HashSet<URI>) participants) {
                int participantStatus;
                switch (URI.Schema.fromString(participant.getScheme())) {
                    case SCHEMA_SMS:
                    case SCHEMA_SMSPLUGIN:
                        participantStatus = 1;
                        break;
                    case SCHEMA_MMS:
                    case SCHEMA_MAILTO:
                        messageUtilsSendCallback.onError(2, this.text);
                        return;
                    default:
                        participantStatus = 0;
                }
                // For one default-scheme participant and one SMS participant the status rises from
                // 0 to 1, so onError receives 1; a single mailto participant gives 2.
                if (participantStatus > status) {
                    status = participantStatus;
                }
            }
            // onError receives the status even when it is 0, leaving the callee to decide what
            // each level means.
            messageUtilsSendCallback.onError(status, this.text);
        }
    }
}
