package unnamed

import android.text.TextWatcher
import android.widget.EditText

/**
 * Text helpers of the scheduled message editor (EditScheduledMessageFragment).
 */
object ScheduledMessageTextUtils {

    /**
     * Puts [text] into the message field with the cursor at its end. The given watcher is taken off
     * while the text is set, so this programmatic change is not reformatted as if typed, and put
     * back afterwards.
     */
    @JvmStatic
    fun updateText(text: String?, messageText: EditText, watcher: TextWatcher) {
        messageText.removeTextChangedListener(watcher)
        messageText.setText(text ?: "")
        messageText.setSelection(messageText.text.length)
        messageText.addTextChangedListener(watcher)
    }
}
