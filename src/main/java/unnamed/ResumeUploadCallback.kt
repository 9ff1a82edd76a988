/*
 * A Retrofit callback for a resumed backup upload. A successful response is forwarded to
 * resultCallback as one LocalBackup for uri. A cancelled call is forwarded as a cancellation.
 * Other failures go to the uploader's HTTP or connection error handler. Either path then deletes
 * the local backup at uri, removes resultCallback from the uploader's api listeners, and drops the
 * call from uploader.errors. This cleanup runs once however the call ends.
 */
package unnamed

import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import android.net.Uri
import com.lanretix.android.cmail.backup.entities.LocalBackup

// Backup API callback
class ResumeUploadCallback(
    val uploader: ServerManager,
    val backupId: String?,
    val uri: Uri,
    resultCallback: BackupUploadCallback
) : Callback<ResponseBody?> {
    // The result callback
    val resultCallback: BackupCallback = resultCallback

    override fun onResponse(call: Call<ResponseBody?>, response: Response<ResponseBody?>) {
        val lr = response.raw()
        // Success is judged on the raw OkHttp response, so any 2xx status counts as success.
        if (lr.isSuccessful) {
            UiLog.debug(uploader.tag, "resume.execute.onResponse", "Resume upload backup=" + backupId + " | status=success")
            // Forward success
            val result: List<LocalBackup> = listOf(LocalBackup(uri, false))
            resultCallback.onBackupSuccess(result)
        } else {
            // Forward failure
            UiLog.warn(
                uploader.tag, "resume.execute.onResponse",
                "Resume upload backup=" + backupId + " | cancelled=" + call.isCanceled() + " | reasonCode=" + lr.code +
                        " | reasonMessage=" + lr.message
            )
            // Cancellation is checked before the error body is read. For an unsuccessful response,
            // Retrofit supplies errorBody, and its full text and status code go to
            // handleHttpError.
            if (call.isCanceled()) resultCallback.onBackupCancelled() else uploader.handleHttpError(
                resultCallback,
                response.errorBody()!!.string(),
                lr.code
            )
        }
        // We are done with this file - delete it
        BackupConstants.deleteLocalBackup(uri)
        // Remove the forwarder callback
        uploader.api.removeListener(resultCallback)
        // Forget this call
        uploader.errors.remove(call)
    }

    /**
     * Retrofit calls this when no HTTP response was obtained or handling one threw. Cancellation
     * is told apart through call.isCanceled().
     */
    override fun onFailure(call: Call<ResponseBody?>, t: Throwable) {
        UiLog.warn(
            uploader.tag, "resume.execute.onFailure",
            "Resume upload backup=" + backupId + " | status=failure | reason=" + DebugStrings.stackTraceToString(t)
        )
        // Forward failure
        if (call.isCanceled()) resultCallback.onBackupCancelled() else uploader.handleConnectionError(
            resultCallback,
            t
        )
        // We are done with this file - delete it
        BackupConstants.deleteLocalBackup(uri)
        // Remove the forwarder callback
        uploader.api.removeListener(resultCallback)
        // Forget this call
        uploader.errors.remove(call)
    }

}
