/*
 * Builds the rows of a conversation's chat settings screen and tells settings fragments to
 * refresh. Each factory method creates a CustomRequest or ToggleSetting keyed by a fixed string,
 * sets its title resource and checked state, and attaches a callback object that receives the
 * conversation data it needs. The notify methods accept only fragments that implement both
 * ResultForwardingFragment and SettingsListener, and post their runnables to the UI thread. The
 * object holds no state, so calls can come in any order.
 */
package unnamed

import android.content.Context
import androidx.fragment.app.Fragment
import com.lanretix.android.cmail.R
import com.dortatra.wcl.GroupChatUtils
import com.dortatra.wcl.URI

object ChatSettingsItems {
    @JvmStatic
    fun getRevokeTypeLabel(context: Context, setting: Int): String {
        // Only 0, 1 and 2 have labels; any other value, such as 3, is reported as an assertion and
        // gives an empty string instead of throwing.
        return when (setting) {
            0 -> context.getString(R.string.setting_revoke_file_type_option_send_always)
            1 -> context.getString(R.string.setting_revoke_file_type_option_send_never)
            2 -> context.getString(R.string.setting_revocation_type_option_always_ask)
            else -> {
                UiLog.reportAssertException(IllegalStateException("RevokeTypeSettingOption state not found=$setting"))
                ""
            }
        }
    }

    @JvmStatic
    fun notifyChange(f: Fragment?, message: String) {
        // Only fragments that are both ResultForwardingFragment and SettingsListener can be refreshed;
        // anything else, including null, is logged and ignored.
        if (f is ResultForwardingFragment && f is SettingsListener) {
            // The refresh runnable is posted to the UI thread through the fragment, so callers on
            // background threads can use this method.
            f.runOnUiThread(TaskRunnable9(2, f, message))
        } else {
            UiLog.error("ChatDetailsSettingsBuilder", "notifyChange", "Invalid fragment!")
        }
    }

    @JvmStatic
    fun notifyListChange(f: Fragment?) {
        if (f is ResultForwardingFragment && f is SettingsListener) {
            f.runOnUiThread(DispatchRunnable28(f, 2))
        } else {
            UiLog.error("ChatDetailsSettingsBuilder", "notifyListChange", "notifyChange: Invalid fragment!")
        }
    }

    @JvmStatic
    fun changeBackgroundItem(handler: ChatBackgroundHost?): CustomRequest {
        return CustomRequest("change_background").apply {
            callbacks = ResultCallbackAdapter(handler)
            titleRes = R.string.chat_more_option_change_background
        }
    }

    @JvmStatic
    fun muteNotificationItem(conversation: URI, checked: Boolean): CustomRequest {
        // The group flag and conversation id are worked out once here and handed to the callback
        // along with the initial checked state.
        val group = GroupChatUtils.isGroupChatURI(conversation)
        val id = ConversationIdMapper.toConversationId(conversation)
        return CustomRequest("mute_notification").apply {
            callbacks = ConversationDetailsItem(conversation, group, id, checked)
            titleRes = R.string.chat_more_option_mute_single_chat
            isChecked = checked
            networkId = "settingMute"
        }
    }

    @JvmStatic
    fun notifyIfMentionedItem(conversation: URI, checked: Boolean): ToggleSetting {
        val id = ConversationIdMapper.toConversationId(conversation)
        return ToggleSetting("notify_if_mentioned").apply {
            callbacks = MuteMentionsAction(id, conversation, checked)
            titleRes = R.string.mentions_notify_if_mute_title
            subtitleRes = R.string.mentions_notify_if_mute_subtitle
            isChecked = checked
            networkId = "settingMuteAllowMentions"
        }
    }

    @JvmStatic
    fun setNotificationsItem(conversation: URI): CustomRequest {
        // A conversation is supported if it is a group chat, a capable contact or a valid chatbot;
        // for example, a group chat whose mode 0 value is 2 shows as checked, while an unsupported
        // one-to-one chat shows unchecked whatever its mode.
        val isGroupChat = GroupChatUtils.isGroupChatURI(conversation) || ContactUtils2.isUriCapable(
                conversation) || ChatbotsUtils.isChatbotValid(conversation)
        // checked only for supported conversations that have a notification mode set
        val checked =
                isGroupChat && TypingNotificationHelper.getTypingNotificationMode(conversation, 0) > 0
        return CustomRequest("set_notifications").apply {
            isChecked = checked
            callbacks = ChatDetailsSubmenuAction(conversation, checked)
            titleRes = R.string.chat_details_set_notifications
        }
    }

    @JvmStatic
    fun setTonesItem(conversation: URI): CustomRequest {
        // Unlike setNotificationsItem, this reads mode index 1 with no support check, and it
        // passes the same 1 on to the submenu action.
        val ringtone = TypingNotificationHelper.getTypingNotificationMode(conversation, 1) > 0
        return CustomRequest("set_tones").apply {
            isChecked = ringtone
            callbacks = ChatDetailsSubmenuAction(conversation, ringtone, 1)
            titleRes = R.string.chat_details_set_tones
        }
    }

    @JvmStatic
    fun mediaExchangeItem(type: Int, threadType: Int, conversation: URI): CustomRequest {
        return CustomRequest("media_exchange").apply {
            callbacks = MediaExchangeStartAction(type, threadType, conversation)
            titleRes = R.string.recent_media_exchanged
        }
    }
}
