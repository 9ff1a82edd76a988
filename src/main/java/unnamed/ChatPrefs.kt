package unnamed

/**
 * Chat composer limits and switches, kept in the app's default preferences under the member's
 * name.
 */
object ChatPrefs {

    /**
     * How many items a pick with [requestCode] may add at most; 0 means the source has no limit of
     * its own (the input form's remaining slots still apply).
     */
    @JvmStatic
    fun getMaxAttachments(requestCode: Int): Int =
        PreferencesManager.getDefault().getInt("max_attachments_$requestCode", 0)

    /** A single recipient gives the SMS or MMS title instead of the generic new-message one. */
    @JvmStatic
    fun isSingleTitleEnabled(): Boolean =
        PreferencesManager.getDefault().getBoolean("single_title_enabled", true)
}
