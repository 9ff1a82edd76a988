/*
 * Starts or resumes downloading a server backup. It registers the callback with the server api and
 * reports the start. It then builds a Retrofit call, adds it to `owner.pending`, and enqueues it
 * with a `RestoreDownloadCallback` that handles the response.
 */
package unnamed

import com.lanretix.android.cmail.backup.entities.Backup
import com.lanretix.android.cmail.backup.entities.ServerBackup
import com.dortatra.wcl.COMLibApp
import okhttp3.ResponseBody

class BackupTransferTask (private val callback: BackupCallback, private val owner: ServerManager, private val transferData: BackupActionData, private val backup: Backup) : Runnable {


    override fun run() {
        val serverapi = owner.api
        serverapi.addListener(callback)
        callback.onBackupStarted()
        // A backup that is not a `ServerBackup` throws `ClassCastException` here.
        val serverBackup = backup as ServerBackup
        // With a local file present, only the bytes after its current size are requested.
        val partialUri = BackupConstants.getOngoingDownloadUri()
        owner.pending.add(
            if (partialUri == null) {
                serverapi.api.downloadFullContent(serverBackup.serverId)
            } else {
                // The request string is built from "bytes=", the current size of the partial file,
                // and "-".
                val downloadedBytes = UriHandlers.getFileSize(COMLibApp.getContext(), partialUri)
                serverapi.api.downloadContent(
                    UncheckedMessagesManager.appendWithSuffix(StringBuilder("bytes="), downloadedBytes, "-"),
                    serverBackup.serverId
                )
            }
        )
        @Suppress("UNCHECKED_CAST")
        val observerapi = owner.pending.last() as retrofit2.Call<ResponseBody>
        observerapi.enqueue(
            RestoreDownloadCallback(
                callback,
                owner,
                transferData,
                backup
            )
        )
    }
}
