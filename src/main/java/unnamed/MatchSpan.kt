package unnamed

/**
 * One hit of a search term: its start and end in the searched text, and what was searched (the
 * normalized text, or the phone number or e-mail the hit is in).
 */
class MatchSpan(
    @JvmField val term: String,
    @JvmField val start: Int,
    @JvmField val end: Int,
    @JvmField val text: Any
)
