package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.dortatra.wcl.URI;

/**
 * Receives the result of a URI lookup on a worker thread, so UI work must be posted elsewhere.
 */
public interface UriResolveListener {

    /**
     * This method is called when the URI is known.
     *
     * @param resolvedUri The resolved URI.
     */
    @WorkerThread
    void onUriResolved ( @NonNull URI resolvedUri );

}
