package unnamed

/**
 * Trimming callback of the report issue text: puts the trimmed text back into the field without
 * the trimming watcher reacting to it, as EventCallbackBridge does for the group chat subject.
 */
class InputChangeCallback(private val fragment: ReportIssueFragment) : TextReplacer {
    override fun replaceText(str: String) {
        SettingsProvider2.setTextSilently(str, fragment.messageInput, fragment.lengthWatcher)
    }
}
