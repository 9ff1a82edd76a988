/*
 * Runs a coroutine that is also its own job. At construction it attaches to the parent job found
 * in the given context, then adds itself to its own context. resumeWith turns the block's result
 * into a completion state: a failure is wrapped in HandledThrowable with handled set to false, and
 * the state goes to makeCompleting and then to afterCompletion. onCompletion later splits the
 * final state into onSuccess or notifyFailure, which subclasses override. startWithMode launches
 * the block in one of the start modes, with this coroutine as its completion.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.probeCoroutineCreated
import kotlin.coroutines.startCoroutine

@InternalApi
public abstract class AbstractCoroutine<T>(
    context: CoroutineContext,
    active: Boolean,
) : JobBase(active), Continuation<T>, ContextScope {

    init {
        // Inside init, context is the constructor parameter and not the field below, so the parent
        // is looked up in the caller's context before this job is added to it.
        attachParent(context.get(JobElement.Key))
    }

    /**
     * Adding this job to the context lets children started from this context find this coroutine
     * as their job.
     */
    public final override val context: CoroutineContext = context + (this as JobBase)

    final override val coroutineContext: CoroutineContext
        get() = context

    /**
     * The runtime class name is used, so a subclass named Foo reports "Foo was cancelled".
     */
    final override fun cancellationMessage(): String = javaClass.simpleName + " was cancelled"

    final override fun handleCompletionException(exception: WrappedRuntimeException) {
        ExceptionHandling.handleCoroutineException(exception, context)
    }

    final override fun onCompletion(state: Any?) {
        // Any state that isn't a HandledThrowable counts as success, including a null result.
        if (state !is HandledThrowable) {
            @Suppress("UNCHECKED_CAST")
            onSuccess(state as T)
            return
        }

        notifyFailure(
            HandledThrowable.handledUpdater.get(state) != 0,
            state.cause,
        )
    }

    public open fun onSuccess(value: T) {}

    public open fun notifyFailure(handled: Boolean, e: Throwable) {}

    public override fun resumeWith(result: Result<T>) {
        val exception = result.exceptionOrNull()
        // On success the raw value becomes the completion state; on failure the exception is
        // wrapped with handled set to false, so a success value can never be mistaken for a
        // failure.
        val throwable = if (exception == null) {
            result.getOrNull()
        } else {
            HandledThrowable(false, exception)
        }
        val onCompletionInternal = makeCompleting(throwable)
        // When makeCompleting returns the waiting marker, afterCompletion is not run from this
        // call.
        if (onCompletionInternal === LocationFTDeterminer.waitingMarker) {
            return
        }

        afterCompletion(onCompletionInternal)
    }

    @Suppress("UNCHECKED_CAST")
    public fun startWithMode(
        mode: StartMode,
        receiver: AbstractCoroutine<*>,
        block: suspend AbstractCoroutine<*>.() -> T,
    ) {
        // Ordinals: 0 default, 1 lazy (nothing to do), 2 atomic, 3 undispatched.
        when (mode.ordinal) {
            // Default mode starts the block through the cancellable path.
            0 -> CancellableStart.startCancellable(block, receiver, this)
            // Lazy mode starts nothing here.
            1 -> {}
            // Atomic mode starts the block directly with this coroutine as completion.
            2 -> block.startCoroutine(receiver, this)
            3 -> {
                // Undispatched mode runs the block at once on the calling thread, with the debug
                // probe wrapping the completion.
                val completion = probeCoroutineCreated(this)
                val result = try {
                    val context = this.context
                    // The thread context is switched for the block and restored in finally, even
                    // when the block throws.
                    val token = ThreadContextUtil.updateContext(context, null)
                    try {
                        (block as Function2<AbstractCoroutine<*>, Continuation<T>, Any?>)
                            .invoke(receiver, completion)
                    } finally {
                        ThreadContextUtil.restoreContext(context, token)
                    }
                } catch (e: Throwable) {
                    // An exception thrown by the block completes the coroutine with that failure.
                    completion.resumeWith(Result.failure(e))
                    return
                }
                // If the block suspended, it resumes the completion itself later; otherwise its
                // return value completes the coroutine now.
                if (result !== COROUTINE_SUSPENDED) {
                    completion.resumeWith(Result.success(result as T))
                }
            }
            else -> throw NoWhenBranchMatchedException()
        }
    }
}
