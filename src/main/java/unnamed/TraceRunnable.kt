package unnamed

/**
 * A task body of the in-call API: run() hands over to [runImpl], which the event tasks of
 * CallRegistry implement.
 */
abstract class TraceRunnable : Runnable {

    final override fun run() {
        runImpl()
    }

    abstract fun runImpl()
}
