package unnamed

/**
 * The line name field of the multi-line editor (EditMultiLineFragment) as seen by its
 * NameTextWatcher. The debounced watcher takes the typed name after a pause; this one reacts at
 * once when the field is cleared, so the Done state does not keep the old name until the debounce
 * fires.
 */
class PhoneFlagListener(private val fragment: EditMultiLineFragment) : TextChangeCallback {

    override var text: String?
        get() = fragment.nameEditText?.text?.toString()
        set(value) {
            fragment.nameEditText?.setText(value)
        }

    override fun setSelection(selection: Int) {
        fragment.nameEditText?.setSelection(selection)
    }

    override fun onTextChange(hasText: Boolean) {
        if (!hasText) {
            fragment.newName = ""
            fragment.updateDoneMenuItem()
        }
    }
}
