package unnamed

/**
 * Logger of the HTTP part of the app; the application hands in its shared logger at start, as it
 * does for the other libraries.
 */
object HttpLogging {

    lateinit var logger: LibraryLogger
}
