package unnamed;

import androidx.annotation.WorkerThread;

public interface ReportSendCallback {

    @WorkerThread
    void onPrepare();

    @WorkerThread
    void onCleanup();
}
