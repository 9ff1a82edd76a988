/*
 * Receives the callbacks of one backup or restore run and forwards each event to BackupManager. On
 * success, source 1 stores the first returned LocalBackup as pending and finishes. Any other
 * source dry-runs the file when no pre-import info was given, or else queues RestoreBackupAction
 * on TaskRunner.
 */
package com.lanretix.android.cmail.backup

import com.lanretix.android.cmail.backup.entities.Backup
import com.lanretix.android.cmail.backup.entities.LocalBackup
import com.dortatra.wcl.api.backup.RestoreConfig
import com.dortatra.wcl.api.backup.RestoreInfo
import unnamed.BackupCallback
import unnamed.BackupErrorCodes
import unnamed.ContentResolverWrapper
import unnamed.RestoreBackupAction
import unnamed.RestoreDryRunHandler
import unnamed.TaskRunner
import unnamed.UiLog

class BackupRestoreTask(

        private val flags: Int,
        private val backup: Backup,
        private val restoreConfig: RestoreConfig,
        private val preImportInfo: RestoreInfo?,
        private val skipPreImportInfoCheck: Boolean

) : BackupCallback {

    override fun onBackupStarted() {

        // Always reports success as true; errors arrive through onBackupError instead.
        BackupManager.notifyBackupSuccess(true, backup.trigger)

    }

    override fun onBackupSuccess(list: List<Backup>) {

        // Expects a non-empty list whose first entry is a LocalBackup; otherwise the indexing or
        // the cast throws.
        val safeBackup = list[0] as LocalBackup

        if (backup.source == 1) {

            BackupManager.pendingLocalBackup = safeBackup

            // finish action provides the selected backup
            BackupManager.notifyBackupFinished(safeBackup, BackupErrorCodes.NO_ERROR, backup.trigger)

        } else {

            // Without pre-import info the file only goes through the dry run here;
            // RestoreBackupAction runs only when preImportInfo is supplied.
            if (preImportInfo == null) {
                // Pre-import (dry run) the backup file before restoring

                val descriptor = ContentResolverWrapper.openFileDescriptorSafely(safeBackup.uri, "r")

                if (descriptor == null) {
                    // finish with error

                    UiLog.warn(
                            "BackupManager",
                            "doRestoreDryRun",
                            "Failed to obtain file descriptor. uri=${safeBackup.uri}"
                    )

                    // This path reports the trigger of the returned backup, while the other
                    // finishes use the trigger of the constructor's backup.
                    BackupManager.onRestoreFinished(
                            safeBackup,
                            safeBackup.trigger,
                            BackupErrorCodes.FILE_ACCESS_ERROR

                    )

                } else {

                    // The shared restoreConfig is changed in place, getting the descriptor's fd
                    // and the file name before it and the descriptor go to the dry-run handler.
                    restoreConfig.setBackupFileFd(descriptor.fd)
                    restoreConfig.setPathBackupFile(safeBackup.name)

                    BackupManager.getBackupApi().restoreDryRun(
                            RestoreDryRunHandler(descriptor, safeBackup, restoreConfig, skipPreImportInfoCheck, 0),
                            restoreConfig
                    )

                }


            } else {

                TaskRunner.execute(
                        "BackupManager.doRestore",
                        5,
                        RestoreBackupAction(safeBackup, restoreConfig, preImportInfo, skipPreImportInfoCheck, flags)
                )
            }
        }
    }

    override fun onBackupProgress(isRestore: Boolean, currentProgress: Long, totalProgress: Long, showToast: Boolean) {

        // Example: with a backup of size 200, restore progress 50 is reported as 50 of 200
        // whatever totalProgress says; backup progress passes totalProgress through.
        if (isRestore) {

            // For restore, the total is the size of the backup
            BackupManager.notifyProgress(isRestore, currentProgress, backup.size, showToast)

        } else {

            BackupManager.notifyProgress(isRestore, currentProgress, totalProgress, showToast)
        }
    }

    override fun onBackupError(code: Pair<Int, String>) {
        // Errors and cancellations finish with the constructor's backup, not a returned one.
        BackupManager.notifyBackupFinished(backup, code, backup.trigger)
    }

    override fun onBackupCancelled() {
        BackupManager.notifyBackupFinished(backup, BackupErrorCodes.SKIPPED, backup.trigger)
    }
}
