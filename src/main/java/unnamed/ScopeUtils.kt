package unnamed

import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * Runs the specified block inside a new scope coroutine bound to the caller's continuation and returns its result.
 */
suspend fun <R> runScoped(block: suspend CoroutineScope.() -> R): R {
    return suspendCoroutineUninterceptedOrReturn { continuation ->
        val scope = ScopeCoroutine(continuation, continuation.context)
        scope.startUndispatchedOrReturn(scope, block)
    }
}
