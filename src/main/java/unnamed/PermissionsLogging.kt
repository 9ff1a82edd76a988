package unnamed

/**
 * Logger of the permissions part of the app; the application hands in its shared logger at start,
 * as it does for the other libraries.
 */
object PermissionsLogging {

    lateinit var logger: LibraryLogger
}
