package unnamed

import android.os.Handler
import android.os.Looper
import java.util.Collections

/**
 * Collects items (peers whose capabilities changed) and hands them over in one batch once no new
 * item has been scheduled for flushDelayMillis. The callback decides whether a batch may go now;
 * while it refuses, the items stay buffered for a later flush.
 */
class ItemBuffer<T>(private val flushDelayMillis: Long) {

    interface Callback<T> {
        fun shouldFlush(): Boolean

        fun requestCapabilities(items: HashSet<T>)
    }

    val pendingItems: MutableSet<T> = Collections.synchronizedSet(LinkedHashSet<T>())

    @Volatile
    var callback: Callback<T>? = null

    private val handler = Handler(Looper.getMainLooper())
    private val flushRunnable = Runnable { flush() }

    /**
     * Restarts the delay, so a burst of updates ends in a single flush.
     */
    fun scheduleFlush() {
        handler.removeCallbacks(flushRunnable)
        handler.postDelayed(flushRunnable, flushDelayMillis)
    }

    /**
     * Buffers the items without scheduling a flush; they go with the next one.
     */
    fun appendCollection(items: Collection<T>) {
        pendingItems.addAll(items)
    }

    private fun flush() {
        val callback = callback ?: return
        if (pendingItems.isEmpty() || !callback.shouldFlush()) {
            return
        }
        val items: HashSet<T>
        synchronized(pendingItems) {
            items = HashSet(pendingItems)
            pendingItems.clear()
        }
        callback.requestCapabilities(items)
    }
}
