package unnamed

import com.lanretix.android.cmail.chats.revoke.RevokeManager

/**
 * Once the broadcast's info is known, loads its revoke entries from the revoke manager and then
 * their history entries, which BroadcastRevokeEntriesLoadedHandler turns into the list items.
 */
internal class EntriesRefreshCallback(private val fragment: BroadcastRevokeEntriesFragment) : ChatInfoListener {
    override fun onResult(groupChatData: GroupChatData?) {
        if (groupChatData == null) {
            // No broadcast to show entries for: an empty list closes the screen.
            UiLog.warn(fragment.logTag, "refreshEntries", "no broadcast info for uri=${fragment.chatUri}")
            fragment.setAdapterItems(ArrayList<Any>())
            return
        }
        RevokeManager.getInstance().loadBroadcastChatRevokeEntries(fragment.chatUri) { entries ->
            val ids = BroadcastRevokeEntriesFragment.toHistoryIds(entries.messages, 1)
            ids.addAll(BroadcastRevokeEntriesFragment.toHistoryIds(entries.fileTransfers, 2))
            ids.addAll(BroadcastRevokeEntriesFragment.toHistoryIds(entries.locations, 16384))
            HistoryFragmentHelper.getHistoryApi().loadEntriesIds(BroadcastRevokeEntriesLoadedHandler(fragment, entries), ids)
        }
    }
}
