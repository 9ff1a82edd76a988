package unnamed;

import androidx.annotation.UiThread;

/**
 * UI hooks for a screen; every method is meant to be called on the main thread.
 */
public interface UiCallback extends KeyboardVisibilityListener {
    @UiThread
    boolean handleBackPressed();

    @UiThread
    void onLoadComplete();

    @UiThread
    void onScrolled(int i, int i2);

    @UiThread
    void refreshView();

    /**
     * A {@link KeyboardMonitor} started with this screen saw the keyboard open: the screen makes
     * room for it (the post-call record panel gives way, the report form scrolls its input up).
     */
    @UiThread
    @Override
    default void onKeyboardShown() {
        refreshView();
    }

    /**
     * The keyboard closed: the screen's own panel may show again.
     */
    @UiThread
    @Override
    default void onKeyboardHidden() {
        onLoadComplete();
    }
}
