package unnamed

import java.util.regex.Pattern

/**
 * What the link preview loader looks for when it collects the favicons of a page.
 */
object FavIconsParser {

    /** Lower-case rel values of the head link elements that name a favicon. */
    @JvmField
    val FAV_ICON_RELS: Set<String> = setOf("icon", "shortcut icon", "apple-touch-icon", "apple-touch-icon-precomposed")

    /** A size such as "32x32", in a sizes attribute or in the icon's file name. */
    @JvmField
    val SIZE_PATTERN: Pattern = Pattern.compile("\\d+x\\d+")

    /** Paths at the site root where browsers look for a favicon a page does not declare. */
    @JvmField
    val DEFAULT_FAV_ICON_PATHS: List<String> = listOf("favicon.ico", "apple-touch-icon.png", "apple-touch-icon-precomposed.png")
}
