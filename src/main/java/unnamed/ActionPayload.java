package unnamed;

import androidx.annotation.Nullable;

/**
 * JSON-bound holder. Either field may be absent from the payload, so both getters can return null.
 */
final class ActionPayload {
    @JsonName("action")
    private RichAction action;
    @JsonName("reply")
    private ChatbotButton reply;

    public ActionPayload() {
    }

    @Nullable
    public RichAction getAction() {
        return this.action;
    }

    @Nullable
    public ChatbotButton getReply() {
        return this.reply;
    }
}
