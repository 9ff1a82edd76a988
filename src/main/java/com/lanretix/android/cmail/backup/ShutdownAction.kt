/*
 * Invoking it only calls BackupManager.onCOMLibInitialized.
 */
package com.lanretix.android.cmail.backup

object ShutdownAction : () -> Unit {

    override fun invoke() {
        BackupManager.onCOMLibInitialized()
    }
}
