/*
 * Holds a regex Matcher so it can be passed around as a single value.
 */
package unnamed

import java.util.regex.Matcher

class MatcherWrapper(val matcher: Matcher)
