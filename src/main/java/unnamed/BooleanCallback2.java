package unnamed;

import androidx.annotation.WorkerThread;

/**
 * Interface definition for a callback to be invoked with a boolean result
 */
public interface BooleanCallback2 {

    /**
     * Called with the result.
     *
     * @param result The result value
     */
    @WorkerThread
    void onResult(boolean result);

}
