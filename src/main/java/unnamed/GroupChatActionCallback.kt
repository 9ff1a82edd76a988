/*
 * One callback object in three roles: it logs the outcome of a group chat participant action,
 * filters out conversations whose id parses to a valid chatbot, and answers a feature check chosen
 * by mode.
 */
package unnamed

import android.content.res.Configuration
import com.lanretix.android.cmail.utils.DeviceUtils
import com.dortatra.wcl.COMLibApp
import com.dortatra.wcl.ConversationId
import com.dortatra.wcl.api.GroupChatAPI

class GroupChatActionCallback(val mode : Int) : GroupChatAPI.GroupChatParticipantActionCallback, FeatureToggle, ConversationFilter {
    override fun onGroupChatParticipantAction(success: Boolean) {
        LogHelper.debug(success, "removing participant success= ", "ChatUtils", "removeParticipant.removeParticipants")
    }

    override fun accepts(conversationId: ConversationId): Boolean {
        return !ChatbotsUtils.isChatbotValid(PhoneNumberHelperHolder.getUriHelper().parse(conversationId.id).build())
    }

    override fun isFeatureEnabled() : Boolean {
        return when (mode) {
            // Mode 1 needs account credentials, an available remote config, a non-tablet device
            // and a non-landscape orientation; every other mode returns true.
            1 -> {
                ServiceFeatures.hasAccountCredentials()
                        && RemoteConfig.instance.isAvailable() &&
                        !DeviceUtils.isTablet() && COMLibApp.getContext().resources.configuration.orientation != Configuration.ORIENTATION_LANDSCAPE
            }

            else -> {
                // Accessing the instance fails fast when the Adjust API was never initialized
                if (!ServiceFeatures.hasWaeConfig()) AdjustManager.adjustApiInstance
                true
            }
        }
    }
}
