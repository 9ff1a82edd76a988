package unnamed

import com.dortatra.wcl.api.COMLibCore

/**
 * Hears the app events that the core triggers (subscribed through COMLibApp.subscribeAppEvents)
 * and logs each one with its parameters.
 */
class AppCoreEventsListener : COMLibCore.AppEventCallback {

    override fun onAppEventTriggered(event: String?, paramsJson: String?) {
        UiLog.debug("AppCoreEventsListener", "onAppEventTriggered", "event=$event; params=$paramsJson")
    }
}
