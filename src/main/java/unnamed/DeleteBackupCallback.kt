/*
 * Retrofit callback that tells a BackupCallback how deleting one server backup ended. A transport
 * failure is logged, and its throwable goes to the manager's connection-error handling. An HTTP
 * response is logged, then reported as success, as cancellation, or as an HTTP error carrying the
 * error body text and status code. Every path casts the backup to ServerBackup to read its
 * serverId, so it must be one.
 */
package unnamed

import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import com.lanretix.android.cmail.backup.BackupManager
import com.lanretix.android.cmail.backup.entities.Backup
import com.lanretix.android.cmail.backup.entities.ServerBackup

class DeleteBackupCallback(val manager: ServerManager, val backup: Backup, val callback: BackupCallback) : Callback<ResponseBody> {

    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
        val sb = "Deleted backup=" + (backup as ServerBackup).serverId + " | status=failure | reason=" +
                DebugStrings.stackTraceToString(t)
        UiLog.warn(manager.tag, "deleteBackup.execute.onFailure", sb)
        manager.handleConnectionError(callback, t)
    }

    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
        val request = response.raw()
        val successful = request.isSuccessful
        val callback = callback
        val backup = backup
        val manager = manager
        if (successful) {
            val tag = manager.tag
            val sb = "Deleted backup=" + (backup as ServerBackup).serverId + " | status=success"
            UiLog.debug(tag, "deleteBackup.execute.onResponse", sb)
            // Success hands back a one-element list holding the deleted backup.
            callback.onBackupSuccess(listOf(backup))
            val body = response.body()
            // Closes the success body to release the connection; a null body has nothing to close.
            body?.close()
        } else {
            val tag = manager.tag
            val sb = "Deleted backup=" + (backup as ServerBackup).serverId + " | cancelled=" + call.isCanceled() + " | reasonCode=" + request.code + " | reasonMessage=" + request.message
            UiLog.warn(tag, "deleteBackup.execute.onResponse", sb)
            val cancelled = call.isCanceled()
            val errorBody = response.errorBody()
            // Cancellation is checked before the error body is read, so a cancelled call never
            // reaches handleHttpError.
            if (cancelled) {
                callback.onBackupCancelled()
            } else {
                manager.handleHttpError(callback, errorBody!!.string(), request.code)
            }
            errorBody!!.close()
        }
    }
}
