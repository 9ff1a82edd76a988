package unnamed

/**
 * Logger of the database part of the app; the application hands in its shared logger at start,
 * as it does for the other libraries.
 */
object DatabaseLogging {

    lateinit var logger: LibraryLogger
}
