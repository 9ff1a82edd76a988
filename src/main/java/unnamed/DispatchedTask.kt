/*
 * Base for a task that resumes a continuation when run. Subclasses supply the state through j and
 * the continuation through e. They may override how that state maps to an exception (g) or to a
 * result (h). run switches into the continuation's context and resumes it with a cancellation, an
 * exception or a value, then restores the context. Failures are routed to handleFatalException.
 */
package unnamed

import java.util.concurrent.CancellationException
import kotlin.coroutines.Continuation
import kotlin.jvm.JvmField

@PublishedApi
internal abstract class DispatchedTask<in T>(
    @JvmField public var c: Int
) : a36() {

    public abstract fun j(): Any?

    public open fun g(state: Any?): Throwable? =
        (state as? jc1)?.a

    @Suppress("UNCHECKED_CAST")
    public open fun <T> h(state: Any?): T =
        state as T

    public abstract fun e(): Continuation<T>

    public open fun b(state: Any?, cause: CancellationException) {}

    /**
     * Does nothing when both throwables are null. When both are present, the second is attached to
     * the first as suppressed. The cause is then wrapped with a message and passed to gn1.a
     * together with the continuation's context.
     */
    public fun handleFatalException(exception: Throwable?, finallyException: Throwable?) {
        if (exception == null && finallyException == null) return
        if (exception != null && finallyException != null) {
            exception.addSuppressed(finallyException)
        }
        val cause = exception ?: finallyException
        val reason = "Fatal exception in coroutines machinery for $this. " +
                "Please read KDoc to 'handleFatalException' method and report this incident to maintainers"
        gn1.a(ln1(reason, cause!!), e().context)
    }

    final override fun run() {
        val taskContext = b
        try {
            val delegate = e() as DispatchedContinuation<T>
            val continuation = delegate.e
            val countOrElement = delegate.g
            val context = continuation.context
            val oldValue = x46.c(context, countOrElement)
            // zm1.b is consulted only when oldValue is not x46.a. The finally block restores the
            // context only if the object it returns is null or its b0 returns true.
            val undispatchedCompletion = if (oldValue !== x46.a) {
                zm1.b(continuation, context, oldValue)
            } else null
            try {
                val jobContext = continuation.context
                val state = j()
                val exception = g(state)
                // The job is looked up only when the state carries no exception and ex1.a(c)
                // holds. A job whose a() returns false takes priority: its exception is passed to
                // b and resumes the continuation as a failure.
                val job = if (exception == null && ex1.a(c)) {
                    jobContext.get(bf3.b.a)
                } else {
                    null
                }
                if (job != null && !job.a()) {
                    val cancellationException = job.j()
                    b(state, cancellationException)
                    continuation.resumeWith(Result.Companion.failure(cancellationException))
                } else if (exception != null) {
                    continuation.resumeWith(Result.Companion.failure(exception))
                } else {
                    continuation.resumeWith(Result.Companion.success(h<T>(state)))
                }
            } finally {
                if (undispatchedCompletion == null || undispatchedCompletion.b0()) {
                    x46.a(context, oldValue)
                }
            }
        } catch (throwable: Throwable) {
            // Any failure while touching the task context is reported together with the original one.
            val exception =
                Result.Companion.runCatching { taskContext.javaClass }.exceptionOrNull()
            handleFatalException(throwable, exception)
            return
        }
        val exception = Result.Companion.runCatching { taskContext.javaClass }.exceptionOrNull()
        handleFatalException(null, exception)
    }

}
