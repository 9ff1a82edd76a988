package unnamed

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.TextView

/**
 * Keeps the continue button of a phone number form enabled only while the number field holds
 * text.
 */
class MsisdnTextWatcher(
    private val input: TextView,
    private val button: View
) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        // Only the text after the change matters.
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // Only the text after the change matters.
    }

    override fun afterTextChanged(s: Editable?) {
        // A disabled field (inputs locked while registering) keeps the button disabled.
        button.isEnabled = input.isEnabled && !TextUtils.isEmpty(s)
    }
}
