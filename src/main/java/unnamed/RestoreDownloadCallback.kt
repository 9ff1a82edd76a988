/*
 * Turns the result of a backup download request into BackupCallback events. On success it picks
 * the target file: the ongoing download URI if one exists, else a new file in the backup
 * directory. It records the download data as JSON under preferences_ongoing_download_data while
 * the body is written, clears that entry afterwards, and reports either a LocalBackup for the file
 * or a save error. Failures and HTTP errors become a cancel event when the call was cancelled;
 * otherwise they go to the ServerManager's error handlers. Both callbacks end by removing the
 * listener from restorer.api and the call from restorer.pending.
 */
package unnamed

import com.google.gson.Gson
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import android.net.Uri
import com.lanretix.android.cmail.backup.entities.Backup
import com.lanretix.android.cmail.backup.entities.LocalBackup
import com.lanretix.android.cmail.backup.entities.ServerBackup
import com.lanretix.android.cmail.storage.StorageManager
import java.io.File

/**
 * backup must be a ServerBackup, because every log line casts it and would throw
 * ClassCastException otherwise.
 */
class RestoreDownloadCallback(
    private val callback: BackupCallback,
    private val restorer: ServerManager,
    private val backupData: BackupActionData,
    private val backup: Backup
) : Callback<ResponseBody> {
    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
        UiLog.warn(
            restorer.tag, "fetchRestore.execute.onFailure",
            "Download backup=" + (backup as ServerBackup).serverId +
                    " | status=failure | reason=" + DebugStrings.stackTraceToString(t)
        )

        // A cancelled call is reported as a cancellation rather than a connection error.
        if (call.isCanceled) {
            callback.onBackupCancelled()
        } else {
            restorer.handleConnectionError(callback, t)
        }
        restorer.api.removeListener(callback)
        restorer.pending.remove(call)
    }

    override fun onResponse(
        call: Call<ResponseBody>,
        response: Response<ResponseBody>
    ) {
        val httpResponse = response.raw()
        if (httpResponse.isSuccessful) {
            UiLog.debug(
                restorer.tag,
                "fetchRestore.execute.onResponse",
                "Download backup=" + (backup as ServerBackup).serverId +
                        " | responseCode=" + httpResponse.code
            )
            // When an ongoing download URI exists its path is reused, and the !! requires that URI
            // to have a path.
            val ongoingUri = BackupConstants.getOngoingDownloadUri()
            val backupFile: File =
                if (ongoingUri == null) {
                    val backupDirPath = (StorageManager
                        .getInstance() as StoragePaths)
                        .getPurposePath(3, 0)
                    File(File(backupDirPath, BackupConstants.createBackupFileName()).path)
                } else {
                    File(ongoingUri.path!!)
                }
            val fileUri: String = Uri.fromFile(backupFile).toString()
            backupData.setDownloadResource(fileUri)
            val jsonEncoder = Gson()

            // The JSON is stored before the write and reset to an empty string after it, so the
            // entry is non-empty during the write.
            PreferencesManager.getInstance(true).putString(
                "preferences_ongoing_download_data",
                jsonEncoder.toJson(backupData)
            )
            val body: ResponseBody = response.body()!!
            val saved =
                saveToFile(backupFile, body.source().inputStream(), true)
            PreferencesManager.getInstance(true).putString(
                "preferences_ongoing_download_data",
                ""
            )
            // Success is reported as a single LocalBackup pointing at the written file.
            if (saved) {
                callback.onBackupSuccess(
                    listOf<Backup>(
                        LocalBackup(
                            Uri.fromFile(backupFile)
                        ) as Backup
                    )
                )
            } else {
                callback.onBackupError(
                    BackupErrorCodes.SAVE_FILE_FAILED
                )
            }
            // The body is closed only after the callback has been told the outcome.
            body.close()
        } else {
            UiLog.warn(
                restorer.tag, "fetchRestore.execute.onResponse",
                "Download backup=" + (backup as ServerBackup).serverId +
                        " | cancelled=" + call.isCanceled +
                        " | reasonCode=" + httpResponse.code +
                        " | reasonMessage=" + httpResponse.message
            )

            val errorBody = response.errorBody()
            if (call.isCanceled) {
                callback.onBackupCancelled()
            } else {
                // errorBody is assumed non-null here and below; the !! throws otherwise.
                restorer.handleHttpError(callback, errorBody!!.string(), httpResponse.code
                )
            }
            errorBody!!.close()
        }
        restorer.api.removeListener(callback)
        restorer.pending.remove(call)
    }
}
