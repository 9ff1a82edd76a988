package unnamed

import java.util.regex.Matcher

/**
 * A regex matcher shared between threads; callers synchronize on this holder around reset and
 * match.
 */
class SyncMatcher(@JvmField val matcher: Matcher)
