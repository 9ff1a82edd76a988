/*
 * Opens the backup file at the uri for reading and, if that works, asks the backup API to check
 * its encryption with the given password, using a restore config for all data.
 */
package com.lanretix.android.cmail.backup

import android.net.Uri
import com.dortatra.wcl.COMLibApp
import unnamed.ContentResolverWrapper
import unnamed.RestoreCheckCallback
import unnamed.UiLog
import unnamed.UnlockCallback
import unnamed.UriHandlers

class UnlockRestoreFileTask(
    private val callback: UnlockCallback,
    private val uri: Uri,
    private val password: String

) : () -> Unit {

    override fun invoke() {

        val descriptor = ContentResolverWrapper.openFileDescriptorSafely(uri, "r")

        // When the file cannot be opened, the task ends after logging.
        if (descriptor == null) {

            UiLog.error(
                "BackupManager",
                "unlockRestoreFile.doInBackground",
                "Failed to obtain file descriptor. uri=$uri"
            )

        } else {

            val fileName = UriHandlers.getFileName(COMLibApp.getContext(), uri)

            // The descriptor goes to RestoreCheckCallback with the uri and callback, while its fd
            // and the file name go into the config.
            BackupManager.getBackupApi().restoreCheckEncryption(

                    RestoreCheckCallback(descriptor, uri, callback),
                    BackupManager.getRestoreConfigAllData(fileName, descriptor.fd, password, true)
            )
        }
    }
}
