package unnamed;

/**
 * A single general purpose chatbot card: the card contents plus its layout.
 */
public final class GeneralCard extends CardModel {

    /**
     * 0 horizontal, 1 vertical.
     */
    private int orientation;

    /**
     * 0 none (vertical cards), 1 left, 2 right.
     */
    private int imageAlignment;

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public void setImageAlignment(int imageAlignment) {
        this.imageAlignment = imageAlignment;
    }
}
