/*
 * Writes the chosen preview-notification setting to the default preferences when invoked.
 */
package unnamed

class PreviewNotificationToggle(val showPreview: Boolean) : () -> Unit {
    override fun invoke() {
        PreferencesManager.getDefault().putBoolean("pref_display_preview_notification_key", showPreview)
    }
}
