package unnamed

import android.content.Intent

/**
 * Result codes of backup and restore, as a code and a message. Success is the code the backup
 * manager reports, so results from both sources compare equal.
 */
object BackupErrorCodes {
    @JvmField
    val NO_ERROR: Pair<Int, String> = ResultCodes.SUCCESS

    @JvmField
    val SUCCESS: Pair<Int, String> = NO_ERROR

    /**
     * Sent with a configuration response: the configuration request itself went through.
     */
    @JvmField
    val CONFIGURATION_RESULT: Pair<Int, String> = NO_ERROR

    @JvmField
    val SKIPPED = Pair(1, "Operation skipped")

    @JvmField
    val FILE_ACCESS_ERROR = Pair(2, "The backup file can't be accessed")

    @JvmField
    val DUPLICATED_REQUEST = Pair(3, "The same request is already running")

    @JvmField
    val APP_BUSY = Pair(4, "Another backup or restore is running")

    @JvmField
    val NO_OPERATION_ONGOING = Pair(5, "No operation to cancel")

    @JvmField
    val INVALID_URI = Pair(6, "Invalid uri")

    @JvmField
    val FILE_NOT_EMPTY = Pair(7, "The target file is not empty")

    @JvmField
    val NO_PERMISSION = Pair(8, "No permission for the uri")

    @JvmField
    val INVALID_BACKUP_FILE = Pair(9, "Invalid backup file")

    @JvmField
    val EXPORT_SERVER_UNAVAILABLE = Pair(10, "Export not possible: the server is unavailable")

    @JvmField
    val RESTORE_SERVER_UNAVAILABLE = Pair(11, "Restore not possible: the server is unavailable")

    @JvmField
    val EXPORT_INVALID_LOCATION = Pair(12, "Export not possible to this location")

    @JvmField
    val RESTORE_INVALID_LOCATION = Pair(13, "Restore not possible from this location")

    @JvmField
    val INVALID_ROOM_LIST = Pair(14, "Invalid room list")

    @JvmField
    val SAVE_FILE_FAILED = Pair(15, "The backup file could not be saved")

    @JvmField
    val RESTORE_CANCELLED = Pair(16, "Restore cancelled")

    @JvmField
    val NO_BACKUP_FOUND = Pair(17, "No backup found")

    @JvmField
    val GENERAL_ERROR = Pair(18, "General error")

    /**
     * The restore error answer for a failed restore of the last backup.
     */
    @JvmStatic
    fun getErrorCode(type: BackupErrorType): Intent = ExternalBackupIntentHelper.newRestoreIntent(
        when (type) {
            BackupErrorType.CANCELLED -> RESTORE_CANCELLED
            BackupErrorType.EMPTY -> NO_BACKUP_FOUND
            BackupErrorType.ERROR -> GENERAL_ERROR
        }
    )
}
