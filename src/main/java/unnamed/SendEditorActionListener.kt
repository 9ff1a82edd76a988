package unnamed

import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView

/**
 * With send-with-Enter on, the keyboard's Send action sends the message as the send button does.
 */
class SendEditorActionListener(private val fragment: ChatInputFormFragment) : TextView.OnEditorActionListener {

    override fun onEditorAction(view: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId != EditorInfo.IME_ACTION_SEND) {
            return false
        }
        // A disabled or hidden send button means there is nothing that may be sent now.
        val sendButton = fragment.sendButtonView
        if (sendButton.isEnabled && sendButton.visibility == View.VISIBLE) {
            sendButton.performClick()
        }
        return true
    }
}
