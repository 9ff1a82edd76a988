package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

/**
 * Told about a store item whose install/subscribe state changed (Presenter.addStateListener); the
 * search screens refresh the item's visible row.
 */
public interface StateListener {
    /**
     * Called from the store's worker thread with the item rebuilt in its new state, so
     * implementations must not touch views directly.
     */
    @WorkerThread
    void onItemSelected(@NonNull ChatMessage2 item);
}
