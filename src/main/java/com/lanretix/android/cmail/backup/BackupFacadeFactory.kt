/*
 * Each invocation logs and returns a new BackupProvidersFacade; nothing is cached, so two calls
 * never share an instance.
 */
package com.lanretix.android.cmail.backup

import unnamed.BackupProvidersFacade
import unnamed.UiLog

object BackupFacadeFactory : () -> BackupProvidersFacade {

    override fun invoke(): BackupProvidersFacade {
        UiLog.debug("BackupManager", "createBackupFacade", "Creating backup facade!")

        return BackupProvidersFacade()
    }
}
