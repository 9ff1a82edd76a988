package unnamed

/**
 * Outcome of one file migration: whether it succeeded and the path the file has now (null on
 * failure).
 */
class MigrationResult<out T>(private val result: T?, @JvmField val success: Boolean) {

    fun value(): T? = result
}
