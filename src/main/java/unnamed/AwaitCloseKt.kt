/*
 * Suspends until invokeOnClose fires, then runs block, even when the wait is cancelled.
 */
package unnamed

import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.coroutineContext
import kotlin.coroutines.resume

public suspend fun ListWrapper<*>.awaitClose(block: () -> Unit) {
    // The receiver must itself be the calling coroutine's Job.
    check(coroutineContext[Job] === this) {
        "awaitClose() can only be invoked from the producer context"
    }
    try {
        suspendCancellableCoroutine<Unit> { cont ->
            invokeOnClose { cont.resume(Unit) }
        }
    } finally {
        block()
    }
}
