/*
 * Returns a block that, run in a WorkScope, builds a channel matching the buffered flow's capacity
 * and overflow policy. It then starts the flow's collect block in a ProducerJob that writes into
 * that channel and emits every produced value into the collector. The producer runs in the scope's
 * context merged with the flow's own context.
 */
package unnamed

import kotlin.coroutines.ContinuationInterceptor

/**
 * Builds the block that runs the buffered flow in a producer and emits everything it produces
 * into the given collector.
 */
internal fun <T> collectThroughChannel(
    collector: ValueCollector<T>,
    bufferedFlow: BufferedFlow<T>
): suspend WorkScope.() -> Unit = {
    var capacity = bufferedFlow.capacity
    if (capacity == -3) {
        // A capacity of -3 is handled exactly like -2.
        capacity = -2
    }
    val start = StartMode.ATOMIC
    val block = bufferedFlow.collectBlock
    val overflow = bufferedFlow.overflow
    val channel = when (capacity) {
        -2 -> if (overflow == OverflowPolicy.SUSPEND) {
            BufferChannel<T>(ChannelCapacity.defaultCapacity, null)
        } else {
            ConflatedBuffer<T>(1, overflow, null)
        }
        -1 -> {
            // A capacity of -1 with any policy other than SUSPEND throws IllegalArgumentException.
            require(overflow == OverflowPolicy.SUSPEND) {
                "CONFLATED capacity cannot be used with non-default onBufferOverflow"
            }
            ConflatedBuffer<T>(1, OverflowPolicy.DROP_OLDEST, null)
        }
        0 -> if (overflow == OverflowPolicy.SUSPEND) {
            BufferChannel<T>(0, null)
        } else {
            ConflatedBuffer<T>(1, overflow, null)
        }
        // Int.MAX_VALUE always gets a BufferChannel of that size, whatever the overflow policy.
        Int.MAX_VALUE -> BufferChannel<T>(Int.MAX_VALUE, null)
        else -> if (overflow == OverflowPolicy.SUSPEND) {
            BufferChannel<T>(capacity, null)
        } else {
            ConflatedBuffer<T>(capacity, overflow, null)
        }
    }
    val mergedContext = mergeContexts(this.coroutineContext, bufferedFlow.context, true)
    val defaultDispatcher = Dispatching.defaultDispatcher
    // fall back to the default dispatcher when no interceptor is present
    val producerContext = if (mergedContext !== defaultDispatcher && mergedContext[ContinuationInterceptor] == null) {
        mergedContext + defaultDispatcher
    } else {
        mergedContext
    }
    val producer = ProducerJob(producerContext, channel)
    producer.start(start, producer, block)
    emitAllFrom(collector, producer, true)
}
