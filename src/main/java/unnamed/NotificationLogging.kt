package unnamed

/**
 * Logger of the notification part of the app; the application hands in its shared logger at start,
 * as it does for the other libraries.
 */
object NotificationLogging {

    lateinit var logger: LibraryLogger
}
