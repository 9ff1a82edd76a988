package unnamed

import com.lanretix.android.cmail.calls.VoiceCallActionManager

/**
 * Tells all voice call action listeners that the general voice call action changed, so every
 * listened uri and contact is refreshed.
 */
class GeneralVoiceCallChangedTask : Runnable {

    override fun run() {
        UiLog.debug("VoiceCallActionManager", "notifyGeneralVoiceCallActionChanged", "")
        VoiceCallActionManager.notifyAllListeners()
    }
}
