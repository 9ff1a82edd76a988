package unnamed

import com.lanretix.android.cmail.reconfigure.ReconfigureActivity

/**
 * Updates the reconfigure screen on the UI thread after the reconfigure state changed; the screen
 * reads the current state from ControlManagerImpl itself.
 */
class ReconfigureStateUpdater(
    val reconfigureActivity: ReconfigureActivity,
    val reconfigureSate: Int
) : Runnable {

    override fun run() {
        UiLog.debug("ReconfigureActivity", "onReconfigureStateChanged.run", "state=$reconfigureSate")
        reconfigureActivity.updateState()
    }
}
