/*
 * Opens the backup thread picker. On click it takes the owner's backup-estimate threads, drops
 * blocked ones, orders them by the main chat list's sort mode and maps them to ThreadInfo. Both
 * the full list and the owner's current selection reach ThreadsActivity through BackupHelper cache
 * keys. The activity is started for a result with request code 76, so the result comes back to the
 * owner fragment.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.view.View
import com.lanretix.android.cmail.backup.ui.ThreadsActivity
import com.lanretix.android.cmail.backup.utils.BackupHelper
import com.lanretix.android.cmail.chats.chatlist.ChatListManager
import com.dortatra.wcl.ConversationId
import com.dortatra.wcl.HistoryChatListEntryData
import com.dortatra.wcl.api.backup.BackupEstimates
import java.util.ArrayList
import java.util.LinkedList

class ThreadsBackupClickListener(private val owner: BackupSettingsFragment) : View.OnClickListener {

	override fun onClick(view : View) {
		// Without an attached context the click does nothing.
		val context: Context = owner.context ?: return

		val threadInfoFromEstimates: List<BackupEstimates.ThreadInfo> = owner.estimates.threads()
		val threadInfoFromEstimatesFilteredBlocked: MutableList<BackupEstimates.ThreadInfo> = ArrayList()
		for (threadInfo in threadInfoFromEstimates) {
			if (!threadInfo.isBlocked) {
				threadInfoFromEstimatesFilteredBlocked.add(threadInfo)
			}
		}

		val threadUnreadCounts: ThreadUnreadCounts = ThreadUnreadCounts(threadInfoFromEstimatesFilteredBlocked)
		val starredFilter = SettingsFilter()
		val callGroupCallbackAdapter = CallGroupCallbackAdapter(threadInfoFromEstimatesFilteredBlocked)
		val mainChatListSortMode = (ChatListManager.getMainChatList() as ManagedChatList).configuration.sortMode

		// The comparator is chosen from the main chat list's sort mode. A null or other mode
		// leaves BackupThreadInfoMapper.defaultInstance as it was, so the last chosen comparator
		// is reused.
		if (mainChatListSortMode != null) {
			when (mainChatListSortMode) {
				"FAVOURITES" -> BackupThreadInfoMapper.defaultInstance = HistoryEntryComparator(callGroupCallbackAdapter, starredFilter)
				"TIME" -> BackupThreadInfoMapper.defaultInstance = HistoryEntryTimeComparator(callGroupCallbackAdapter)
				"UNREAD" -> BackupThreadInfoMapper.defaultInstance = ConversationHistoryComparator(callGroupCallbackAdapter, threadUnreadCounts)
			}
		}

		// Only threads whose mapped ThreadInfo has content become entries; each + builds a new
		// list.
		var threadInfoToldLongerThanThreeYears: List<HistoryChatListEntryData<Any>> = LinkedList<HistoryChatListEntryData<Any>>()
		for (currThread in threadInfoFromEstimatesFilteredBlocked) {
			if (!BackupThreadInfoMapper.toThreadInfo(currThread).hasContent()) {
				continue
			}
			threadInfoToldLongerThanThreeYears = threadInfoToldLongerThanThreeYears +
					HistoryChatListEntryData<Any>(currThread.someEntryURI(), BackupThreadInfoMapper.emptyHistoryId, currThread.isGC(), null, currThread.lastEntryTimestamp(), currThread.numUnreadEntries(), 0, null, null)
		}

		ListUtils2.sortList(threadInfoToldLongerThanThreeYears, BackupThreadInfoMapper.defaultInstance)

		val mappedThreadInfoFromEstimates: List<ThreadInfo> = BackupThreadInfoMapper.mapThreadInfos(threadInfoFromEstimatesFilteredBlocked)

		// An empty side gives an empty result. Otherwise each sorted entry is matched to the
		// mapped thread whose name gives the same ConversationId as its uri, keeping the sorted
		// order. Unmatched entries are reported and dropped, and each lookup scans the whole
		// mapped list.
		val mappedThreads: List<ThreadInfo> = if (threadInfoToldLongerThanThreeYears.isEmpty() || mappedThreadInfoFromEstimates.isEmpty()) {
			UiLog.debug("ThreadInfoMapper", "transformToThreadInfo", "Empty list!")
			ArrayList()
		} else {
			val tmpMappedThreads = ArrayList<ThreadInfo>()
			for (conversation in threadInfoToldLongerThanThreeYears) {
				val chatListConversationId: String = ConversationId(conversation.uri).toString()
				val matchingThreadInfo = mappedThreadInfoFromEstimates.firstOrNull { ConversationId(it.name).toString() == chatListConversationId }
				if (matchingThreadInfo == null) {
					UiLog.reportAssertException(RuntimeException("Not able to find matching thread! Entry=" + DebugStrings.historyEntryToString(conversation)))
				} else {
					tmpMappedThreads.add(matchingThreadInfo)
				}
			}
			tmpMappedThreads
		}

		// filter away threads which don't have any activity
		val filteredMappedThreads = ArrayList<ThreadInfo>()
		for (t in mappedThreads) {
			if (t.hasContent()) {
				filteredMappedThreads.add(t)
			}
		}

		// Snapshot of the owner's selection, so changes after the click do not alter what is
		// cached.
		val selectedThreads = ArrayList(owner.selectedThreads)

		// Both lists are cached under the owner's lazy keys, which keep one value once computed,
		// so each click overwrites the previous lists; the activity receives only the keys.
		val allThreadsInfoListCacheRequestKey = owner.threadsKeyLazy.value
		BackupHelper.setThreadInfoList(allThreadsInfoListCacheRequestKey, filteredMappedThreads)

		val selectedThreadsInfoListCacheRequestKey = owner.selectedThreadsKeyLazy.value
		BackupHelper.setThreadInfoList(selectedThreadsInfoListCacheRequestKey, selectedThreads)

		TypingNotificationHelper.getSharedInstance()

		val intent: Intent = Intent(context, ThreadsActivity::class.java)
				.putExtra("com.lanretix.android.cmail.intent.extra.EXTRA_THREAD_INFO_LIST_CACHE_REQUEST_KEY", allThreadsInfoListCacheRequestKey)
				.putExtra("com.lanretix.android.cmail.intent.extra.EXTRA_SELECTED_THREADS_INFO_LIST_CACHE_REQUEST_KEY", selectedThreadsInfoListCacheRequestKey)

		owner.startActivityForResult(intent, 76)
	}

}
