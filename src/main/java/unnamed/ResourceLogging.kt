package unnamed

/**
 * Logger of the resource part of the app; the application hands in its shared logger at start,
 * as it does for the other libraries.
 */
object ResourceLogging {

    lateinit var logger: LibraryLogger
}
