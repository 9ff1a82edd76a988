package unnamed;

import com.google.gson.annotations.SerializedName;

import androidx.annotation.Nullable;

/**
 * One suggestion of a chatbot message or card mapped from JSON: a suggested reply or a suggested
 * action. Either field stays null when its key is absent.
 */
final class SuggestionSchema {

    @SerializedName("reply")
    private ChatbotButton reply;

    @SerializedName("action")
    private RichAction action;

    public SuggestionSchema() {}

    @Nullable
    public ChatbotButton getReply() {
        return reply;
    }

    @Nullable
    public RichAction getAction() {
        return action;
    }
}
