package unnamed

import java.io.IOException

/** Called if request was successful or not.  */
class CitizenVerificationCallback(
    @JvmField val serverUrl: dr2,
    @JvmField val onError: (ReportingTicket) -> Unit,
    @JvmField val onSuccess: (ReportingTicket) -> Unit
) :
    f90 {
    override fun d(call: o60, response: k05) {
        // use closes the response on both branches, so the body is always released.
        response.use {
            val code: Int = response.e
            // Only exactly 200 counts as success; any other code, including other 2xx codes, goes
            // to onError.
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
     * A transport failure with no response takes the same error path as a non-200 reply.
     */
    override fun f(call: o60, e: IOException) {
        UiLog.debug("WmcCitizenVerificationAnalytics", "reportHttp.onFailure", "serverUrl=$serverUrl")

        onError(reportingTicketError.value)
    }
}
