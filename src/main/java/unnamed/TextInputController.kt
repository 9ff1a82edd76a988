package unnamed

import android.widget.TextView

/**
 * Owner role of a text result ([ChatbotSmsEventListener.onTextResult]): the input view the text
 * goes into and the listener told of the text once it is in place.
 */
interface TextInputController {

    val inputView: TextView

    val listener: TextResultListener?
}
