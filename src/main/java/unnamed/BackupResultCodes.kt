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
        1, 7 -> ResultCodes.INTERNAL_ERROR
        2 -> ResultCodes.NO_DATA
        3 -> ResultCodes.STOPPED
        4 -> ResultCodes.CONFIGURATION_ERROR
        5 -> ResultCodes.DATABASE_ERROR
        6 -> ResultCodes.NOT_ENOUGH_STORAGE
        else -> ResultCodes.SUCCESS
    }
}
