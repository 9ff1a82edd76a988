package unnamed

import com.dortatra.wcl.Location
import com.dortatra.wcl.api.ConversationAPI
import com.lanretix.android.cmail.location.LocationManager

/**
 * Follows the state of shared locations for their notifications: each change goes, in order per
 * location, to [LocationManager.onLocationReceived], which dismisses the notification of a
 * location already displayed and posts one otherwise.
 */
class LocationStateListener : ConversationAPI.EventLocationStateChangedCallback {

    override fun onEventLocationStateChanged(state: Int, location: Location) {
        UiLog.debug("LocationManager", "subscribeNotifications.subscribeLocationStateChangedEvent",
            DebugStrings.wclLocationToString(location))
        LocationManager.runOnStrand(Runnable { LocationManager.onLocationReceived(location, location.isDisplayed, null) },
            "LocationManager" + "onEventLocationStateChanged." + location.id)
    }
}
