package unnamed;

import androidx.annotation.UiThread;

/**
 * UI hooks for a screen; every method is meant to be called on the main thread.
 */
public interface UiCallback {
    @UiThread
    boolean handleBackPressed();

    @UiThread
    void onLoadComplete();

    @UiThread
    void onScrolled(int i, int i2);

    @UiThread
    void refreshView();
}
