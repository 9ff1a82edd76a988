/*
 * Acts as three callbacks at once: a feature check whose rule depends on mode, a handler for
 * updated group chat messages that may dismiss a chat notification, and a handler for incoming
 * locations that records them as unchecked. The companion adds string-joining helpers.
 */
package unnamed

import com.lanretix.android.cmail.chats.ChatManager
import com.lanretix.android.cmail.notifications.AppNotificationManager
import com.dortatra.wcl.GroupChatMessage
import com.dortatra.wcl.Location
import com.dortatra.wcl.URI
import com.dortatra.wcl.api.ConversationAPI
import com.dortatra.wcl.api.GroupChatAPI

class MessageFormatter2(@JvmField val mode: Int) :
    GroupChatAPI.EventGroupChatMessageUpdatedCallback,
    FeatureToggle,
    ConversationAPI.EventIncomingLocationCallback {

    companion object {
        /**
         * A null s1 is appended as the text "null", so concat("a", null) gives "anull".
         */
        @JvmStatic
        fun concat(s: String, s1: String?): String {
            return StringBuilder(s)
                .append(s1)
                .toString()
        }

        /**
         * Appends the four parts in order, and any null part becomes "null".
         */
        @JvmStatic
        fun concat(s: String, s1: String?, s2: String, s3: String?): String {
            return StringBuilder(s)
                .append(s1)
                .append(s2)
                .append(s3)
                .toString()
        }

        /** Joins a prefix and a name, as the SMS providers build their log tag ("COMLib." + kind). */
        @JvmStatic
        fun join(prefix: String, name: String?): String = concat(prefix, name.toString())
    }

    /**
     * Mode 2 asks only QuickShareUtils with argument 1. Any other mode is enabled when the remote
     * config is available or SMS over IP is on.
     */
    override fun isFeatureEnabled(): Boolean {
        return when (mode) {
            2 -> QuickShareUtils.isQuickShareActionToggleAvailable(1)
            else -> RemoteConfig.instance.isAvailable() || ServiceFeatures.isSmsOverIpEnabled()
        }
    }

    override fun onEventGroupChatMessageUpdated(uri: URI?, message: GroupChatMessage) {
        UiLog.debug("ChatManager", "subscribeNotifications.subscribeEventGroupChatMessageUpdated",
            "handleOnEventGroupChatMessageUpdated. uri=" + uri + " | " + DebugStrings.groupChatMessageToString(message))
        val helper = ChatManager.requestHelper
        // The two conditions together reach the dismissal only for a message that is incoming,
        // displayed and not accepted by the junk controller. The uri must then be non-null, or the
        // !! throws.
        if (!message.incoming || !helper.junkController.isAcceptable(message)) {
            if (message.incoming && message.displayed) {
                AppNotificationManager.getController().dismissNotification(5, NotificationUtils.getUriHash(uri!!), ChatMessageNotificationFilter(message))
            }
        }
    }

    override fun onEventIncomingLocation(id: Int, location: Location, flags: Int) {
        // Outgoing locations are ignored. Incoming ones are logged and recorded with flag 16384.
        if (location.isIncoming) {
            DebugLogger.logMessage("New location: ", DebugStrings.wclLocationToString(location), "UncheckedMessagesManager", "subscribeEvents.subscribeIncomingLocationEvent")
            UncheckedMessagesTracker.recordUncheckedLocation(location, 16384)
        }
    }
}
