package unnamed;

import androidx.annotation.WorkerThread;

/**
 * Single callback whose method is marked to run off the main thread.
 */
public interface RecentStickersChangedListener {
    @WorkerThread
    void runInBackground();
}
