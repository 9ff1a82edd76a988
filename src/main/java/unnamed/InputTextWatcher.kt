/*
 * Keeps a dialog's input view model in step with typed text, enabling the positive button by
 * isNotNullOrEmptyText only when the view model says the action depends on the text.
 */
package unnamed

import android.text.Editable
import android.text.TextWatcher

class InputTextWatcher(
    private val viewContext: WMCDialogInputViewType,
    private val fragment: WMCDialogFragment
) :
    TextWatcher {


    override fun afterTextChanged(s: Editable?) {
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // A null sequence leaves the previous message in place.
        if (s != null) {
            viewContext.message = s
        }
        if (viewContext.isPositiveActionStateDependingOnText) {
            fragment.binding.positiveButton.isEnabled = isNotNullOrEmptyText(s)
        }
    }

}
