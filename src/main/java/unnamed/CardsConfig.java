package unnamed;

import com.google.gson.annotations.SerializedName;

import androidx.annotation.Nullable;

/**
 * JSON-mapped card settings. Either field stays null when its key is absent from the input.
 */
final class CardsConfig {

    @SerializedName("generalPurposeCard")
    private CardPayload generalPurposeCard;
    @SerializedName("generalPurposeCardCarousel")
    private CardCarouselSchema generalPurposeCardCarousel;

    public CardsConfig() {}

    /**
     * Gets general purpose card
     *
     * @return general purpose card
     */
    @Nullable
    public CardPayload getGeneralPurposeCard() {
        return generalPurposeCard;
    }

    /**
     * Gets general purpose card carousel
     *
     * @return general purpose card carousel
     */
    @Nullable
    public CardCarouselSchema getGeneralPurposeCardCarousel() {
        return generalPurposeCardCarousel;
    }

}
