package unnamed

/**
 * Turns the status of a backup run into the result code shown to the user.
 */
object BackupResultCodes {

    /**
     * The same table as for the result of an upload; values outside 0..7 count as success.
     */
    @JvmStatic
    fun forStatus(status: Int): Pair<Int, String> = when (status) {
        1, 7 -> ResultCodes.ERROR_NETWORK
        2 -> ResultCodes.ERROR_SERVER
        3 -> ResultCodes.ERROR_QUOTA
        4 -> ResultCodes.ERROR_STORAGE
        5 -> ResultCodes.ERROR_PERMISSION
        6 -> ResultCodes.ERROR_CANCELLED
        else -> ResultCodes.NO_ERROR
    }
}
