/*
 * The state field holds null when free, EMPTY after tryAcquire claims it, or the continuation of a
 * parked await caller. tryAcquire succeeds only from null; await parks only when the state is
 * EMPTY and otherwise resumes at once; release resets the state to null and resumes any parked
 * waiter.
 */
package unnamed

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * [SuspendLatch] is a [LatchBase] implementation that supports coroutine suspension.
 */
class SuspendLatch : LatchBase() {
    @Volatile
    private var _state: Any? = null

    override fun tryAcquire(ticket: Any): Boolean {
        val token = ticket as Token
        return STATE_UPDATER.compareAndSet(this, null, LatchStates.EMPTY)
    }

    suspend fun await() {
        suspendCancellableCoroutine { continuation ->
            while (true) {
                val state = STATE_UPDATER.get(this)
                val expect = LatchStates.EMPTY
                if (state == expect) {
                    if (STATE_UPDATER.compareAndSet(this, expect, continuation)) break
                } else {
                    continuation.resume(Unit)
                    break
                }
            }
        }
    }

    fun release(token: Token) {
        // Release clears the state and resumes a parked continuation, if any.
        val prev = STATE_UPDATER.getAndSet(this, null)
        if (prev is Continuation<*>) {
            @Suppress("UNCHECKED_CAST")
            val waiter = prev as Continuation<Unit>
            waiter.resume(Unit)
        }
    }

    companion object {
        @JvmField
        val STATE_UPDATER = AtomicReferenceFieldUpdater.newUpdater(SuspendLatch::class.java, Any::class.java, "_state")
    }
}
