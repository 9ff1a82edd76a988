package unnamed

import java.util.regex.Pattern

/**
 * Text patterns shared by the input and display helpers.
 */
object TextPatterns {

    /**
     * A web address: http or https, "://" and no white space, e.g. "https://host/path".
     */
    @JvmField
    val MATCH_PATTERN: Pattern = Pattern.compile("^https?://\\S+$", Pattern.CASE_INSENSITIVE)

    /**
     * Text that ends with white space (a trailing delimiter), over any number of lines.
     */
    @JvmField
    val trailingDelimiterRegex = Regex("(?s).*\\s+")
}
