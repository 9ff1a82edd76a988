/*
 * Callback for a raw list of results, meant to be called on a worker thread.
 */
package unnamed;

import androidx.annotation.WorkerThread;

import java.util.ArrayList;

public interface ResultListener10 {
    @WorkerThread
    void onResults ( ArrayList results );
}
