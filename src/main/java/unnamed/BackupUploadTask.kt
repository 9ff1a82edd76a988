/*
 * Runs one of two jobs chosen by taskType, casting the three untyped constructor values to the
 * types that job needs. Type 0 passes a file transfer URI, the fragment's group chat type and a
 * participant state to a group chat delivery info fragment, then hides its empty view. Any other
 * type starts a backup upload. The backup callback is registered on the server manager's API and
 * told the upload started. A multipart request carrying the backup file is then built and sent
 * through the REST API. The call is kept in the server manager's pending list and finished by a
 * SaveBackupCallback.
 */
package unnamed

import com.lanretix.android.cmail.WmcApplication
import com.lanretix.android.cmail.backup.entities.LocalBackup
import com.dortatra.wcl.COMLibApp
import com.dortatra.wcl.FileTransferInfo
import com.dortatra.wcl.URI
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

// Task type 0 refreshes a group chat delivery info entry, any other type uploads a local backup.
class BackupUploadTask(val holder: Any?, val task: Any?, val taskType: Int, val arg2: Any?) : Runnable {

    override fun run() {
        when (taskType) {
            0 -> {
                // If holder, task or arg2 has another type, this cast and the ones below throw
                // ClassCastException, because they are hard casts.
                val fragment = holder as GroupChatDeliveryInfoFragment
                val uri2 = task as URI?
                val chatType = fragment.getGroupChatType()
                val state = arg2 as FileTransferInfo.ParticipantState?
                fragment.updateFileTransferDeliveryInfo(uri2, chatType, state)
                fragment.setEmptyVisible(false)
            }

            else -> {
                // In this branch holder must be a ServerManager, task a BackupCallback and arg2 a
                // LocalBackup.
                val serverManager = holder as ServerManager
                val backupListener = task as BackupCallback
                val backup = arg2 as LocalBackup
                val starter = serverManager.api
                starter.addListener(backupListener)
                backupListener.onBackupStarted()
                val tasks = serverManager.pending
                val debug = WmcApplication.debuggable
                val fileName = UriHandlers.getFileName(COMLibApp.getContext(), backup.uri)
                val mediaType = "multipart/form-data".toMediaTypeOrNull()
                val uri = backup.uri
                val listener = starter.eventBridge
                // The request body is built from the backup URI and the API's event bridge, so the
                // file is read from the URI rather than loaded here.
                val body = ProgressRequestBody(mediaType, uri, listener)
                val part = MultipartRequest.create(fileName, body)
                // The file name with every ".backup" removed is sent as the tid text part; for
                // example "abc.backup" gives tid "abc".
                val name = fileName.replace(".backup", "")
                LogHelper.debug(name, "Uploading backup with tid=", "RestAPI", "uploadBackup")
                val tidBody = name.toRequestBody("text/plain".toMediaTypeOrNull())
                val backupNameBody = backup.name.toRequestBody("text/plain".toMediaTypeOrNull())
                val call = starter.api.uploadContent(tidBody, backupNameBody, part)
                // The call goes into the server manager's pending list before it is enqueued, so
                // the call is tracked before the request starts.
                tasks.add(call)
                // This cast requires the listener to be a BackupUploadCallback and fails otherwise.
                val callback = SaveBackupCallback(serverManager, backup, backupListener as BackupUploadCallback)
                call.enqueue(callback)
            }
        }
    }
}
