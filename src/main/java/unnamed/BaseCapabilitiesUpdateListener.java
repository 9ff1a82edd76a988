package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.dortatra.wcl.URI;

/**
 * Listener notified when capabilities are updated.
 */
public interface BaseCapabilitiesUpdateListener {

    /**
     * Called when the capabilities are updated.
     *
     * @param uri The uri that triggered the capability event
     */
    @WorkerThread
    void onCapabilitiesUpdate(@NonNull URI uri, boolean isMySelf);
}
