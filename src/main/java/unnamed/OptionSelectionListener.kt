package unnamed

/**
 * Told which option of a dialog's option list (ActionListAdapter) was tapped.
 */
interface OptionSelectionListener {
    fun onOptionSelected(selectedOption: ChatOption)
}
