package unnamed

/**
 * Extra parts of two settings, picked by type: type 0 gates the chatbot reset setting, type 1
 * resets the auto delete of messages from blocked contacts.
 */
class AutoDeleteCallback(@JvmField val type: Int) : FeatureToggle, ChatbotSettingsListener {

    /**
     * The chatbot reset is offered only with chatbot messaging; the auto delete setting has its own
     * availability check.
     */
    override fun isFeatureEnabled(): Boolean = type != 0 || ServiceFeatures.isChatbotMsgTechEnabled()

    override fun onSettingsReset() {
        // The stored choice goes, so AutoDeleteBlockContactsSetting falls back to the default.
        if (type == 1) {
            PreferencesManager.getInstance(false).remove("auto_delete_messages")
        }
    }
}
