package unnamed;

import androidx.annotation.WorkerThread;

/**
 * Interface to listen status updates.
 */
public interface StatusListener {

    /**
     * Called from a background thread whenever the status changes.
     *
     * @param status the updated status
     * @param isBusy whether the status is currently busy
     */
    @WorkerThread
    void onStatusChanged(int status, boolean isBusy);
}
