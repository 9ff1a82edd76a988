package unnamed

/**
 * Notification that can show a progress bar: max and progress, or an indeterminate bar.
 */
interface ChatProgressableNotification {
    fun setProgress(max: Int, progress: Int, indeterminate: Boolean)
}
