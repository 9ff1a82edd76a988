package unnamed

/**
 * Receives the results of a [SpanCollector]: a mention the user picked by typing a selector
 * suffix, and the mention chips still present in the input text.
 */
interface MentionsListener {

    fun updateInputFieldWithSelectedMention(mention: MentionItem, selectorSuffix: String)

    fun updateInputFieldWithAvailableMentions(availableMentionTags: List<ChipItem>, mentionToSelect: Boolean)
}
