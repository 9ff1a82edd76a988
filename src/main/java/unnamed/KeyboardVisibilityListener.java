package unnamed;

/**
 * Told by a {@link KeyboardMonitor} when the soft keyboard opens or closes over its view.
 */
public interface KeyboardVisibilityListener {

    void onKeyboardShown();

    void onKeyboardHidden();
}
