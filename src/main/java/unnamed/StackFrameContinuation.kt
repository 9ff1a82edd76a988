/*
 * Wraps a continuation to run under a different coroutine context, forwarding each resume to it
 * and exposing it as the caller frame for stack walking, while adding no stack trace element of
 * its own.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.jvm.internal.CoroutineStackFrame

class StackFrameContinuation<T>(
    val delegate: Continuation<T>,
    override val context: CoroutineContext
) : Continuation<T>, CoroutineStackFrame {

    override fun resumeWith(result: Result<T>) {
        return delegate.resumeWith(result)
    }

    override val callerFrame: CoroutineStackFrame?
        get() = delegate as? CoroutineStackFrame

    override fun getStackTraceElement(): StackTraceElement? {
        return null
    }
}
