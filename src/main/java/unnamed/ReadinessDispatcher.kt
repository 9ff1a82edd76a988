package unnamed

import com.lanretix.android.cmail.control.ControlManager
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Runs work once COMLib is initialized (ConversationRouting opens a pushed conversation this way):
 * at once when it already is, else on the first control state change that finds it initialized,
 * as ChatbotUriConverter waits for it.
 */
object ReadinessDispatcher {

    @JvmStatic
    fun runWhenReady(task: () -> Unit) {
        val manager = ControlManager.getInstance() as ControlManagerImpl
        if (manager.isComLibInitialized()) {
            task()
            return
        }
        val listener = ReadyListener(manager, task)
        manager.addStateListener(listener)
        // COMLib may have become ready between the check and the registration.
        if (manager.isComLibInitialized()) {
            listener.onStateChanged(ControlManagerImpl.ControlState.COMLIB_INITIALIZED)
        }
    }

    /**
     * Runs its task once, on the first state change while COMLib is initialized, and then leaves
     * the manager's listeners.
     */
    private class ReadyListener(
        private val manager: ControlManagerImpl,
        private val task: () -> Unit
    ) : ChatbotsLoadListener {
        private val done = AtomicBoolean(false)

        override fun onStateChanged(controlState: ControlManagerImpl.ControlState) {
            if (!manager.isComLibInitialized() || !done.compareAndSet(false, true)) {
                return
            }
            manager.removeStateListener(this)
            task()
        }
    }
}
