/*
 * Handles the reply to a group chat lookup: a valid URI means the group MMS exists, and its cached
 * form goes straight to the selection listener; otherwise a task is queued that runs
 * MmsSendRunnable with the same flags, listener and participants to create the group.
 */
package unnamed

import com.dortatra.wcl.GroupChatInfo
import com.dortatra.wcl.URI
import com.dortatra.wcl.api.GroupChatAPI

class GroupMmsChatCallback(val flags: Int,
                           val callback: SelectionListener,
                           val participants: Set<URI>) : GroupChatAPI.GroupChatInfoCallback {

    override fun onGroupChatInfo(gcInfo: GroupChatInfo) {
        if (gcInfo.uri.isValid()) {
            val groupInfo = GroupChatInfoCache.getInstance().toCachedInfo(gcInfo)

            UiLog.debug("ChatControllerUtils", "startGroupMmsChat.getGroupChatInfo", "onGroupChatInfo | Group Mms already exists. gcInfo = $groupInfo")

            callback.onItemSelected(groupInfo)
        } else {
            //Create Group Mms
            UiLog.debug("ChatControllerUtils", "startGroupMmsChat.getGroupChatInfo", "Group Mms not found | creating new one")

            WmcTask.TaskBuilder("ChatControllerUtils.startGroupMmsChat").also { task ->
                task.priority = 6

                // In this branch the listener is reached later from the task, not from this call.
                task.runnable = MmsSendRunnable(flags, callback, participants)

                SettingAction.submitTask(task)
            }
        }
    }
}
