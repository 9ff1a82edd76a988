/*
 * Notification for one chat message that keeps its body in step with privacy state and can be
 * written out as JSON for restoring. The message's history timestamp becomes the notification
 * time. While resumed, it listens to app lock changes and remote configuration. A lock change
 * re-runs hasPendingChange as a privacy change and reposts only if the body changed. A
 * configuration update submits a task.
 */
package unnamed

import android.text.TextUtils
import com.lanretix.android.cmail.privacy.AppPrivacyManager
import com.dortatra.wcl.ChatMessage
import com.dortatra.wcl.Configuration
import com.dortatra.wcl.HistoryID
import com.dortatra.wcl.URI
import org.json.JSONException
import org.json.JSONObject

class ChatMessageRestorable(
    chatId: Int,
    pushNotificationType: Int,
    val message: ChatMessage,
) : SinglePeerChatbotNotification(
    chatId,
    pushNotificationType,
    message.peer
), AppLockStateListener, RemoteConfig.AvailabilityListener {

    init {
        setTimeStamp(message.historyTimestamp.time)
    }

    /**
     * Uses history type 1 with the message id; getJsonForRestore writes the same pair as
     * history_type and history_id.
     */
    override fun getHistoryId(): HistoryID? = HistoryID(1, message.id)

    /**
     * Incoming messages point at the peer's target URI and outgoing ones at the user's own URI.
     */
    override fun getUri(): URI? = if (message.incoming) targetUri else AppUtils.getMyUri()

    override fun onPause() {
        super.onPause()

        (AppPrivacyManager.getInstance() as AppPrivacyManagerImpl).unsubscribeOnAppLockStateChanged(this)
        RemoteConfig.instance.removeListener(this)
    }

    /**
     * Subscriptions made here are removed in onPause, so both listeners fire only between resume
     * and pause.
     */
    override fun onResume() {
        super.onResume()

        (AppPrivacyManager.getInstance() as AppPrivacyManagerImpl).subscribeOnAppLockStateChanged(this)
        RemoteConfig.instance.addListener(this)
    }

    override fun onConfigurationUpdated(configuration: Configuration, isOldConfig: Boolean) {
        SettingAction.submitTask(WmcTask
            .TaskBuilder(SinglePeerChatbotNotification.TAG)
            .setRunnable(
                MultiTaskRunnable6(
                    this,
                    8
                )
            )
            )
    }

    /**
     * A lock state change is a privacy change, so a visible notification is posted again when its
     * body changes.
     */
    override fun onAppLockStateChanged() {
        if (hasPendingChange(true)) {
            notifyNotificationChanged()
        }
    }

    /**
     * Returns true and stores the new text only when the body differs. A privacy change for a peer
     * that is not an SMS manipulation originator changes nothing. Without a privacy change, a
     * normal peer gets the raw content. An originator gets the content with manipulated numbers
     * replaced if the message is incoming over a supported tech, and otherwise an empty body.
     */
    override fun hasPendingChange(isPrivacyChange: Boolean): Boolean {
        val isSmsManipulationOriginator = ChatUtils.isSmsManipulationOriginator(message.peer)
        if (!isPrivacyChange || isSmsManipulationOriginator) {
            val oldBody = text

            val newBody: CharSequence = when {
                !isPrivacyChange && !isSmsManipulationOriginator -> message.content
                else -> {
                    if (message.incoming && TechUtils.isSupportedTech(message.tech)) {
                        ChatUtils.replaceManipulatedNumbers(message.content)
                    } else {
                        ""
                    }
                }
            }

            if (!TextUtils.equals(oldBody, newBody)) {
                text = newBody.toString()
                return true
            }
        }

        return false
    }

    /**
     * A JSONException is reported as an assertion and turns into null instead of propagating.
     */
    override fun getJsonForRestore(): JSONObject? {
        return try {
            JSONObject().apply {
                put("history_type", 1)
                put("history_id", message.id)
                put("numbers", number)
                put("timestamp", timeStamp)
                put("alert_timestamp", alertTime)
                put("is_bot", ChatbotsUtils.isChatbotValid(targetUri))
                put("messages", serializeMessages())
            }
        } catch (e: JSONException) {
            UiLog.reportAssertException(IllegalStateException("getJsonForRestore error", e))
            null
        }
    }
}
