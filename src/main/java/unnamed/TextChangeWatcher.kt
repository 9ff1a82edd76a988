/*
 * Reports text edits to a TextChangeListener only when the text really changed: beforeTextChanged
 * records the old text, and afterTextChanged compares against it and passes the new text, the old
 * text and whether the trimmed text is non-empty. Both steps are skipped while enabled is true.
 */
package unnamed

import android.text.Editable

class TextChangeWatcher(val listener: TextChangeListener) : ChangeFlagTextWatcher() {
    var lastText: String = ""

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        if (enabled) return
        val text = s?.toString().orEmpty()
        if (text != lastText) {
            val previous = lastText
            val isTextEmpty: Boolean = (text.trimText().isNotEmpty())
            listener.onResult(text, previous, isTextEmpty)
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        if (enabled) return
        val text = s?.toString().orEmpty()
        lastText = text
    }
}
