package unnamed

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
/**
 * Answer of the server about an interrupted upload: when the server knows part of the file, the
 * upload callback retries the upload; errors go to the server manager's error handling.
 */
class BackupInfoCallback(
    val uploader: ServerManager,
    val tid: String,
    val resultCallback: BackupUploadCallback
) : Callback<FileResumeInfo> {

    override fun onResponse(call: Call<FileResumeInfo>, response: Response<FileResumeInfo>) {
        val request = response.raw()
        if (request.isSuccessful) {
            val range = response.body()?.getFileRange()
            UiLog.debug(
                uploader.tag, "getUploadInfo.execute.onResponse",
                "tid=" + tid + " | start=" + range?.start + " | end=" + range?.end
            )
            resultCallback.onBackupError(ResultCodes.RETRY_UPLOAD)
        } else {
            UiLog.warn(
                uploader.tag, "getUploadInfo.execute.onResponse",
                "tid=" + tid + " | reasonCode=" + request.code + " | reasonMessage=" + request.message
            )
            uploader.handleHttpError(resultCallback, response.errorBody()?.string(), request.code)
        }
    }

    override fun onFailure(call: Call<FileResumeInfo>, t: Throwable) {
        UiLog.warn(
            uploader.tag, "getUploadInfo.execute.onFailure",
            "tid=" + tid + " | reason=" + DebugStrings.stackTraceToString(t)
        )
        uploader.handleConnectionError(resultCallback, t)
    }
}
