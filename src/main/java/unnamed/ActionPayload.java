/*
 * Gson-mapped payload holding an optional rich action under "action" and an optional chatbot reply
 * under "reply"; a getter returns null when its key was absent.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import androidx.annotation.Nullable;

final class ActionPayload {
    @SerializedName("action")
    private RichAction action;
    @SerializedName("reply")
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
