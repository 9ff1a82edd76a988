package unnamed;

import androidx.annotation.WorkerThread;

/**
 * Told by a backup progress model how far its process is (0 to 100) and when it has finished, with
 * whether it succeeded. Calls arrive on a worker thread.
 */
public interface OnProgressChangedListener {
    @WorkerThread
    void onProgressChanged(int progress);

    @WorkerThread
    void onFlagChanged(boolean enabled);
}
