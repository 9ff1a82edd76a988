package unnamed

import com.lanretix.android.cmail.control.ControlManager

/**
 * Runs configuration subscriptions that need the library: at once when it is already initialized,
 * else on the first control state change that finds it initialized.
 */
object ConfigListeners {

    @JvmStatic
    fun register(action: () -> Unit) {
        val controlManager = ControlManager.getInstance() as ControlManagerImpl
        if (controlManager.isComLibInitialized()) {
            action()
            return
        }
        controlManager.addStateListener(object : ChatbotsLoadListener {
            override fun onStateChanged(state: ControlManagerImpl.ControlState) {
                if (controlManager.isComLibInitialized()) {
                    controlManager.removeStateListener(this)
                    action()
                }
            }
        })
    }
}
