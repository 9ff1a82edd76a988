package unnamed;

import com.google.gson.annotations.SerializedName;

import androidx.annotation.Nullable;

import java.util.List;

/**
 * One rich card content mapped from JSON: its image, title, subtitle and suggestions. Any field
 * stays null when its key is absent.
 */
final class CardSchema {

    @SerializedName("media")
    private CardImageSchema image;

    @SerializedName("title")
    private String title;

    @SerializedName("description")
    private String subtitle;

    @SerializedName("suggestions")
    private List<SuggestionSchema> suggestions;

    public CardSchema() {}

    /**
     * The image (media) of a card.
     */
    public static final class CardImageSchema {

        @SerializedName("mediaUrl")
        private String url;

        @SerializedName("contentDescription")
        private String altText;

        @SerializedName("caption")
        private String caption;

        @SerializedName("title")
        private String title;

        @SerializedName("subtitle")
        private String subtitle;

        @SerializedName("width")
        private int width;

        @SerializedName("openExternally")
        private boolean openExternally;

        @SerializedName("height")
        private String height;

        @Nullable
        public String getUrl() {
            return url;
        }

        @Nullable
        public String getAltText() {
            return altText;
        }

        @Nullable
        public String getCaption() {
            return caption;
        }

        @Nullable
        public String getTitle() {
            return title;
        }

        @Nullable
        public String getSubtitle() {
            return subtitle;
        }

        public int getWidth() {
            return width;
        }

        public boolean isOpenExternally() {
            return openExternally;
        }

        public String getHeight() {
            return height;
        }
    }

    @Nullable
    public CardImageSchema getImage() {
        return image;
    }

    @Nullable
    public String getTitle() {
        return title;
    }

    @Nullable
    public String getSubtitle() {
        return subtitle;
    }

    @Nullable
    public List<SuggestionSchema> getSuggestions() {
        return suggestions;
    }
}
