package unnamed

/**
 * Events of a composer's input form: text, focus and limits.
 */
interface ComposerEventListener {

    fun onInputTextChanged(text: CharSequence, start: Int, count: Int)

    fun onInputFocusChanged(hasFocus: Boolean)

    fun onInputFocused()

    fun onInputHasChanged()

    fun onTextCountChanged(count: Int, remaining: Int)

    fun onTextBytesExceedsLimit(exceedsLimit: Boolean)

    fun setHasMmsBackground(hasMmsBackground: Boolean)

    fun isComposerInputActive(): Boolean

    fun isInputSubmittable(): Boolean

    fun onComplete()

    fun onCancel()
}
