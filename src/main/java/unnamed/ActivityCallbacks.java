/*
 * Callbacks, all annotated @UiThread, for querying loading and permission state and for showing or
 * hiding loading.
 */
package unnamed;

import androidx.annotation.UiThread;

public interface ActivityCallbacks {
    @UiThread
    boolean isLoading();
    @UiThread
    boolean hasPermission();
    @UiThread
    void showLoading();
    @UiThread
    void hideLoading();
}
