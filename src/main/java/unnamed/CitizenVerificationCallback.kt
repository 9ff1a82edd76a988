/*
 * Turns an OkHttp call result into one of two callbacks. A 200 status calls onSuccess with the
 * value of emptyReportingTicket. Any other status, or a transport failure, calls onError with the
 * value of reportingTicketError. The response body is never read.
 */
package unnamed

import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.HttpUrl
import okhttp3.Response
import unnamed.ReportingDefaults.emptyReportingTicket
import unnamed.ReportingDefaults.reportingTicketError

/** Called if request was successful or not.  */
class CitizenVerificationCallback(
    @JvmField val serverUrl: HttpUrl,
    @JvmField val onError: (CitizenVerificationResponse) -> Unit,
    @JvmField val onSuccess: (CitizenVerificationResponse) -> Unit
) :
    Callback {
    override fun onResponse(call: Call, response: Response) {
        // use closes the response on both branches after the callback returns, so the connection
        // is released even if the callback throws.
        response.use {
            val code: Int = response.code
            // Only exactly 200 counts as success, so a 201 or 204 reply goes to onError even
            // though OkHttp treats it as successful.
            if (code != 200) {
                UiLog.debug(
                    "WmcCitizenVerificationAnalytics", "reportHttp.onResponse.use",
                    "Error when reporting to server url. code=$code, serverUrl=$serverUrl"
                )

                onError(reportingTicketError.value)
            } else {
                UiLog.debug(
                    "WmcCitizenVerificationAnalytics", "reportHttp.onResponse.use",
                    "200 OK received! serverUrl=$serverUrl"
                )

                onSuccess(emptyReportingTicket.value)
            }
        }
    }

    /**
     * OkHttp calls this instead of onResponse when no response arrives, for example on a timeout
     * or cancellation.
     */
    override fun onFailure(call: Call, e: IOException) {
        UiLog.debug("WmcCitizenVerificationAnalytics", "reportHttp.onFailure", "serverUrl=$serverUrl")

        onError(reportingTicketError.value)
    }
}
