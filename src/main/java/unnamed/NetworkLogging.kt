package unnamed

/**
 * Logger of the network part of the app; the application hands in its shared logger at start,
 * as it does for the other libraries.
 */
object NetworkLogging {

    lateinit var logger: LibraryLogger
}
