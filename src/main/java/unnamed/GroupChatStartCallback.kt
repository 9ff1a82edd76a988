package unnamed

import com.dortatra.wcl.GroupChatInfo
import com.dortatra.wcl.api.GroupChatAPI
import com.dortatra.wcl.sdk.filestore.FileStorePath

/**
 * Callback handling the group chat info lookup when starting a group chat
 *
 * @param participants set of participants uri to be added in the group chat
 * @param subject      group chat subject to be set
 * @param picture      picture to be set
 * @param listener     listener notified with the selected group chat
 */
internal class GroupChatStartCallback(
    private val participants: Set<String>,
    private val subject: String,
    private val picture: FileStorePath?,
    private val listener: SelectionListener?
) : GroupChatAPI.GroupChatInfoCallback {

    override fun onGroupChatInfo(groupChatInfo: GroupChatInfo) {
        // An invalid URI means no group with these participants exists, so a new group is created
        // with the given subject and picture.
        if (!groupChatInfo.uri.isValid) {
            UiLog.debug(
                "ChatControllerUtils",
                "startGroupChat.getGroupChatInfo",
                "GC not found, creating new one"
            )
            // Group chat DOES NOT exist yet
            // Create new group chat using specified participants, subject and picture (if specified)
            val builder = WmcTask.TaskBuilder("ChatControllerUtils.onStateChanged.1")
            // Creation and picture update both run as background tasks at the same priority, never
            // on the callback's thread.
            builder.priority = 6
            builder.runnable = Runnable {
                mChatController.startGroupChat(participants, subject, picture, listener)
            }
            SettingAction.submitTask(builder)
        } else {
            // Convert to cached group chat info
            val gcInfo = GroupChatInfoCache.getInstance().toCachedInfo(groupChatInfo)
            UiLog.debug(
                "ChatControllerUtils",
                "startGroupChat.getGroupChatInfo",
                "GC already exists. gcInfo = $gcInfo"
            )

            // Cache group chat info
            GroupChatInfoCache.getInstance().cacheInfoIfValid(gcInfo)

            // With no new picture the existing group is selected right away; otherwise selection
            // waits until the picture conversion finishes.
            if (picture == null) {
                // New picture NOT defined, call select action
                UiLog.debug(
                    "ChatControllerUtils",
                    "startGroupChat.getGroupChatInfo",
                    "No new picture defined, use current GC picture"
                )
                listener?.onItemSelected(gcInfo)
            } else {
                // Picture defined, convert the image and update GC internal picture, if new one was set
                UiLog.debug(
                    "ChatControllerUtils",
                    "startGroupChat.getGroupChatInfo",
                    "New picture defined, update current GC picture"
                )
                val builder = WmcTask.TaskBuilder("ChatControllerUtils.onStateChanged.2")
                builder.priority = 6
                builder.runnable = Runnable {
                    mChatController.updateGroupChatPicture(
                        groupChatInfo,
                        picture,
                        ImageConversionResult { _, _, fsPath ->
                            if (listener != null) gcInfo.groupChatPicture = fsPath
                            // Call select action
                            listener?.onItemSelected(gcInfo)
                        })
                }
                SettingAction.submitTask(builder)
            }
        }
    }
}
