package unnamed;

/**
 * Follows the soft keyboard over a chat screen: shown, hidden, and its size, so that views under
 * it (the chat background, the input form's delegate) can make room for it.
 */
public interface OverlayResultListener extends KeyboardVisibilityListener {

    void onKeyboardShown();

    void onKeyboardHidden();

    void onKeyboardSizeChanged(int height, int keyboardSize);

    boolean isKeyboardShown();
}
