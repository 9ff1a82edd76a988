/*
 * A scoped coroutine that converts its completion state into a Result and hands it to the
 * delegate. The cancellable path resumes through the delegate's interceptor. resumeWith2 resumes
 * the delegate directly.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.jvm.internal.CoroutineStackFrame

// Coroutine that hands its completion state back to the wrapped continuation.
open class DispatchedContinuationFrame<T>(
    @JvmField val delegate: Continuation<T>,
    context: CoroutineContext,
) : AbstractCoroutine<T>(context, true), CoroutineStackFrame {

    final override fun isScopedCoroutine(): Boolean = true

    /**
     * The caller frame is the delegate only when the delegate is a CoroutineStackFrame, so stack
     * walking continues through it; otherwise it is null.
     */
    final override val callerFrame: CoroutineStackFrame?
        get() = delegate as? CoroutineStackFrame

    final override fun getStackTraceElement(): StackTraceElement? =
        null

    override fun resumeCancellableWith(state: Any?) {
        ContinuationDispatch.resumeCancellableWith(delegate.intercepted(), CompletionStates.toResult(state), null)
    }

    override fun resumeWith2(state: Any?) {
        delegate.resumeWith(CompletionStates.toResult(state))
    }
}
