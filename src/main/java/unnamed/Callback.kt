package unnamed

/**
 * Listener to a value that will be initialized at some point in the future and we want to execute
 * some actions as soon as the value is available (once available, those actions will never be
 * executed again).
 * The listener will be notified in whatever thread set the value.
 */
class Callback<T> (
    /**
     * Callback that, when the value is set, is notified instead of the pending onReady callback,
     * receiving that callback and the value. It is only used once.
     */
    @JvmField var onValueSetCallback: (((T) -> Unit, T) -> Unit)?
) {
    @JvmField var value: T? = null
    @JvmField var isInitialized = false

    /**
     * One time callback to the "onReady" actions... will be set to null before being executed.
     */
    @JvmField var onReadyCallback: ((T) -> Unit)? = null

    /**
     * Set at most once: a second call is logged and ignored, so the value and callbacks of the
     * first call always stand.
     */
    fun setValue(value: T) {
        synchronized(this) {
            if (isInitialized) {
                AppLogger.logException(IllegalStateException("Can't set a new value to an instance that already has an initialized value"))
                return
            }

            this.value = value
            isInitialized = true
        }

        // The pending callback is taken outside the lock, so it runs on the setting thread without
        // holding this monitor.
        val callback = onReadyCallback

        if (callback != null) {
            onReadyCallback = null

            val valueSetCallback = onValueSetCallback

            if (valueSetCallback != null) {
                // Only set to null when it's going to be called
                onValueSetCallback = null

                // The wrapper gets the pending callback and the value and decides itself whether
                // to invoke it; it is cleared first so it fires at most once.
                valueSetCallback(callback, value)
            } else {
                callback(value)
            }
        }
    }

    /**
     * Only one pending callback is kept: a second call before the value is set replaces the first.
     */
    fun whenReady(onReady: (T) -> Unit) {
        val readyData: Boolean
        synchronized(this) {
            readyData = isInitialized

            if (!readyData) {
                onReadyCallback = onReady
            }
        }

        // Already set, so the callback runs right away on the calling thread; the cast holds
        // because isInitialized is only true after value is assigned.
        if (readyData) {
            @Suppress("UNCHECKED_CAST")
            onReady(value as T)
        }
    }
}
