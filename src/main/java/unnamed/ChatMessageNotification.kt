/*
 * Push notification for a new message in a single chat that also keeps a notification type given
 * at construction. When asked to update the name, it sets the ticker and title from the display
 * name. Between onResume and onPause it stays subscribed to app lock changes and reposts itself on
 * each change.
 */
package unnamed

import com.lanretix.android.cmail.R
import com.lanretix.android.cmail.WmcApplication
import com.lanretix.android.cmail.privacy.AppPrivacyManager
import com.dortatra.wcl.COMLibApp

class ChatMessageNotification(
    category: Int,
    senderPeer: SenderPeer,
    newChatSession: Boolean,
    syncId: String,
    timestamp: Long,
    notificationType: Int
) :
    SingleChatPushNotification(category, senderPeer, newChatSession, syncId, timestamp), AppLockStateListener {

    @JvmField
    val notificationType: Int

    init {
        this.notificationType = notificationType
    }

    /**
     * Returns true after setting the ticker from the localized new-message text and the title from
     * displayName, which must be non-null here because of the assertion.
     */
    override fun shouldUpdateName(): Boolean {
        if (WmcApplication.debuggable) {
        }
        val ticker: String = COMLibApp.getContext().getString(R.string.notification_ticker_joyn_chat_new_message, displayName)
        setTicker(ticker)
        setTitle(displayName!!)
        return true
    }

    override fun getNotificationType(): Int {
        return notificationType
    }

    /**
     * The lock state decides what the notification may show, so a visible one is posted again.
     */
    override fun onAppLockStateChanged() {
        notifyNotificationChanged()
    }

    override fun onPause() {
        val privacyManager: AppPrivacyManagerImpl = AppPrivacyManager.getInstance() as AppPrivacyManagerImpl
        // Unsubscribing before the superclass pause means a paused notification is no longer
        // reposted on lock changes.
        privacyManager.unsubscribeOnAppLockStateChanged(this)
        super.onPause()
    }

    override fun onResume() {
        val privacyManager: AppPrivacyManagerImpl = AppPrivacyManager.getInstance() as AppPrivacyManagerImpl
        privacyManager.subscribeOnAppLockStateChanged(this)
        super.onResume()
    }
}
