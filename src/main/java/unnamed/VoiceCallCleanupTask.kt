package unnamed

import com.lanretix.android.cmail.calls.VoiceCallActionManager

/**
 * Notifies the listeners of every key tracked by [VoiceCallActionManager].
 */
class VoiceCallCleanupTask : Runnable {
    /**
     * Only notifies listeners; the map of listeners is not cleared here.
     */
    override fun run() {
        // Iterates the live key set, so notifyContactListeners must not add or remove keys while
        // this loop runs.
        for (contactUri in VoiceCallActionManager.listenersByContact.keys) {
            VoiceCallActionManager.notifyContactListeners(contactUri)
        }
    }
}
