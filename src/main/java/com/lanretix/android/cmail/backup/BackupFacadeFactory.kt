package com.lanretix.android.cmail.backup

import unnamed.BackupManager2
import unnamed.UiLog

/**
 * Supplier passed where a factory function is expected; each call makes a new facade.
 */
object BackupFacadeFactory : () -> BackupManager2 {

    override fun invoke(): BackupManager2 {
        UiLog.debug("BackupManager", "createBackupFacade", "Creating backup facade!")

        return BackupManager2()
    }
}
