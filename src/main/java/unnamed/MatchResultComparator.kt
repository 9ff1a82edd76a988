package unnamed

/**
 * Puts the matches of one field kind in order: the one that hits the most terms first, then the
 * one whose first hit comes earliest.
 */
object MatchResultComparator : Comparator<FieldMatchResult> {

    override fun compare(first: FieldMatchResult, second: FieldMatchResult): Int {
        val bySpans = second.spans.size.compareTo(first.spans.size)
        if (bySpans != 0) return bySpans
        val firstStart = first.spans.firstOrNull()?.start ?: Int.MAX_VALUE
        val secondStart = second.spans.firstOrNull()?.start ?: Int.MAX_VALUE
        return firstStart.compareTo(secondStart)
    }
}
