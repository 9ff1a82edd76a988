package unnamed;

import androidx.annotation.Nullable;

/**
 * Text data of one chatbot rich card as {@link ChatbotCardHelper} measures it: its title, its
 * description and the URL its card action opens (none when null or empty).
 */
public final class ChatbotCardData {

    @Nullable
    private final String title;

    @Nullable
    private final String description;

    @Nullable
    private final String actionUrl;

    public ChatbotCardData(@Nullable String title, @Nullable String description, @Nullable String actionUrl) {
        this.title = title;
        this.description = description;
        this.actionUrl = actionUrl;
    }

    @Nullable
    public String getTitle() {
        return title;
    }

    @Nullable
    public String getDescription() {
        return description;
    }

    @Nullable
    public String getActionUrl() {
        return actionUrl;
    }
}
