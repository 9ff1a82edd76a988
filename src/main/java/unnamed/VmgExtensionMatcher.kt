/*
 * Matches only the exact, case-sensitive extension "vmg", reporting type 1.
 */
package unnamed

class VmgExtensionMatcher : TypedStringMatcher {
    override fun getType(): Int = 1

    public override fun accepts(extension: String): Boolean {
        return extension == "vmg"
    }
}
