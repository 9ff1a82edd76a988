package unnamed

import com.lanretix.android.cmail.control.ControlManager

/**
 * Background retry work; kind picks what is retried.
 * - 1: the splash screen's Retry: runs the app startup again. The control manager queues the
 *   COMLib start, or, when COMLib is already running, has the SIM manager reconfigure, which
 *   runs provisioning again.
 */
class RetryRunnable(private val kind: Int) : Runnable {

    override fun run() {
        when (kind) {
            1 -> {
                UiLog.debug("SplashScreenActivity", "doRetryAction", "Retrying startup")
                ControlManager.getInstance().initialize(0, true)
            }
            else -> UiLog.warn("RetryRunnable", "run", "No retry known for kind $kind")
        }
    }
}
