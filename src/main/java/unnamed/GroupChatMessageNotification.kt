package unnamed

import com.lanretix.android.cmail.R
import com.lanretix.android.cmail.WmcApplication
import com.lanretix.android.cmail.privacy.AppPrivacyManager
import com.dortatra.wcl.COMLibApp
import com.dortatra.wcl.ConversationId

class GroupChatMessageNotification(
        id: Int,
        senderPeer: SenderPeer,
        syncId: String,
        messageTimestamp: Long,
        gcConversationId: ConversationId,
        gcSubject: String,
        private val notificationType: Int
) : BaseGroupChatNotification(id, senderPeer, syncId, messageTimestamp,
        gcConversationId, gcSubject), AppLockStateListener {

    /**
     * The ticker is always rebuilt from the current content view and this always reports that a
     * ticker should be shown.
     */
    override fun shouldUpdateName(): Boolean {
        val isDebug = WmcApplication.debuggable
        ticker = COMLibApp.getContext().getString(R.string.notification_ticker_joyn_chat_new_message, contentView)
        return true
    }

    /**
     * Lock state events are followed only while resumed; unsubscribing before the base pause keeps
     * the listener from outliving the visible state.
     */
    override fun onPause() {
        (AppPrivacyManager.getInstance() as AppPrivacyManagerImpl).unsubscribeOnAppLockStateChanged(this)
        super.onPause()
    }

    override fun onResume() {
        (AppPrivacyManager.getInstance() as AppPrivacyManagerImpl).subscribeOnAppLockStateChanged(this)
        super.onResume()
    }

    /** The last constructor argument is the history type, as ChatMessageNotification's (1 = chat message). */
    override fun getNotificationType(): Int = notificationType

    /** The lock state decides what the notification may show, so a visible one is posted again. */
    override fun onAppLockStateChanged() {
        notifyNotificationChanged()
    }
}
