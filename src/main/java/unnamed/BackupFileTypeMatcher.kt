package unnamed

/**
 * Matches only the exact lowercase extension of the app's own backup files, "backup", reporting
 * type 0.
 */
class BackupFileTypeMatcher : TypedStringMatcher {
    override fun getType(): Int = 0

    override fun accepts(extension: String): Boolean = extension == "backup"
}
