package unnamed

import com.lanretix.android.cmail.R

/**
 * Runs on the UI thread once the peer of a single chat was discovered as a chatbot over SMS: the
 * chatbot chat opens at once when the redirect is automatic, otherwise the user is asked first
 * (the answer comes back to the fragment as CHATBOT_REDIRECT_SCREEN_DIALOG).
 */
class ChatbotRedirectTask(
    private val fragment: SingleChatFragment,
    private val redirectAutomatically: Boolean
) : Runnable {

    override fun run() {
        if (!FragmentUtils.isFragmentAlive(fragment)) {
            return
        }
        if (redirectAutomatically) {
            fragment.openChatbotChat()
            return
        }
        val dialog = DialogBuilder("com.lanretix.android.cmail.CHATBOT_REDIRECT_SCREEN_DIALOG")
        dialog.withTitle(R.string.chat_dialog_chatbot_redirect_title)
        dialog.withText(R.string.chat_dialog_chatbot_redirect_message)
        val positive = ContentBuilder("com.calmetra.wmc.dialogs.WMCDialog.POSITIVE")
        positive.text = R.string.dialog_yes.toString()
        dialog.addItem(positive)
        val negative = ContentBuilder("com.calmetra.wmc.dialogs.WMCDialog.NEGATIVE")
        negative.text = R.string.dialog_no.toString()
        dialog.addItem(negative)
        dialog.show(fragment)
    }
}
