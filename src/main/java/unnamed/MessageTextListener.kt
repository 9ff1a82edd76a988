package unnamed

/**
 * Told the new text of a message being edited.
 */
interface MessageTextListener {

    fun onMessageTextChanged(s: String?)
}
