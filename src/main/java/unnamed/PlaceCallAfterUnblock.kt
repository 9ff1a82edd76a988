package unnamed

import com.dortatra.wcl.URI

/**
 * Places the call from the dialer once the peer, blocked when the call was asked for, has been
 * unblocked.
 */
class PlaceCallAfterUnblock(
    private val fragment: DialerFragment,
    private val uri: URI,
    private val record: Boolean,
    private val techType: String?
) : BlackListListener {

    override fun onTransferUpdated(chatbotUri: URI, addedToBlackList: Boolean) {
        UiLog.debug(fragment.logTag, "placeCall.onUnblocked", "uri=$chatbotUri success=$addedToBlackList")
        // A failed unblock leaves the peer blocked, so no call is placed.
        if (addedToBlackList) {
            fragment.runOnUiThread(Runnable { fragment.placeCall(uri, techType, record) })
        }
    }
}
