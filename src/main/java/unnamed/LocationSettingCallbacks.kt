package unnamed

import android.content.Intent
import android.net.Uri
import com.dortatra.wcl.URI

/**
 * Action of the location row of the chatbot details: shows the chatbot's location on the map, or,
 * when it has no valid coordinates, looks its address up in a maps app.
 */
class LocationSettingCallbacks(
    private val address: String?,
    private val latitude: Double,
    private val longitude: Double,
    private val chatbotUri: URI
) : CustomRequest.MenuAction() {

    override fun handle(parentFragment: ResultForwardingFragment) {
        if (LocationUtils.isValidCoordinate(latitude, longitude)) {
            LocationUtils.openLocationView(parentFragment, address, latitude, longitude, null, chatbotUri)
            return
        }
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0?q=" + Uri.encode(address)))
        if (!AppUtils.safeStartActivity(parentFragment, intent)) {
            UiLog.warn("ChatbotDetailsFragment", "openLocation", "No application to handle intent. $intent")
        }
    }
}
