package unnamed

import android.text.Editable

class MentionsTextWatcher(val listener: ComposeInputListener,
                          // Passed on when resolving the mention position.
                          val allowSpaces: Boolean): ChangeFlagTextWatcher() {
    var start = 0
    var count = 0

    val minLength = 3

    /** Set by the input form while the watcher is attached and no mention has just been selected. */
    var isActive = false

    override fun afterTextChanged(text: Editable?) {
        // Tracking is skipped while the flag is set.
        if (enabled) return

        UiLog.debug(TAG, "afterTextChanged", "text = $text, start = $start, count = $count")
        handleText(text ?: "", start, count)
    }

    override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) = Unit

    /**
     * Only records the changed range; parsing waits for afterTextChanged, when the edit is
     * complete.
     */
    override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
        if (enabled) return

        this.start = start
        this.count = count
    }


    private fun handleText(text: CharSequence, start: Int, count: Int) {
        if (text.isEmpty()) {
            listener.reset()
            return
        }

        // Clamped so a stale count cannot run past the current text.
        val end = (start + count).coerceAtMost(text.length)
        val subtext = text.subSequence(start, end)

        // We start parsing at the last mention char.
        val termStart = when {
            // Pasting text breaks down tracking. Thus we need to check whether words from text match mention search requirements.
            subtext.isNotEmpty() && subtext.split(' ').run {
                // A pasted chunk like "hi @ann" splits into two words, the second a mention word,
                // so the search restarts just after start instead of at end.
                size > 1 && subList(1, size).find { it.isMentionWord() } != null
            } -> findMentionStart(start.inc(), text)

            else -> findMentionStart(end, text)
        }
        val term = text.subSequence(termStart, end)

        logDebug("term = $term")

        when {
            // Don't apply whenever the search pattern starts with a space.
            term.startsWith(' ') -> listener.reset()

            // Doesn't allow having a previous mention without a space between them.
            termStart > 1 && !text[termStart.dec().dec()].isMentionSeparator() -> {
                listener.reset()
            }

            // With termStart 1 the mention char is the first character, so the whole text has to
            // qualify as a mention word.
            termStart == 1 && !text.isMentionWord() -> {
                listener.reset()
            }

            // Terms without a mention char need at least three non-blank characters, so "ab" only
            // resets.
            termStart == 0 && term.trim().length < minLength -> {
                listener.reset()
            }

            else -> {
                val position = mentionFlags(termStart, allowSpaces)
                // -1 means the position could not be resolved, so any open suggestion is cleared.
                if (position == -1) {
                    logDebug("Ignoring text change")
                    listener.reset()
                } else {
                    listener.onTextChanged(term, position, termStart)
                }
            }
        }
    }


    private fun logDebug(message: String) = UiLog.debug(TAG, "handleText", message)


    private companion object {
        const val TAG = "MentionsTextWatcher"
    }
}
