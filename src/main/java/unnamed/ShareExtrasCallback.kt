package unnamed

import android.os.Bundle
import com.dortatra.wcl.Location
import com.dortatra.wcl.URI
import com.dortatra.wcl.api.BroadcastAPI

/**
 * A location picked in the composer for several recipients: once their uris are converted
 * (BroadcastSender.deliverForLocation) the location in the picker's extras goes out as one
 * broadcast, and the composer's ShareHelper opens that broadcast when it is sent. The composer's
 * counterpart of BroadcastLocationShareCallback.
 */
class ShareExtrasCallback(
    private val helper: ShareHelper,
    private val extras: Bundle?
) : BroadcastSender.UriCallbackAdapter(), BroadcastAPI.LocationCallback {

    override fun onUrisReady(newContacts: HashSet<URI>) {
        val locationExtras = extras
        if (locationExtras == null) {
            UiLog.error(helper.composer.logTag, "shareLocation.onUrisReady", "No location extras")
            return
        }
        LocationUtils.sendLocationBroadcast(newContacts, locationExtras, this)
    }

    override fun onLocation(location: Location?) {
        if (location == null) {
            UiLog.warn(helper.composer.logTag, "shareLocation.onLocation", "Location not sent")
            return
        }
        helper.onBroadcastLocationSent(location)
    }
}
