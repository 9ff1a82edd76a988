/*
 * Holds three lazily built values, exposed as Lazy fields so callers read them through value: an
 * error ticket response, an empty ticket response with the same action string, and an analytics
 * HTTP client.
 */
package unnamed

/**
 *  Citizen Verification Reporting constants and defaults
 */
object ReportingDefaults {
    @JvmField
    val reportingTicketError = lazy {
        CitizenVerificationResponse(
            "com.calmetra.wmc.citizenverification.HTTP_GET_REPORTING_TICKET",
            "9999",
            "HTTP_GET_REPORTING_ERROR_MESSAGE"
        )
    }

    @JvmField
    val emptyReportingTicket = lazy {
        CitizenVerificationResponse("com.calmetra.wmc.citizenverification.HTTP_GET_REPORTING_TICKET", "", "")
    }

    @JvmField
    val reportingAnalytics = lazy {
        OkHttpClientBuilderFactory.getClientBuilder(
            PinningOptions(
                false,
                false,
                "WmcCitizenVerificationAnalytics",
                ""
            )
        ).build()
    }
}
