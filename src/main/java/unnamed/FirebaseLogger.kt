package unnamed

/**
 * The app's Firebase event logging: the factory builds the events and the manager sends them to
 * Firebase Analytics. The application sets both once at start, under the lock.
 */
object FirebaseLogger {

    @JvmField
    val lock = Any()

    @JvmField
    var initialized = false

    lateinit var manager: FirebaseEventManager

    lateinit var factory: AnalyticsRegistrar
}
