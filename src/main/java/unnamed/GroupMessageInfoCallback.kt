package unnamed

import com.dortatra.wcl.GroupChatMessage
import com.dortatra.wcl.URI

/**
 * Shows the delivery info of a group chat message once the group chat info is loaded; a group
 * that can't be loaded shows nothing.
 */
class GroupMessageInfoCallback(
    val view: ConversationView,
    val uri: URI,
    val message: GroupChatMessage
) : ChatInfoListener {

    override fun onResult(info: GroupChatData?) {
        if (info == null) {
            UiLog.warn("ChatUtils", "showGroupMessageInfoDialog", "Invalid group chat info! uri=$uri")
            return
        }
        // The sheet is shown from the main thread, as ConversationView requires.
        val builder = WmcTask.TaskBuilder("ChatUtils.showGroupMessageInfoDialog")
        builder.onMainThread = true
        builder.runnable = Runnable { ChatUtils.showGroupMessageDeliveryInfo(view, uri, message) }
        SettingAction.submitTask(builder)
    }
}
