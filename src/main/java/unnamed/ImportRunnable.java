/*
 * Runnable whose action code picks the job: 0 starts the initial database import under a request
 * key, and any other value refreshes the unchecked-message badge cache.
 */
package unnamed;

import com.lanretix.android.cmail.backup.BackupManager;

// Lambda/functional callback class
public final class ImportRunnable implements Runnable {
    public final int action;

    public ImportRunnable(int action) {
        this.action = action;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0 -> {
                BackupManager backupManager = BackupManager.INSTANCE;
                backupManager.getClass();
                BackupManager.startInitialDbImport("db_import_action_request_key");
            }
            default -> UncheckedMessagesTracker.INSTANCE.refreshBadgesCache();
        }
    }
}
