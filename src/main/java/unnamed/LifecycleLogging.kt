package unnamed

/**
 * Logger of the lifecycle part of the app; the application hands in its shared logger at start,
 * as it does for the other libraries.
 */
object LifecycleLogging {

    lateinit var logger: LibraryLogger
}
