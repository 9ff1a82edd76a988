/*
 * Passes three kinds of callback to one wrapped object, runnable, and each override casts it to
 * the type that callback needs: a video share item, a list of backup thread infos, or the calls
 * log fragment. The right type depends on which callback the adapter was handed to. A call through
 * any other interface fails with a ClassCastException.
 */
package unnamed

import com.lanretix.android.cmail.calls.ui.CallsLogFragment
import com.lanretix.android.cmail.contentshare.ContentShareController
import com.lanretix.android.cmail.contentshare.ContentShareManager
import com.dortatra.wcl.ConversationId
import com.dortatra.wcl.HistoryEntryCallGroup
import com.dortatra.wcl.api.HistoryAPI
import com.dortatra.wcl.api.backup.BackupEstimates

internal class CallGroupCallbackAdapter(val runnable: Any) :
	ContentShareManager.ShareCallback, HistoryAPI.CallGroupCallback, CallGroupListener {

    override fun onComplete() {
        (ContentShareManager.getInstance() as ContentShareController).acceptContentShare((runnable as VideoShareItem))
        (ContentShareManager.getInstance() as ContentShareController).startVideoShare(runnable.videoShare.getPeer())
    }

    override fun containsPinnedConversation(conversationId: ConversationId): Boolean {
        // True when at least one pinned thread's entry URI matches the id; an empty list gives
        // false.
        return (runnable as List<BackupEstimates.ThreadInfo>).any {
            it.isHistoryPinned && ConversationIdMapper.idMatchesUri(conversationId, it.someEntryURI())
        }
    }

    override fun onCallGroupHistoryLoaded(callGroups: List<HistoryEntryCallGroup>) {
        (runnable as CallsLogFragment).let { adapter ->
            ListUtils2.sortList(callGroups, CallGroupItemHandler.INSTANCE)

            val displayItemList = CallsLogFragment.buildCallEntries(callGroups, adapter)

            // The list is sorted and the display items are built on the calling thread, and only
            // the update is posted to the UI thread.
            adapter.runOnUiThread(CallsLogUpdate(adapter, callGroups, displayItemList))
        }
    }
}
