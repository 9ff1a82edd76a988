package unnamed

import java.util.concurrent.CancellationException
import kotlinx.coroutines.channels.ReceiveChannel

/** The bit helpers below under the name their Java and Kotlin callers use. */
object FlowUtils {
    @JvmStatic
    fun pack(high: Int, low: Int): Long = unnamed.pack(high, low)

    @JvmStatic
    fun intersects(mask: Long, other: Long): Boolean = mask intersects other

    @JvmStatic
    fun intersects(mask: Int, other: Long): Boolean = mask.toLong() intersects other
}

// Puts high into the upper 32 bits and the lowest 28 bits of low below it.
internal fun pack(high: Int, low: Int): Long =
    high.toLong().shl(32) or (low.toLong() and 0xFFFFFFFL)

/**
 * Reads every element of the channel's source into this collector; when consume is set, the
 * channel is cancelled on both normal completion and failure.
 */
internal suspend fun <T> ValueCollector<T>.emitAll(channel: ReceiveChannel<T>, consume: Boolean) {

    // A rejecting collector fails before the channel is read or cancelled
    if (this is NoOpFlowCollector) throw NullPointerException()
    try {
        val iterator = channel.iterator()
        while (iterator.hasNext())
            this.emit(iterator.next())
    } catch (e: Throwable) {

        if (consume) {
            // A failure that is not a cancellation is wrapped so the channel receives a
            // CancellationException carrying the original error as its cause; the original is
            // still rethrown.
            val cause = e as? CancellationException
                ?: CancellationException("Channel was consumed, consumer had failed").apply { initCause(e) }
            channel.cancel(cause)
        }
        throw e
    }
    if(consume){
        channel.cancel(null)
    }
}

/**
 * Test whether this bit mask shares any set bit with the [other] bit mask.
 */
internal infix fun Long.intersects(other: Long): Boolean = (this and other) != 0L

/**
 * ORs all indices together, so an empty call yields 0.
 */
internal fun combine(vararg indices: Int): Int = indices.fold(0) { combined, index -> combined or index }
