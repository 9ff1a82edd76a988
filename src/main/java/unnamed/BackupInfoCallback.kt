package unnamed

/**
 * Answer of the server about an interrupted upload: when the server knows part of the file, the
 * upload callback retries the upload; errors go to the server manager's error handling.
 */
class BackupInfoCallback(
    val uploader: ServerManager,
    val tid: String,
    val resultCallback: BackupUploadCallback
) : ApiCallback<FileResumeInfo> {

    override fun onResponse(call: ApiCall<FileResumeInfo>, response: Response<FileResumeInfo>) {
        val request = response.request
        if (request.isSuccessful) {
            val range = response.body?.getFileRange()
            UiLog.debug(
                uploader.tag, "getUploadInfo.execute.onResponse",
                "tid=" + tid + " | start=" + range?.start + " | end=" + range?.end
            )
            resultCallback.onResult(ResultCodes.RETRY_UPLOAD)
        } else {
            UiLog.warn(
                uploader.tag, "getUploadInfo.execute.onResponse",
                "tid=" + tid + " | reasonCode=" + request.reasonCode + " | reasonMessage=" + request.reasonMessage
            )
            uploader.handleHttpError(resultCallback, response.errorBody?.string(), request.reasonCode)
        }
    }

    override fun onFailure(call: ApiCall<FileResumeInfo>, t: Throwable) {
        UiLog.warn(
            uploader.tag, "getUploadInfo.execute.onFailure",
            "tid=" + tid + " | reason=" + DebugStrings.stackTraceToString(t)
        )
        uploader.handleConnectionError(resultCallback, t)
    }
}
