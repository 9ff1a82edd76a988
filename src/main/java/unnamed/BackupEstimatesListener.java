package unnamed;

import androidx.annotation.NonNull;

import androidx.annotation.WorkerThread;

import com.dortatra.wcl.api.backup.BackupEstimates;

/**
 * Callback interface to be notified about new backup estimates.
 */
public interface BackupEstimatesListener {
    /**
     * Method which will return the reported backup estimates.
     *
     * @param estimates Reported backup estimates.
     */
    @WorkerThread
    void onBackupEstimates(@NonNull BackupEstimates estimates);
}
