package unnamed

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View

/**
 * Touch listener of a chat input form's message field: passes touches on to the listener the
 * form's host installed in inputTouchListener; without one the touch is left to the field.
 */
class InputTouchListener(private val form: ChatInputFormFragment) : View.OnTouchListener {
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        return form.inputTouchListener?.onTouch(view, event) ?: false
    }
}
