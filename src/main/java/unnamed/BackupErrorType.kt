package unnamed

/**
 * Why restoring the last backup failed.
 */
enum class BackupErrorType {
    CANCELLED,
    EMPTY,
    ERROR
}
