package unnamed;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

/**
 * The chatbot directory overview: its featured, recommended, top and new sections (the labels the
 * directory search and the store catalog use), each a list of chatbots.
 */
public class OverviewResponse {
    @SerializedName("featured")
    private ChatbotList featured;

    @SerializedName("recommended")
    private ChatbotList recommended;

    @SerializedName("top")
    private ChatbotList top;

    @SerializedName("new")
    private ChatbotList newItems;

    @Nullable
    public ChatbotList getFeatured() {
        return featured;
    }

    @Nullable
    public ChatbotList getRecommended() {
        return recommended;
    }

    @Nullable
    public ChatbotList getTop() {
        return top;
    }

    @Nullable
    public ChatbotList getNewItems() {
        return newItems;
    }
}
