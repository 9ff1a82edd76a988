/*
 * Handles item-data events for a backup share. Only list completion does anything: it logs the
 * success flag and the paths, then passes both to the handler's UI thread.
 */
package unnamed

import unnamed.UiLog.debug

class BackupShareCallback(val handler: BackupShareHandler) : ItemDataListener {
    override fun onDataReceived(enabled: Boolean, callback: Refreshable) {
    }

    override fun onItemUpdated(callback: FileConfirmCallback) {
    }

    override fun onListLoaded(resourceObjects: List<*>, success: Boolean) {
        debug(handler.logTag, "handleBackupShare.onOperationFinish", "success=$success filePaths=$resourceObjects")
        handler.runOnUiThread(BackupShareRunnable(handler, success, resourceObjects))
    }
}
