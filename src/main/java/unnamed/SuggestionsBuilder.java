package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Collects the parsed suggestions (replies and actions) of a chatbot message in the order they
 * arrive, and holds the content of one rich card: title, subtitle and image.
 */
public final class SuggestionsBuilder {

    private final List<ChatbotOption> suggestions = new ArrayList<>();

    private String title;
    private String subtitle;

    private String imageUrl;
    private String imageAltText;
    private String imageCaption;
    private String imageTitle;
    private String imageSubtitle;
    private int width;
    private boolean openExternally;

    /**
     * 0 unknown, 1 short, 2 medium, 3 tall.
     */
    private int height;

    public void add(@NonNull ChatbotOption suggestion) {
        suggestions.add(suggestion);
    }

    /**
     * The suggestions added so far, in order; later additions don't change the returned list.
     */
    @NonNull
    public List<ChatbotOption> build() {
        return Collections.unmodifiableList(new ArrayList<>(suggestions));
    }

    public void setTitle(@Nullable String title) {
        this.title = title;
    }

    @Nullable
    public String getTitle() {
        return title;
    }

    public void setSubtitle(@Nullable String subtitle) {
        this.subtitle = subtitle;
    }

    @Nullable
    public String getSubtitle() {
        return subtitle;
    }

    public void setImageUrl(@Nullable String imageUrl) {
        this.imageUrl = imageUrl;
    }

    @Nullable
    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageAltText(@Nullable String imageAltText) {
        this.imageAltText = imageAltText;
    }

    public void setImageCaption(@Nullable String imageCaption) {
        this.imageCaption = imageCaption;
    }

    public void setTitleText(@Nullable String imageTitle) {
        this.imageTitle = imageTitle;
    }

    public void setSubtitleText(@Nullable String imageSubtitle) {
        this.imageSubtitle = imageSubtitle;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setOpenExternally(boolean openExternally) {
        this.openExternally = openExternally;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
