package unnamed;

import androidx.annotation.WorkerThread;

/**
 * Told by the store library when the user's own items (installed packages) were refreshed.
 */
public interface OwnItemsSource {

    @WorkerThread
    void onOwnItemsUpdated(boolean success);
}
