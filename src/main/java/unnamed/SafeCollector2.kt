/*
 * Wraps a FlowCollector so that each emit runs the wrapped collector undispatched under
 * collectContext, using thread context elements computed once at construction.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

internal class SafeCollector2<T>(
    collector: FlowCollector<in T>,
    private val collectContext: CoroutineContext
) : FlowCollector<T> {
    private val contextState = threadContextElements(collectContext)

    // Forwards each value to the wrapped collector.
    private val emitRef: suspend (T) -> Unit = { value -> collector.emit(value) }

    override suspend fun emit(value: T) = withContextUndispatched(collectContext, value, contextState, emitRef)
}
