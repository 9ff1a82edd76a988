package unnamed

import com.dortatra.wcl.sdk.platform.PlatformService

/**
 * Runs when the control state changes with COMLib initialized (kind 5): finishes the set-up that
 * AppSettingsManager.initializeSettings skips while COMLib is not ready, the SIM slot listener
 * and the peer settings handler, then rebuilds the settings.
 */
class SettingsChangeRunnable(private val manager: AppSettingsManager, private val kind: Int) : Runnable {
    override fun run() {
        UiLog.debug("SettingsManager", "onStateChanged", "Settings set-up, kind=$kind")
        if (!manager.simSlotListening) {
            manager.simSlotListening = true
            PlatformService.getInstance().deviceController().telephonyManager.addSIMSlotChangedListener(manager)
        }
        if (manager.stateHolder == null) {
            manager.stateHolder = PeerSettingsHandler(manager)
        }
        manager.rebuildAppSettings()
    }
}
