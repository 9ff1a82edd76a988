package unnamed;

import com.google.gson.annotations.SerializedName;

import androidx.annotation.Nullable;

import java.util.List;

/**
 * A rich card carousel mapped from JSON: its layout and its cards. Any field may be absent.
 */
final class CardCarouselSchema {

    @SerializedName("layout")
    private CarouselLayout layout;

    @SerializedName("content")
    private List<CardSchema> cards;

    @SerializedName("witFullscreenCard")
    private boolean fullscreen;

    @SerializedName("enabled")
    private boolean enabled;

    public CardCarouselSchema() {}

    /**
     * The carousel layout: the width of its cards.
     */
    public static final class CarouselLayout {

        @SerializedName("cardWidth")
        private String width;

        public String getWidth() {
            return width;
        }
    }

    @Nullable
    public CarouselLayout getLayout() {
        return layout;
    }

    @Nullable
    public List<CardSchema> getCards() {
        return cards;
    }

    public boolean isFullscreen() {
        return fullscreen;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
