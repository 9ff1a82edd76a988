package unnamed;

import androidx.annotation.WorkerThread;

public interface WorkerCallback3 {

    @WorkerThread
    void onPrepare();

    @WorkerThread
    void onCleanup();
}
