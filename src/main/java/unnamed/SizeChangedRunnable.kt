package unnamed

import com.lanretix.android.cmail.SplashScreenActivity

/**
 * Posted to the UI thread with a provisioning state; kind picks the screen that handles it.
 * - 2: the splash screen (SplashScreenActivity.onProvisioningStateChanged): it shows its dialog
 *   for an error state or follows the provisioning redirect.
 */
class SizeChangedRunnable(
    private val target: Any,
    private val state: Int,
    private val kind: Int
) : Runnable {

    override fun run() {
        when (kind) {
            2 -> (target as SplashScreenActivity).handleProvisioningState(state)
            else -> UiLog.warn("SizeChangedRunnable", "run", "No handler known for kind $kind")
        }
    }
}
