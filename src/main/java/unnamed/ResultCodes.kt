package unnamed

/**
 * Results of backup, restore, upload and download operations, as a code and a message. Results
 * are compared by equality and the code and message go out with the backup API answers.
 */
object ResultCodes {
    @JvmField val SUCCESS = Pair(0, "Success")
    @JvmField val IN_PROGRESS = Pair(1, "Operation in progress")
    @JvmField val IGNORED = Pair(2, "Operation ignored")
    @JvmField val ABORTED = Pair(3, "Operation aborted")
    @JvmField val CANCELLED = Pair(4, "Operation cancelled")
    @JvmField val STOPPED = Pair(5, "Operation stopped")
    @JvmField val INTERRUPTED = Pair(6, "Operation interrupted")

    // The operation itself failed; a backup run reports its status through these (see
    // BackupResultCodes.forStatus).
    @JvmField val INTERNAL_ERROR = Pair(7, "Internal error")
    @JvmField val NO_DATA = Pair(8, "No data")
    @JvmField val CONFIGURATION_ERROR = Pair(9, "Configuration error")
    @JvmField val DATABASE_ERROR = Pair(10, "Database error")
    @JvmField val NOT_ENOUGH_STORAGE = Pair(11, "Not enough storage")
    @JvmField val MAX_SIZE_REACHED = Pair(12, "Maximum backup size reached")
    @JvmField val IMPORT_ONGOING = Pair(13, "An import is ongoing")
    @JvmField val BACKUP_FAILED = Pair(14, "Backup failed")
    @JvmField val BACKUP_NOT_ACCESSIBLE = Pair(15, "The backup can't be accessed")
    @JvmField val STORAGE_CHECK_FAILED = Pair(16, "The free storage could not be checked")
    @JvmField val CREATE_FILE_FAILED = Pair(17, "The backup file could not be created")
    @JvmField val FILE_DESCRIPTOR_FAILED = Pair(18, "The backup file could not be opened")
    @JvmField val FILE_NOT_FOUND = Pair(19, "Backup file not found")
    @JvmField val RESTORE_FILE_ERROR = Pair(20, "The restore file can't be read")
    @JvmField val ERROR_RESULT = Pair(21, "Restore information missing")

    // Import of a database file.
    @JvmField val FAILED = Pair(22, "Import failed")
    @JvmField val IO_ERROR = Pair(23, "I/O error")
    @JvmField val INVALID_DATA = Pair(24, "Invalid data")
    @JvmField val CRYPTO_ERROR = Pair(25, "Encryption error")
    @JvmField val FILE_EXISTS = Pair(26, "File already exists")
    @JvmField val PASSWORD_CANCELLED = Pair(27, "Password entry cancelled")

    // Restore of a backup.
    @JvmField val GENERIC_ERROR = Pair(28, "General error")
    @JvmField val NO_SPACE = Pair(29, "No space left")
    @JvmField val NEW_PASSCODE = Pair(30, "The backup needs a new passcode")
    @JvmField val INCOMPLETE = Pair(31, "Restore incomplete")
    @JvmField val LOGIN_MISMATCH = Pair(32, "The backup belongs to another account")
    @JvmField val DAMAGED_PACKAGE = Pair(33, "The backup file is damaged")

    // Network and backup server.
    @JvmField val NETWORK_UNAVAILABLE = Pair(34, "Network unavailable")
    @JvmField val NO_CONNECTION = Pair(35, "No connection")
    @JvmField val NO_WIFI = Pair(36, "No Wi-Fi connection")
    @JvmField val MOBILE_DATA_RESTRICTED = Pair(37, "Mobile data restricted")
    @JvmField val CONNECTION_FAILED = Pair(38, "Connection failed")
    @JvmField val SERVER_UNREACHABLE = Pair(39, "Server unreachable")
    @JvmField val SERVER_TEMPORARILY_UNAVAILABLE = Pair(40, "Server temporarily unavailable")
    @JvmField val SERVER_FILE_TOO_LARGE = Pair(41, "The file is too large for the server")
    @JvmField val FILE_NO_LONGER_AVAILABLE = Pair(42, "The file is no longer available")
    @JvmField val UNAUTHORIZED = Pair(43, "Unauthorized")
    @JvmField val FORBIDDEN = Pair(44, "Forbidden")
    @JvmField val SERVER_ERROR = Pair(45, "Server error")
    @JvmField val NOT_IMPLEMENTED = Pair(46, "Not implemented")
    @JvmField val RETRY_UPLOAD = Pair(47, "The upload can be resumed")
    @JvmField val FAILED_UPLOAD = Pair(48, "Upload failed")

    // Backup API answers.
    @JvmField val MATCH_FOUND = Pair(49, "A matching backup was found")
    @JvmField val APP_LOCKED = Pair(50, "The app is locked")
}
