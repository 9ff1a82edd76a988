package unnamed;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A parsed chatbot rich card message: its card contents in display order and whether it is shown
 * as a full screen (wit) card. {@link GeneralCard} holds a single card, {@link ModeController} a
 * carousel.
 */
public abstract class CardModel {

    /**
     * Empty until the parser sets the contents.
     */
    private List<SuggestionsBuilder> contents = Collections.emptyList();

    private boolean fullscreen;

    public void setContents(@NonNull List<SuggestionsBuilder> contents) {
        this.contents = contents;
    }

    @NonNull
    public List<SuggestionsBuilder> getCards() {
        return contents;
    }

    public void setFullscreen(boolean fullscreen) {
        this.fullscreen = fullscreen;
    }

    /**
     * Full screen cards are shown as wit cards.
     */
    public boolean isWitCard() {
        return fullscreen;
    }

    public boolean isSingle() {
        return contents.size() == 1;
    }

    /**
     * A single card does not scroll, so its list keeps a fixed layout.
     */
    public boolean hasFixedLayout() {
        return isSingle();
    }

    public boolean isDismissible() {
        return true;
    }

    /**
     * The media of the cards that have an image, in card order.
     */
    @NonNull
    public List<CardMedia> getMediaList() {
        List<CardMedia> media = new ArrayList<>();
        for (SuggestionsBuilder content : contents) {
            if (content.getImageUrl() != null) {
                media.add(new CardMedia(content.getImageUrl()));
            }
        }
        return media;
    }
}
