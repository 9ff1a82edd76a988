package unnamed

import com.dortatra.wcl.COMLibApp
import com.dortatra.wcl.api.SessionAPI

/**
 * Listener of the service status row (SettingServiceStatus shows online or offline from the
 * session state): while the row is shown it follows the registration events and redraws the
 * screen on each. The subscribed callback is kept in [extra] so it can be removed again.
 */
class ServiceStatusHandler(@JvmField val extra: HashMap<String, Any>) : ActionPanel.ActionListener() {

    override fun onAttached(fragment: ResultForwardingFragment) {
        val callback = SessionAPI.EventRegistrationCallback { _, _, _, _ ->
            BaseSetting.SettingCallbacks.notifyStateChanged(fragment)
        }
        extra[KEY_CALLBACK] = callback
        COMLibApp.comLibInstance().apis().session().subscribeRegistrationEvent(callback)
    }

    override fun onDetached(fragment: ResultForwardingFragment) {
        val callback = extra.remove(KEY_CALLBACK) as SessionAPI.EventRegistrationCallback? ?: return
        COMLibApp.comLibInstance().apis().session().unsubscribeRegistrationEvent(callback)
    }

    companion object {
        const val KEY_CALLBACK = "registration_callback"
    }
}
