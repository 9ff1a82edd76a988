package unnamed;

import com.google.gson.annotations.SerializedName;

import androidx.annotation.Nullable;

import java.util.List;

/**
 * A list of chatbots in a directory response, such as one section of the store overview.
 */
public class ChatbotList {
    @SerializedName("items")
    private List<ChatbotInfo> chatbots;

    public ChatbotList() {
    }

    /**
     * @return the chatbots, or null when the response has none
     */
    @Nullable
    public List<ChatbotInfo> getChatbots() {
        return chatbots;
    }
}
