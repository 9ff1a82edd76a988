package unnamed

/**
 * The name field of the profile editor as seen by its NameTextWatcher. The debounced listener
 * (NameDebouncedListener) takes the typed name after a pause; this one reacts at once when the
 * field is cleared, so the save state does not keep offering a blank name until the debounce
 * fires.
 */
class NameTextListener(private val fragment: ProfileEditFragment) : TextChangeCallback {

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
            fragment.contactName = ""
            fragment.refreshSaveState()
        }
    }
}
