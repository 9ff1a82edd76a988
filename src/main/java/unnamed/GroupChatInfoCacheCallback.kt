/*
 * Takes group chat info from GroupChatAPI and submits a task that runs HistoryEventsNotifier with
 * the cache, URI, caller's callback and kind 0. The callback itself does no processing.
 */
package unnamed

import com.dortatra.wcl.GroupChatInfo
import com.dortatra.wcl.URI
import com.dortatra.wcl.api.GroupChatAPI

class GroupChatInfoCacheCallback(
    @JvmField val history: GroupChatInfoCache,
    @JvmField val uri: URI,
    @JvmField val callback: GroupChatInfoCache.GroupChatInfoCallback) : GroupChatAPI.GroupChatInfoCallback {

    override fun onGroupChatInfo(groupChatInfo: GroupChatInfo) {
        WmcTask.TaskBuilder("$TAG.getGroupChatInfoFromHistory").apply {
            runnable = HistoryEventsNotifier(history, groupChatInfo, uri, callback, 0)
        }.also { SettingAction.submitTask(it) }
    }

    companion object {
        private const val TAG = "GroupChatInfoCache"
    }
}
