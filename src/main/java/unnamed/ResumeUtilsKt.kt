/*
 * Helpers for resuming a coroutine continuation with the state held by a DispatchedTask.
 */
package unnamed

import kotlin.coroutines.Continuation

/**
 * Only modes 1 and 2 count as resume modes; 0, negative values and anything above 2 give false.
 */
fun isResumeMode(mode: Int): Boolean = mode == 1 || mode == 2

/**
 * Resumes [delegate] with the result of [task]; when [useCallerContext] is set, the resume
 * runs inside the thread context of the dispatched continuation.
 */
fun <T> resumeWithState(task: DispatchedTask<in T>, delegate: Continuation<in T>, useCallerContext: Boolean) {
    // The state is taken once and then classified: a non-null exceptional result becomes a failed
    // Result, otherwise the successful value is extracted.
    val state = task.takeState()
    val throwable = task.getExceptionalResult(state)
    val result: Result<T> =
        if (throwable != null) Result.failure(throwable) else Result.success(task.getSuccessfulResult(state))
    if (useCallerContext) {
        @Suppress("UNCHECKED_CAST")
        val dispatched = delegate as DispatchedContinuation<T>
        val continuation = dispatched.continuation
        val context = continuation.context
        val oldValue = updateThreadContext(context, dispatched.countOrElement)
        // When no thread elements were installed there is nothing to hand over, so no undispatched
        // completion is tracked.
        val undispatchedCompletion: UndispatchedCoroutine<*>? =
            if (oldValue !== NO_THREAD_ELEMENTS) updateUndispatchedCompletion(continuation, context, oldValue) else null
        try {
            dispatched.continuation.resumeWith(result)
        } finally {
            // The old thread context is restored even if resumeWith throws, unless a tracked
            // undispatched completion declines to clear it.
            if (undispatchedCompletion == null || undispatchedCompletion.clearThreadContext()) {
                restoreThreadContext(context, oldValue)
            }
        }
    } else {
        delegate.resumeWith(result)
    }
}
