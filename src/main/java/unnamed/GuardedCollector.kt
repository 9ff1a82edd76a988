package unnamed

import kotlin.coroutines.coroutineContext

/**
 * Collector whose collect and emit both always throw NullPointerException.
 */
class GuardedCollector<T> : ValueCollector<T> {

    suspend fun collect() {
        // Bound to the caller's coroutine context, so it must be released even when collection
        // throws.
        val collector = ContextCollector<T>(coroutineContext)
        try {
            // Always fails; the context-bound collector is released on the way out
            throw NullPointerException()
        } finally {
            collector.releaseIntercepted()
        }
    }

    override suspend fun emit(value: T) {
        throw NullPointerException()
    }
}
