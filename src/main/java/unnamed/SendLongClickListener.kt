package unnamed

import android.view.View

/**
 * Long press on the input form's send button: with more than one ready SIM the SIM chooser opens
 * so the message goes out on the SIM the user picks (a plain click sends on the active SIM).
 */
class SendLongClickListener(private val fragment: ChatInputFormFragment) : View.OnLongClickListener {

    override fun onLongClick(view: View?): Boolean {
        val sendButton = fragment.sendButtonView
        // Nothing to send while the button is disabled or hidden, and nothing to choose with one SIM.
        if (!sendButton.isEnabled || sendButton.visibility != View.VISIBLE || SimCardUtils.readySimCount <= 1) {
            return false
        }
        fragment.showSimCardFabOptions()
        return true
    }
}
