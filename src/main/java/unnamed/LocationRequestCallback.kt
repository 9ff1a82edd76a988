package unnamed

import android.os.Bundle
import com.dortatra.wcl.GroupChatInfo
import com.dortatra.wcl.URI

/**
 * Sends a location to a group chat once its info is known: a broadcast list gets it through the
 * broadcast API, addressed to its participants; any other group through the controller.
 */
class LocationRequestCallback(
    private val controller: LocationController,
    private val data: Bundle,
    private val uri: URI,
    private val isSlot: Boolean
) : ChatInfoListener {

    override fun onResult(groupChatData: GroupChatData?) {
        if (groupChatData != null && groupChatData.type == GroupChatInfo.GroupChatType.GC_TYPE_BROADCAST) {
            LocationUtils.sendLocationBroadcast(uri, groupChatData.participants.mapTo(HashSet()) { it.uri }, data)
            return
        }
        controller.sendLocationFile(data, uri, isSlot)
    }
}
