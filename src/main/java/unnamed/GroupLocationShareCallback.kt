package unnamed

import android.os.Bundle
import com.lanretix.android.cmail.sharewith.ShareWithActionActivity
import com.dortatra.wcl.GroupChatInfo

/**
 * Continues a location share to one group chat once its info is known: a broadcast list gets the
 * location through the broadcast API, addressed to its participants, and the share ends on the
 * main screen; any other group opens its location share screen, as a single RCS peer does.
 */
class GroupLocationShareCallback(
    private val extras: Bundle,
    private val activity: ShareWithActionActivity
) : ChatInfoListener {

    override fun onResult(groupChatData: GroupChatData?) {
        if (groupChatData == null) {
            UiLog.warn(activity.logTag, "shareLocation.onResult", "no group chat info")
            activity.runOnUiThread { activity.finishSharing(true) }
            return
        }
        val uri = groupChatData.uri
        activity.runOnUiThread {
            if (groupChatData.type == GroupChatInfo.GroupChatType.GC_TYPE_BROADCAST) {
                LocationUtils.sendLocationBroadcast(uri, groupChatData.participants.mapTo(HashSet()) { it.uri }, extras)
                activity.startActivity(IntentCreator.createAppHomeIntent(activity))
            } else {
                activity.startActivity(IntentCreator.createGeoLocationIntent(activity, uri, false, extras))
            }
            ChatFileTransferUtils.dismissShareWithForwardLoading(activity, true)
        }
    }
}
