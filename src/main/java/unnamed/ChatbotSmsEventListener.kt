/*
 * Bundles three listener callbacks over one owner object, which each callback casts to the type it
 * needs, so the owner must match whichever callback is invoked or the cast throws. A settings
 * reset restores the notification sound and submits a follow-up task, a text result fills an input
 * view, and an added message of supported tech triggers a chatbot peer check.
 */
package unnamed

import android.media.RingtoneManager
import com.dortatra.wcl.ChatMessage
import com.dortatra.wcl.api.ConversationAPI

class ChatbotSmsEventListener(
    val owner: Any,
) : ConversationAPI.EventMessageAddedCallback,
    ChatbotSettingsListener,
    TextResultListener {
    override fun onSettingsReset() {
        val handler = owner as SettingsInitializer
        // API 26 and up gets the system default notification URI, while older versions drop the
        // stored preference instead.
        if (AppUtils.isAtLeastApi(26)) {
            RingtoneUtils.setGeneralNotificationsRingtone(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
        } else {
            PreferencesManager.getInstance(true).remove("notification_sound")
        }
        val builder = WmcTask.TaskBuilder("${handler.tag}.onResetSettingRequest")
        builder.priority = 10
        builder.runnable = DispatchRunnable12(handler, 2)
        SettingAction.submitTask(builder)
    }

    override fun onTextResult(text: String?) {
        val controller = owner as TextInputController
        TextInputUtils.applyText(text, controller.inputView, controller.listener)
    }

    override fun onEventMessageAdded(message: ChatMessage?) {
        val prefs = owner as ChatbotSmsCheckerHelper
        if (message == null) {
            UiLog.error("ChatbotSmsCheckerHelper", "handleNewMessageEvent", "Invalid message!")
            return
        }

        val tech: Int = message.getTech()
        if (!TechUtils.isSupportedTech(tech)) {
            UiLog.debug("ChatbotSmsCheckerHelper", "handleNewMessageEvent", "Discarding tech=$tech!")
            return
        }
        val peer = message.getPeer()!!
        prefs.checkChatbotPeer(peer, true)
    }
}
