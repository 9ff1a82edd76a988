package unnamed;

import androidx.annotation.Nullable;

/**
 * JSON-mapped card settings. Either field stays null when its key is absent from the input.
 */
final class CardsConfig {

    @JsonField("generalPurposeCard")
    private CardPayload generalPurposeCard;
    @JsonField("generalPurposeCardCarousel")
    private CardCarouselPayload generalPurposeCardCarousel;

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
    public CardCarouselPayload getGeneralPurposeCardCarousel() {
        return generalPurposeCardCarousel;
    }

}
