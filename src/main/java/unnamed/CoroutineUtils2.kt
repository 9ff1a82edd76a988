@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import java.io.IOException
import kotlinx.coroutines.CoroutineStart
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.probeCoroutineSuspended

@ApiMarker2
object CoroutineUtils2 {

    /** Empty int array. */
    val EMPTY_INTS = IntArray(0)

    /** Empty long array. */
    @JvmField val EMPTY_LONGS = LongArray(0)

    /** Empty String array. */
    val EMPTY_STRINGS = arrayOfNulls<String>(0)

    /** Empty byte array. */
    @JvmField val EMPTY_BYTES = ByteArray(0)

    /**
     * Throws a [NullPointerException] when the key or the value of an entry is `null`.
     */
    @JvmStatic fun requireNonNullEntry(key: Any?, value: Any?) {
        // Key is checked first, so an entry where both are null reports the null key.
        if (key == null) {
            throw NullPointerException("null key in entry: null=$value")
        } else if (value == null) {
            throw NullPointerException("null value in entry: $key=null")
        }
    }

    /**
     * Counts how many consecutive fields with the given tag follow in the reader, then
     * rewinds the reader to the position it started from.
     */
    @Throws(IOException::class)
    @JvmStatic fun countRepeats(reader: InputReader, tag: Int): Int {
        // The start position is kept so the reader can be rewound and the fields read again after
        // counting.
        val start = reader.position
        reader.skipField(tag)
        // Starts at 1 because the caller has already read the first tag; for three fields in a row
        // the result is 3.
        var count = 1

        while (reader.readTag() == tag) {
            reader.skipField(tag)
            ++count
        }

        reader.rewind(start, tag)
        return count
    }

    /**
     * Starts a coroutine in the scope's context combined with [context]; the default
     * dispatcher is added when the resulting context has no interceptor.
     */
    fun launch(scope: CoroutineContextProvider, context: CoroutineContext = EmptyCoroutineContext, function: Function2<*, *, *>): StandaloneCoroutine {
        val start = CoroutineStart.DEFAULT
        val combined = CoroutineContexts.combine(scope.coroutineContext, context, true)
        val dispatcher = DefaultDispatchers.DEFAULT
        // The default dispatcher is added only when no interceptor is present, so a dispatcher the
        // caller gave is kept.
        val newContext = if (combined !== dispatcher && combined[ContinuationInterceptor] == null)
            combined + dispatcher else combined
        val coroutine = StandaloneCoroutine(newContext, true)
        coroutine.start(start, coroutine, function)
        return coroutine
    }

    /**
     * Runs [function] in [context] merged into the caller's context and returns its result,
     * or [COROUTINE_SUSPENDED] when the caller has to wait for it.
     */
    fun withContext(context: CoroutineContext, function: Function2<*, *, *>, continuation: Continuation<*>): Any? {
        val oldContext = continuation.context
        // Plain addition is used unless some element has to be copied, in which case combine
        // merges them.
        val newContext = if (!context.fold(false, CopyableElementCheck.OPERATION)) {
            oldContext + context
        } else {
            CoroutineContexts.combine(oldContext, context, false)
        }
        val job = newContext[JobHandle.Key.INSTANCE]
        // A cancelled job fails fast with its cancellation exception before the function is
        // started.
        if (job != null && !job.isActive()) {
            throw job.getCancellationException()
        }
        var result: Any? = null
        // Same context: runs directly on the caller's thread under a scope coroutine.
        if (newContext === oldContext) {
            val scoped = ScopeCoroutine(continuation, newContext)
            result = UndispatchedStart.startUndispatchedOrReturn(scoped, scoped, function)
        } else if (newContext[ContinuationInterceptor] != oldContext[ContinuationInterceptor]) {
            // Different dispatcher: start dispatched and suspend unless already completed
            val dispatched = DispatchedCoroutine(continuation, newContext)
            CancellableStart.startCoroutineCancellable(function, dispatched, dispatched)
            // The decision value works like this: 0 means still undecided, 1 means suspended and 2
            // means already resumed. Winning the 0 to 1 swap suspends the caller; seeing 2 means
            // the result is ready.
            while (true) {
                val decision = DispatchedCoroutine.DECISION
                val current = decision.get(dispatched)
                if (current != 0) {
                    if (current != 2) {
                        throw IllegalStateException("Already suspended")
                    }
                    var state = dispatched.getState()
                    val box = state as? IncompleteStateBox
                    if (box != null) {
                        val inner = box.state
                        if (inner != null) {
                            state = inner
                        }
                    }
                    // An exceptional completion is thrown back to the caller instead of being
                    // returned.
                    if (state is CompletedExceptionally) {
                        throw state.cause
                    }
                    result = state
                    break
                }
                if (decision.compareAndSet(dispatched, 0, 1)) {
                    result = COROUTINE_SUSPENDED
                    break
                }
            }
        } else {
            val undispatched = UndispatchedCoroutine(continuation, newContext)
            val threadContext = undispatched.threadContext
            // Same dispatcher but a different context: thread-local context elements are set for
            // the call and restored in finally, even if it throws.
            val oldValue = ThreadContextUtils.updateThreadContext(threadContext, null)
            try {
                result = UndispatchedStart.startUndispatchedOrReturn(undispatched, undispatched, function)
            } finally {
                ThreadContextUtils.restoreThreadContext(threadContext, oldValue)
            }
        }
        if (result === COROUTINE_SUSPENDED) {
            probeCoroutineSuspended(continuation)
        }
        return result
    }
}
