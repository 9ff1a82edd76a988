package unnamed

import android.os.Bundle
import com.lanretix.android.cmail.sharewith.ShareWithActionActivity
import com.dortatra.wcl.Location
import com.dortatra.wcl.URI
import com.dortatra.wcl.api.BroadcastAPI

/**
 * Shares a location with several recipients through one broadcast once their uris are converted;
 * when the location is sent, the share ends on the main screen.
 */
class BroadcastLocationShareCallback(
    private val extras: Bundle,
    private val activity: ShareWithActionActivity
) : BroadcastSender.UriCallbackAdapter(), BroadcastAPI.LocationCallback {

    override fun onUrisReady(newContacts: HashSet<URI>) {
        LocationUtils.sendLocationBroadcast(newContacts, extras, this)
    }

    override fun onLocation(location: Location?) {
        UiLog.debug(activity.logTag, "shareLocation.onLocation", "location=$location")
        activity.runOnUiThread {
            activity.startActivity(IntentCreator.createAppHomeIntent(activity))
            ChatFileTransferUtils.dismissShareWithForwardLoading(activity, true)
        }
    }
}
