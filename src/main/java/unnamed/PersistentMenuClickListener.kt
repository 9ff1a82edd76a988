package unnamed

import android.view.View

/**
 * Click on a chatbot input form's persistent menu. Kind 0: the menu button beside the text input;
 * kind 1: the menu container shown alone. Both open the bottom panel holding the menu, or close it
 * when it is open.
 */
class PersistentMenuClickListener(private val form: ChatbotChatInputFormFragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            0, 1 -> if (form.isPanelOpen()) form.closePanel() else form.openPanel()
            else -> throw IllegalArgumentException("Unsupported kind=$kind")
        }
    }
}
