package unnamed

import android.os.Bundle
import com.dortatra.wcl.GroupChatInfo
import com.dortatra.wcl.URI

class ChatTypeEventHandler(
        private val controller: LocationController, private val extras: Bundle?,
        private val conversationUri: URI?, private val forceRefresh: Boolean
) : ChatInfoListener {
    override fun onResult(info: GroupChatData?) {
        // Chat type decides the send path: broadcast, group MMS, or a single location file.
        if (info?.type === GroupChatInfo.GroupChatType.GC_TYPE_BROADCAST) {
            // broadcast chats send the location to each participant
            BroadcastSender.deliverForLocation(HashSet<URI>(ChatUtils.getParticipantUris(info)),
                    BroadcastLocationCallback(controller, extras, conversationUri))
        } else if (info?.type === GroupChatInfo.GroupChatType.GC_TYPE_GROUPMMS) {
            // Group MMS sending runs as a queued background task with priority 6.
            val builder = WmcTask.TaskBuilder("LocationController.sendLocationGroupMms")
            builder.priority = 6
            // A group MMS gets the location as an MMS file (a map link with a static map image).
            builder.runnable = Runnable { LocationUtils.shareLocationAsFile(extras!!, conversationUri!!) }
            SettingAction.submitTask(builder)
        } else {
            controller.sendLocationFile(extras!!, conversationUri!!, forceRefresh)
        }
    }
}
