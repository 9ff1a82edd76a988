package unnamed

import android.os.Bundle
import com.dortatra.wcl.URI

/**
 * Sends a location to the participants of a broadcast chat once their uris are converted
 * (ChatTypeEventHandler): the location of the extras goes out through the broadcast API, addressed
 * to the broadcast chat, as LocationRequestCallback does for a broadcast list.
 */
class BroadcastLocationCallback(
    private val controller: LocationController,
    private val extras: Bundle?,
    private val conversationUri: URI?
) : BroadcastSender.UriCallbackAdapter() {

    override fun onUrisReady(newContacts: HashSet<URI>) {
        if (extras == null || conversationUri == null) {
            UiLog.warn("LocationController", "sendLocationBroadcast", "no location or no chat to send it to")
            return
        }
        LocationUtils.sendLocationBroadcast(conversationUri, newContacts, extras)
    }
}
