/*
 * Handles flash messages and group chat messages, and reports feature availability according to
 * the type given at construction. When the app is in the foreground, a flash message is shown on
 * the current activity's UI thread; otherwise it is shown as a notification. Incoming group
 * messages are logged and handed to UncheckedMessagesTracker.
 */
package unnamed

import com.lanretix.android.cmail.BaseActivity
import com.lanretix.android.cmail.chats.ChatManager
import com.dortatra.wcl.ChatMessage
import com.dortatra.wcl.GroupChatMessage
import com.dortatra.wcl.URI
import com.dortatra.wcl.api.ConversationAPI
import com.dortatra.wcl.api.GroupChatAPI
import com.dortatra.wcl.sdk.platform.PlatformService

class GroupMessageListener(private val type: Int) :
    FeatureToggle,
    ConversationAPI.EventFlashMessageAddedCallback,
    GroupChatAPI.EventGroupChatMessageAddedCallback {

    override fun isFeatureEnabled(): Boolean {
        // Type 3 checks ServiceFeatures capability; every other type asks RemoteConfig's instance.
        return when (type) {
            3    -> ServiceFeatures.isCapabilityReady()
            else -> RemoteConfig.instance.isAvailable()
        }
    }

    override fun onEventFlashMessageAdded(message: ChatMessage) {
        UiLog.debug(
            "ChatManager", "subscribeNotifications.subscribeEventFlashMessageAdded",
            DebugStrings.chatMessageToString(message)
        )

        if (PlatformService.getInstance().isAppForeground()) {
            // If there is no current activity, nothing is shown for this message.
            BaseActivity.currentActivity?.let { activity ->
                activity.runOnUiThread(ActionRunnable8(2, activity, message))
            }
        } else {
            ChatManager.showFlashMessageNotification(message, null)
        }
    }

    override fun onEventGroupChatMessageAdded(uri: URI?, message: GroupChatMessage) {
        // Outgoing messages are ignored; only incoming ones are logged and tracked.
        if (message.incoming) {
            DebugLogger.logMessage("New group message: ", DebugStrings.groupChatMessageToString(message), "UncheckedMessagesManager", "subscribeEvents.subscribeEventGroupChatMessageAdded")

            UncheckedMessagesTracker.handleNewChatMessage(message)
        }
    }

    /**
     * For example, buildMessageText("a=", "x", " n=", " end", 5) yields "a=x n=5 end"; a null
     * value appends "null".
     */
    companion object {
        /**
         * Starts a log line "label value nextLabel number lastLabel"; callers append the last
         * value (ChatbotsStoreController's request logs).
         */
        @JvmStatic
        fun buildMessageText(label: String, value: String?, nextLabel: String, lastLabel: String, number: Int): StringBuilder =
            StringBuilder(label).append(value).append(nextLabel).append(number).append(lastLabel)
    }
}
