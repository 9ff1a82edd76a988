package unnamed

/**
 * Builds the text input content of a dialog (view type 1): the field starts with [value] and
 * shows [hint] while empty. With [requestFocus] the positive action is enabled only while the
 * field holds text.
 */
class DialogInputBuilder {

    var value: CharSequence = ""

    var hint: CharSequence = ""

    var requestFocus: Boolean = false

    /**
     * No length limit (0) and no explicit input type (-1): the dialog then uses a sentence-case
     * text field.
     */
    fun build(): WMCDialogInputViewType {
        return WMCDialogInputViewType(1, value, hint, 0, -1, false, requestFocus)
    }
}
