package unnamed

/**
 * Mention-tag checks that SpanCollector runs over the composer text when it prunes its mention
 * chips, on top of the MentionUtils rules that the composer's highlighting uses.
 */
object StringFormatter4 {

    /** Where a mention stands in the text: from its at sign (startIndex) to the end of the name. */
    data class MentionTag(val startIndex: Int, val endIndex: Int)

    /**
     * Finds [searchText] written as a mention (preceded by an at sign) in [fullText], from
     * [startIndex] on; a chatbot mention is always searched from the start of the text, as the
     * composer highlighting does. Null when the text holds no such mention.
     */
    @JvmStatic
    fun createMentionTag(
        fullText: String,
        startIndex: Int,
        searchText: String,
        isChatbotMention: Boolean
    ): MentionTag? {
        val match = findNameMention(if (isChatbotMention) 0 else startIndex, fullText, searchText) ?: return null
        return MentionTag(match.start, match.end)
    }

    /**
     * Whether the mention that begins at [startEditMention] is still a mention: an at sign that
     * stands at the start of the text or right after a space or line break (the rule of
     * findMentionStart). [includeLastCharNames] only decides how the listener selects names
     * afterwards; the rule is the same either way.
     */
    @JvmStatic
    fun isMentionTextValid(
        mentionText: CharSequence,
        startEditMention: Int,
        includeLastCharNames: Boolean
    ): Boolean {
        if (startEditMention < 0 || startEditMention >= mentionText.length) {
            return false
        }
        if (mentionText[startEditMention] !in MentionSymbols.atSigns) {
            return false
        }
        return startEditMention == 0 || mentionText[startEditMention - 1].isMentionSeparator()
    }
}
