package unnamed

import com.dortatra.wcl.COMLibApp

/**
 * Kind 0: once the report API is available again (AnalyticsManagerImpl.onAvailabilityChanged),
 * sends the analytics reports that were held back: those cached while the API was disabled, and
 * those an endpoint did not take, which stay pending if their endpoint still refuses them.
 */
class IndexedRunnableOnEnqueue(val target: Any, val kind: Int) : Runnable {

    override fun run() {
        when (kind) {
            0 -> with(target as AnalyticsReportManager) {
                val reportApi = COMLibApp.comLibInstance().apis().report()
                val heldReports = reportCache.snapshot()
                reportCache.evictAll()
                UiLog.debug("AnalyticsManagerImpl", "onAvailabilityChanged.runnable",
                    "Sending held reports=${heldReports.size}, pending endpoint reports=${pendingReports.size()}")
                for (report in heldReports.values) {
                    reportApi.reportGeneric(report)
                }
                for ((key, pending) in pendingReports.snapshot()) {
                    if (AnalyticsReportManager.reportToEndpoint(reportApi, pending.first!!, pending.second!!)) {
                        pendingReports.remove(key)
                    }
                }
            }
            else -> throw IllegalArgumentException("Unsupported kind=$kind")
        }
    }
}
