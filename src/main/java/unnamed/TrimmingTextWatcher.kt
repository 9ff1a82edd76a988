package unnamed

import android.text.Editable

class TrimmingTextWatcher(private val listener: TextReplacer) : ChangeFlagTextWatcher() {

    /**
     * Watches a field through its text and cursor: the trimmed text is set back with the cursor
     * kept where it was (at most at the new end).
     */
    constructor(callback: TextChangeCallback) : this(object : TextReplacer {
        override fun replaceText(str: String) {
            callback.setString(str, minOf(callback.selectionStart, str.length))
        }
    })

    /**
     * A field whose text a formatting watcher reads and replaces.
     */
    interface TextChangeCallback {
        /** The field's current text. */
        val string: String?

        /** The field's cursor position. */
        val selectionStart: Int

        /** Replaces the text and puts the cursor at newSelectionStart. */
        fun setString(formatted: String, newSelectionStart: Int)

        /** Strips character from the text; the trimming watcher never asks for it. */
        fun strip(character: Char)
    }

    private var lastText = ""

    override fun afterTextChanged(s: Editable?) {
        val newText = s.toString()

        // Only a change made by the user (no hasChange flag) that kept or grew the text and
        // actually altered it is checked.
        if (!enabled && (lastText.length <= newText.length) && lastText != newText) {

            if (TextPatterns.trailingDelimiterRegex.matches(newText)) {
                val trimmedText = newText.toString()

                if (newText != trimmedText) {
                    listener.replaceText(trimmedText)
                }
            }
        }
    }

    override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {
        if (enabled) return

        // lastText keeps the text as it was before the latest user edit, so a shrinking edit can
        // be told apart from typing.
        if (lastText == sequence.toString()) return

        lastText = sequence.toString()
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }
}
