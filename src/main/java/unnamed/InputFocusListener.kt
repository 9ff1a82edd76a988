package unnamed

import android.view.View

/**
 * Focus listener of a chat input form's message field: passes focus changes on to the listener
 * the form's host installed in inputFocusListener, if any.
 */
class InputFocusListener(private val form: ChatInputFormFragment) : View.OnFocusChangeListener {
    override fun onFocusChange(view: View, hasFocus: Boolean) {
        form.inputFocusListener?.onFocusChange(view, hasFocus)
    }
}
