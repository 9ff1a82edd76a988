package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.dortatra.wcl.URI;

import java.util.List;
import java.util.Set;

/**
 * URI change callbacks for the junk state, delivered on a worker thread.
 */
public interface JunkStateListener {
    @WorkerThread
    default void onUrisAdded(@NonNull List<URI> newUris) {
        // Optional: the loaded snapshot of junk URIs; listeners that read JunkManager on demand
        // need not react.
    }

    /**
     * isRemoving tells whether the URIs left the junk state.
     */
    @WorkerThread
    void onUrisUpdated(@NonNull Set<URI> updatedUris, boolean isRemoving);
}
