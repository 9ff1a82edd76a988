package com.lanretix.android.cmail.backup

import unnamed.BackupFacade
import unnamed.UiLog

/**
 * Supplier passed where a factory function is expected; each call makes a new facade.
 */
object BackupFacadeFactory : () -> BackupFacade {

    override fun invoke(): BackupFacade {
        UiLog.debug("BackupManager", "createBackupFacade", "Creating backup facade!")

        return BackupFacade()
    }
}
