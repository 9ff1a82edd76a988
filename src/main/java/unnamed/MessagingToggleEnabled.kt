package unnamed

/**
 * Reset of two messaging toggles, picked by type: type 2 removes the stored MMS auto-retrieve
 * choice, type 3 the typing notification choice (the preferences their callbacks write).
 */
class MessagingToggleEnabled(@JvmField val type: Int) : ChatbotSettingsListener {

    override fun onSettingsReset() {
        val key = when (type) {
            2 -> "mms_auto_accept_millis"
            3 -> "is_typing_notifications_enabled"
            else -> throw IllegalArgumentException("Unsupported type: $type")
        }
        PreferencesManager.getInstance(false).remove(key)
    }
}
