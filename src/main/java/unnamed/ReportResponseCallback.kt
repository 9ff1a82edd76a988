package unnamed

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.io.File

/**
 * Finishes a contact report from the server's answer: a successful response reports success
 * (onCleanup), an error response or a failed call reports the error (onPrepare), as the report
 * screens read these callbacks. The report content file is deleted either way, so the next report
 * writes its own content (ReportContactTask only writes the file when it is missing).
 */
class ReportResponseCallback(
    private val task: ReportContactTask,
    private val contentFile: File,
    private val callback: ReportSendCallback
) : Callback<Void> {

    override fun onResponse(call: Call<Void>, response: Response<Void>) {
        deleteContentFile()
        if (response.isSuccessful) {
            UiLog.debug("ReportContactTask", "sendReportRequest.onResponse", "Report sent for ${task.uri}")
            callback.onCleanup()
        } else {
            UiLog.warn("ReportContactTask", "sendReportRequest.onResponse", "Report failed, code=${response.code()}")
            callback.onPrepare()
        }
    }

    override fun onFailure(call: Call<Void>, t: Throwable) {
        deleteContentFile()
        UiLog.warn("ReportContactTask", "sendReportRequest.onFailure", "Report failed: $t")
        callback.onPrepare()
    }

    private fun deleteContentFile() {
        if (contentFile.exists() && !contentFile.delete()) {
            UiLog.warn("ReportContactTask", "sendReportRequest", "Could not delete ${contentFile.name}")
        }
    }
}
