/*
 * Implements BackupCallbacks with empty bodies, so a subclass overrides only the events it needs
 * and ignores the rest.
 */
package unnamed

import android.net.Uri
import com.lanretix.android.cmail.backup.entities.LocalBackup
import com.dortatra.wcl.api.backup.BackupConfig

// Backup callbacks that ignore every event.
internal open class BackupCallbacksAdapter : BackupCallbacks {
    /**
     * This method is final, as are onBackupStateChanged and onRestoreProgress, so subclasses can
     * only react to config changes and ready backup files.
     */
    final override fun onExportUriReady(uri: Uri) {
    }

    override fun onBackupConfigChanged(config: BackupConfig, backup: LocalBackup) {
    }

    final override fun onBackupStateChanged(
        newState: Int, oldState: Int, threadTitle: String, current: Long, max: Long
    ) {
    }

    override fun onBackupFileReady(code: Pair<Int, String>, uri: Uri,
                                   triggeredBy: String, size: Int) {
    }

    final override fun onRestoreProgress(state: Int, threadTitle: String, current: Long, max: Long) {
    }
}
