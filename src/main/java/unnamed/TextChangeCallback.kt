package unnamed

/**
 * The field a NameTextWatcher watches for a screen other than the contact editor: its text and
 * cursor, and the report of each text change (whether the field holds any non-blank text).
 */
interface TextChangeCallback {
    var text: String?

    fun setSelection(selection: Int)

    fun onTextChange(hasText: Boolean)
}
