package unnamed

import android.app.Activity
import android.content.Intent
import android.view.View

/**
 * Click on a button of a chatbot input form. Kind 1: the start (subscribe) button; the chat
 * fragment that targets the form (request 81) subscribes to the bot when it gets the
 * ACTION_CHATBOT_CHAT_INPUT_SUBSCRIBE result.
 */
class InputClickListener(private val form: ChatbotChatInputFormFragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            1 -> form.deliverActivityResult(
                Activity.RESULT_OK,
                Intent("com.lanretix.android.cmail.intent.action.ACTION_CHATBOT_CHAT_INPUT_SUBSCRIBE")
            )
            else -> throw IllegalArgumentException("Unsupported kind=$kind")
        }
    }
}
