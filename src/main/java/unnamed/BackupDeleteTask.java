/*
 * A TimerTask that fires once the shareable backup is due for deletion. It stops and drops the
 * deleter's shared timer, deletes the shareable backup and removes the preference that stores the
 * deletion time.
 */
package unnamed;

import java.util.Timer;
import java.util.TimerTask;

public final class BackupDeleteTask extends TimerTask {

    public final BackupShareableFileDeleter deleter;

    public BackupDeleteTask(final BackupShareableFileDeleter deleter) {
        this.deleter = deleter;
    }

    @Override
    public final void run() {
        UiLog.debug("BackupShareableFileDeleter", "createDeleteBackupTask.run", "");
        final BackupShareableFileDeleter deleter = this.deleter;
        final Timer timer = deleter.timer;
        if (timer == null) {
            UiLog.debug("BackupShareableFileDeleter", "cancelCurrentTimer", "Timer not available!");
        } else {
            UiLog.debug("BackupShareableFileDeleter", "cancelCurrentTimer", "Cancelling timer!");
            // Cancelling the deleter's timer stops any further runs, and nulling the field means
            // later reads of deleter.timer see no timer.
            timer.cancel();
            deleter.timer = null;
        }
        BackupShareableFileDeleter.deleteShareableBackup(BackupConstants.utils.getBackupUri(2));
        UiLog.debug("BackupPreferences", "setShareableDeleteTime", "time=0");
        // The log line reports this removal as setting the deletion time to 0.
        PreferencesManager.getDefault().remove("preferences_shareable_backup_deleter_timer");
    }
}
