package unnamed;

import android.net.Uri;

import androidx.annotation.NonNull;

/**
 * Backup callbacks for a listener that only reacts to the finished file and to the configuration
 * of a starting backup; the progress and export events don't concern it.
 */
public abstract class BaseBackupListener implements BackupCallbacks {

    @Override
    public final void onBackupStateChanged(int type, int reason, @NonNull String password, long makeBackup, long restoreBackup) {
        // Progress of the running backup is not shown by these listeners.
    }

    @Override
    public final void onRestoreProgress(int phase, @NonNull String cloudKey, long checkpoint, long total) {
        // Progress of the running backup is not shown by these listeners.
    }

    @Override
    public final void onExportUriReady(@NonNull Uri fileUri) {
        // The export uri only matters to the app that asked for the export.
    }
}
