/*
 * Subscribes HiddenConversationsManager to hidden-history updates from the peer API and registers
 * a local broadcast receiver for "action.load.chat". It then reloads the manager's cached hidden
 * conversation ids from historyGetAllHidden and marks the manager initialized.
 */
package unnamed

import android.content.IntentFilter
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.lanretix.android.cmail.chats.hidden.HiddenConversationsManagerSubscribeBackupEventsRestoreStateBroadcastReceiverClosure
import com.dortatra.wcl.COMLibApp

class HiddenConversationsReloader : Runnable {
    override fun run() {
        val manager = HiddenConversationsManager
        COMLibApp.comLibCoreInstance().apis().peer().subscribeHistoryHidden(manager)
        val receiver = HiddenConversationsManagerSubscribeBackupEventsRestoreStateBroadcastReceiverClosure()
        val filter = IntentFilter()
        filter.addAction("action.load.chat")
        LocalBroadcastManager.getInstance(COMLibApp.getContext()).registerReceiver(receiver, filter)
        val set = HiddenConversationsManager.conversationHiddenIds
        // Clearing before addAll drops ids that are no longer hidden, so the set holds the current
        // snapshot instead of accumulating old entries.
        set.clear()
        set.addAll(ConversationIdMapper.toConversationIds(COMLibApp.comLibCoreInstance().apis().peer().historyGetAllHidden()))
        HiddenConversationsManager.initialized = true
        UiLog.debug("HiddenConversationsManager", "reloadCachedSnapshot", "Snapshot = $set")
    }
}
