/*
 * Decides whether a chip matches the typed mention prefix, and a chip with empty content never
 * matches. Otherwise the label is tried first, then the content with one leading sign from
 * MentionSymbols.atSigns removed.
 */
package unnamed

class StrippedPrefixMatcher(val owner: MentionsSearcher, val prefix: String) : (ChatbotChipHolder) -> Boolean {

    override fun invoke(chip: ChatbotChipHolder): Boolean {
        // The label is checked only when content isn't empty.
        if (chip.content.isNotEmpty()) {
            if (MentionsSearcher.matchesMentionQuery(chip.label, prefix)) {
                return true
            }
            var content = chip.content
            // Only the first matching leading character is stripped.
            for (atSign in MentionSymbols.atSigns) {
                val sign = atSign.toString()
                if (content.startsWith(sign)) {
                    content = content.substring(sign.length)
                    break
                }
            }
            // Content that starts with no listed sign is compared unchanged.
            if (MentionsSearcher.matchesMentionQuery(content, prefix)) {
                return true
            }
        }
        return false
    }
}
