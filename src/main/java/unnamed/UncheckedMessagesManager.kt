package unnamed

import com.google.android.gms.tasks.OnFailureListener
import com.dortatra.wcl.ChatMessage
import com.dortatra.wcl.api.ConversationAPI

/**
 * Reacts to chat messages and related settings; only incoming new messages are recorded as
 * unchecked.
 */
class UncheckedMessagesManager : ConversationAPI.EventMessageUpdatedCallback, FeatureToggle, ChatbotSettingsListener, OnFailureListener, ConversationAPI.EventMessageAddedCallback {

    companion object {

        @JvmStatic
        fun setPreference(prefs: AppSettingsManager, settingName: String, value: Boolean): Boolean {
            // Uses the first setting with the given name and reports whether it is active for the
            // given value.
            val setting = prefs.getFirstSetting(settingName)
            return prefs.isSettingActive(setting, value)
        }

        @JvmStatic
        fun appendWithSuffix(builder: StringBuilder, arg: Long, suffix: String): String {
            builder.append(arg)
            builder.append(suffix)
            return builder.toString()
        }
    }

    /**
     * Removes the preference that allows sending MMS.
     */
    override fun onSettingsReset() {
        PreferencesManager.getInstance(false).remove("allow_sending_mms")
    }

    /**
     * Returns true if the WMC account is configured.
     *
     * @return true if the account is created, otherwise it returns false.
     */
    override fun isFeatureEnabled(): Boolean = WelcomeWizard.hasConfiguredAccount()

    override fun onEventMessageAdded(message: ChatMessage) {
        // Outgoing messages are never stored as unchecked.
        if (message.incoming) {
            LogHelper.debug(DebugStrings.chatMessageToString(message), "New message: ", "UncheckedMessagesManager", "subscribeEvents.subscribeEventMessageAdded")

            UncheckedMessagesTracker.handleNewChatMessage(message)
        }
    }

    override fun onEventMessageUpdated(message: ChatMessage) {
        // Updated messages are handled in a background task so the callback returns quickly.
        val taskBuilder = WmcTask.TaskBuilder("ChatManager.onEventMessageUpdated")
        taskBuilder.priority = 6
        val runnable = ChatMessageTask(message, 2)
        taskBuilder.runnable = runnable
        SettingAction.submitTask(taskBuilder)
    }

    override fun onFailure(e: Exception) {
        UiLog.warn("SmsOtpManager", "subscribeSmsOtpEvent.addOnFailureListener", "Failed to start SMS user consent!")
    }
}
