package unnamed

import com.dortatra.wcl.GroupChatInfo

/**
 * Hands the group MMS chat that was just created to the waiting listener; a missing chat (the
 * creation failed) dismisses the listener instead.
 */
class StartNewGroupMmsRunnable(private val groupChatInfo: GroupChatInfo?, private val listener: SelectionListener) : Runnable {

    override fun run() {
        if (groupChatInfo == null) {
            UiLog.warn("ChatControllerUtils", "startNewGroupMms", "no group chat info, creation failed")
            listener.onDismissed()
            return
        }
        listener.onItemSelected(GroupChatInfoCache.getInstance().toCachedInfo(groupChatInfo))
    }
}
