/*
 * Fold step that reports whether any context element seen so far is a ScopedFlow.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

object ContextElementPredicate : (Boolean, CoroutineContext.Element) -> Boolean {
    override fun invoke(prev: Boolean, next: CoroutineContext.Element): Boolean {
        return prev || next is ScopedFlow
    }
}
