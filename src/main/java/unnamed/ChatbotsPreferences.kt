package unnamed

/**
 * Stored state of the chatbot store's new-content check, kept in the user preferences under the
 * same keys ChatbotsManagerImpl writes directly ("chatbot_last_base_catalog_request",
 * "chatbot_last_known_new_service_id", "chatbot_has_new_content").
 */
object ChatbotsPreferences {

    private const val TAG = "ChatbotsPreferences"

    /** When the base catalogue was last requested (epoch ms), 0 if never. */
    @JvmStatic
    fun getLastRequestTime(): Long {
        return PreferencesManager.getInstance(true).getLong("chatbot_last_base_catalog_request", 0L)
    }

    /** The service id of the newest store chatbot seen so far, empty if none yet. */
    @JvmStatic
    fun getLastKnownNewServiceId(): String {
        return PreferencesManager.getInstance(true).getString("chatbot_last_known_new_service_id", "")
    }

    /** Marks whether the store has new content the user has not seen. */
    @JvmStatic
    fun setNewContentFlag(hasNewContent: Boolean) {
        UiLog.debug(TAG, "setHasNewContent", "hasNewContent=$hasNewContent")
        PreferencesManager.getInstance(true).putBoolean("chatbot_has_new_content", hasNewContent)
    }
}
