package unnamed

/**
 * Matches only the exact lowercase extension of the app's own backup files, "backup", reporting
 * type 0.
 */
class BackupFileTypeMatcher : TypedStringMatcher {
    override val type: Int
        get() = 0

    override fun accepts(extension: String): Boolean = extension == "backup"
}
