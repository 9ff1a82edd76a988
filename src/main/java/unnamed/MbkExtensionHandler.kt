package unnamed

/**
 * Matches only the exact lowercase extension "mbk", reporting type 2.
 */
class MbkExtensionHandler : TypedStringMatcher {

    override val type: Int
        get() = 2

    override fun accepts(extension: String): Boolean = extension == "mbk"
}
