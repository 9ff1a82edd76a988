package unnamed

/**
 * Trimming callback of a chat input form's subject field: puts the trimmed text back without the
 * trimming watcher reacting to it, as EventCallbackBridge does for the group chat subject.
 */
class SubjectCallback(private val form: ChatInputFormFragment) : TextReplacer {
    override fun replaceText(str: String) {
        SettingsProvider2.setTextSilently(str, form.subjectInput, form.subjectTrimmingWatcher)
    }
}
