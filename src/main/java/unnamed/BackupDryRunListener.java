/*
 * Receives the result of a backup dry run and logs its status code. Any estimates it gets go to
 * every listener in BackupManager.searchCallbacks. It also answers a feature-enabled check through
 * ServiceFeatures.
 */
package unnamed;

import com.lanretix.android.cmail.backup.BackupManager;
import com.dortatra.wcl.api.BackupAPI;
import com.dortatra.wcl.api.backup.BackupEstimates;

/**
 * Listener used to provide backup dry run result to an interested party.
 */
public final class BackupDryRunListener implements BackupAPI.BackupDryRunCallback, FeatureToggle {

    /**
     * Set once in the constructor and read only by isFeatureEnabled.
     */
    public final int mode;

    public BackupDryRunListener(int mode) {
        this.mode = mode;
    }

    // Appends the value to the builder and logs the resulting text
    public static void appendAndLog(StringBuilder builder, int value, String tag, String method) {
        builder.append(value);
        UiLog.debug(tag, method, builder.toString());
    }

    @Override
    public boolean isFeatureEnabled() {
        // Both branches call the same flag check, so the result does not depend on mode.
        switch (this.mode) {
            case 2:
                return ServiceFeatures.isAppFlagEnabled();
            default:
                return ServiceFeatures.isAppFlagEnabled();
        }
    }

    @Override
    public void onBackupDryRun(int code, BackupEstimates backupEstimates) {
        LogHelper.debug(code, "Backup dry run finished with status: ", "BackupManager", "getAllBackupThreads.Runnable.backupDryRun");

        // A null estimate is still logged but reaches no callback.
        if (backupEstimates != null) {
            for (BackupEstimatesListener callback : BackupManager.searchCallbacks) {
                callback.onBackupEstimates(backupEstimates);
            }
        }
    }
}
