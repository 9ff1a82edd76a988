package unnamed

/**
 * The field a NameTextWatcher watches on a screen other than the contact editor; kind picks the
 * screen and field: 0 is the subject field of the new group chat screen (NewGroupChatFragment),
 * where any edit marks the subject as changed by the user, so the group's stored subject no longer
 * replaces it (DispatchRunnable21).
 */
class NameChangeListener(private val target: Any, private val kind: Int) : TextChangeCallback {

    override var text: String?
        get() = when (kind) {
            0 -> (target as NewGroupChatFragment).subjectInput.text?.toString()
            else -> unsupported("getText")
        }
        set(value) {
            when (kind) {
                0 -> (target as NewGroupChatFragment).subjectInput.setText(value)
                else -> unsupported("setText")
            }
        }

    override fun setSelection(selection: Int) {
        when (kind) {
            0 -> (target as NewGroupChatFragment).subjectInput.setSelection(selection)
            else -> unsupported("setSelection")
        }
    }

    override fun onTextChange(hasText: Boolean) {
        when (kind) {
            0 -> (target as NewGroupChatFragment).subjectChanged = true
            else -> unsupported("onTextChange")
        }
    }

    private fun unsupported(method: String): Nothing {
        throw IllegalStateException("NameChangeListener.$method: unsupported kind $kind")
    }
}
