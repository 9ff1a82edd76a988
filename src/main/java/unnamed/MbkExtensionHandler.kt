/*
 * Matcher of type 2 that accepts only the exact, case-sensitive extension "mbk".
 */
package unnamed

class MbkExtensionHandler : TypedStringMatcher {

    override fun getType(): Int = 2

    override fun accepts(extension: String): Boolean = extension == "mbk"
}
