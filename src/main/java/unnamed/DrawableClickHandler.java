package unnamed;

/**
 * Called when a touch ends on a compound drawable of a ChatbotFontTextView.
 */
public interface DrawableClickHandler {
    void onDrawableClick();
}
