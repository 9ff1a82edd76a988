package unnamed

import android.widget.EditText
import android.widget.TextView

object TextInputUtils {

    /**
     * Puts [text] into [inputView] (null clears it), with the cursor after the text when the view
     * is editable, then tells [listener] the text that was applied.
     */
    @JvmStatic
    fun applyText(text: String?, inputView: TextView, listener: TextResultListener?) {
        inputView.text = text ?: ""
        if (inputView is EditText) {
            inputView.setSelection(inputView.text.length)
        }
        listener?.onTextResult(text)
    }
}
