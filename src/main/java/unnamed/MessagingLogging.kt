package unnamed

/**
 * Logger of the messaging part of the app; the application hands in its shared logger at start,
 * as it does for the other libraries.
 */
object MessagingLogging {

    lateinit var logger: LibraryLogger
}
