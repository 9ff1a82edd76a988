package unnamed

/**
 * A mention found in a message: it spans [start] to [end] (exclusive), and the next search starts
 * at [next].
 */
data class MentionMatch(val start: Int, val end: Int, val next: Int)
