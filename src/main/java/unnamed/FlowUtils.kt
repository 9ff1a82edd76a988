package unnamed

import java.util.concurrent.CancellationException

// Puts high into the upper 32 bits and the lowest 28 bits of low below it.
internal fun pack(high: Int, low: Int): Long =
    high.toLong().shl(32) or (low.toLong() and 0xFFFFFFFL)

/**
 * Reads every element of the channel's source into this collector; when consume is set, the
 * channel is cancelled on both normal completion and failure.
 */
internal suspend fun ValueCollector.emitAll(channel: ProducerChannel, consume: Boolean) {

    // A rejecting collector fails before the channel is read or cancelled
    if (this is RejectingCollector) throw NullPointerException()
    try {
        val iterator = channel.source.iterator()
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
