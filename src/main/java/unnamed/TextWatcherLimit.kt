package unnamed

import android.text.Editable
import com.calmetra.wmc.uicomponents.font.FontEditText

/**
 * Keeps the text within limit bytes: a longer text is cut back to the limit and the listener is
 * told. The byte-counting twin of LengthLimitFilter, for inputs that take no filters (SMS).
 */
class TextWatcherLimit(var limit: Int, private val listener: FontEditText.LimitListener?) : ChangeFlagTextWatcher() {

    override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) = Unit

    override fun afterTextChanged(text: Editable?) {
        // Checking is skipped while the flag is set.
        if (enabled || text == null) return

        val current = text.toString()
        val truncated = ChatUtils.truncateToBytes(limit, current)
        if (truncated != current) {
            // Replacing the text calls this watcher again, now within the limit.
            text.replace(0, text.length, truncated)
            listener?.onLimitReached()
        }
    }
}
