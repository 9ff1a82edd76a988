/*
 * Runs a block once ControlManagerImpl reports the COM library as initialized, either right away
 * or from a state listener that waits for it. The listener is registered before the direct check,
 * so an initialization that happens between the two is still seen. Both paths take comLibInitLock
 * and test the same local executed flag, which limits the block to one run per call.
 */
package unnamed

import com.lanretix.android.cmail.control.ControlManager

private val comLibInitLock = Any()

@JvmName("kotlinOnComLibInitialized")
fun kotlinOnComLibInitialized(comlibDependentBlock: () -> Unit) {
    // Should only run once
    var executed = false
    val listener: ChatbotsLoadListener = object : ChatbotsLoadListener {
        override fun onStateChanged(state: ControlManagerImpl.ControlState) {
            // State changes that arrive before initialization leave the listener registered.
            if (!(ControlManager.getInstance() as ControlManagerImpl).isComLibInitialized) {
                return
            }
            (ControlManager.getInstance() as ControlManagerImpl).removeStateListener(this)
            // The lock is shared by every call, so blocks from separate calls also run one at a
            // time.
            synchronized(comLibInitLock) {
                if (!executed) {
                    executed = true
                    comlibDependentBlock()
                }
            }
        }
    }
    (ControlManager.getInstance() as ControlManagerImpl).addStateListener(listener)
    // In case the controls are already ready, run the block right away
    if ((ControlManager.getInstance() as ControlManagerImpl).isComLibInitialized) {
        (ControlManager.getInstance() as ControlManagerImpl).removeStateListener(listener)
        synchronized(comLibInitLock) {
            if (!executed) {
                executed = true
                comlibDependentBlock()
            }
        }
    }
}
