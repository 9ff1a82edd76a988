package unnamed

import com.calmetra.libs.notifications.ForegroundManager
import com.dortatra.wcl.COMLibApp

/**
 * Runs on the main thread after the VoWiFi network whitelist changed: refreshes the foreground
 * notification so it shows the new VoWiFi state, as the VoWiFi tile does after a tap.
 */
class WhitelistUiUpdateTask : Runnable {

    override fun run() {
        ForegroundManager.update(COMLibApp.getContext())
    }
}
