package unnamed

/**
 * Trimming callback of a chat input form's message field: puts the trimmed text back without the
 * trimming watcher reacting to it, as SubjectCallback does for the subject field.
 */
class MentionCallback(private val form: ChatInputFormFragment) : TextReplacer {
    override fun replaceText(str: String) {
        SettingsProvider2.setTextSilently(str, form.messageInput, form.trimmingWatcher)
    }
}
