package unnamed

import android.widget.CompoundButton

/**
 * Re-evaluates the chatbot subscribe button when the terms checkbox changes, since subscribing
 * needs the shown terms accepted.
 */
class TermsCheckedListener(private val fragment: ChatbotChatInputFormFragment) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        fragment.updateSubscribeEnabled()
    }
}
