/*
 * Keeps one state reference that changes only by compare-and-set through stateUpdater, starting
 * from null. onError moves the state to CANCELLED_STATE unless it is already COMPLETED_STATE.
 * tryResume turns REG_STATE into a list of parts and appends to that list on later calls.
 */
package unnamed

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater

@PublishedApi
internal class AtomicStateHolder<R> : ThrowableCallback(), SelectInstance, ItemActionListener {
    @Volatile
    private var state: Any? = null

    inner class PendingState

    /**
     * Routes the callback's throwable into the same cancellation path as onError.
     */
    override fun invoke(p1: Throwable?) = onError(p1)

    override fun onItemAction(item: ReclaimableSegment<*>, index: Int) {

    }

    override fun trySelect(clauseObject: Any, result: Any?): Boolean {
        return tryResume(clauseObject) == 0
    }

    override fun onError(p1: Throwable?) {
        stateLoop@ while (true) {
            val state = this.state
            if (state === CoroutineUtils.COMPLETED_STATE) return // do nothing when already complete
            if (stateUpdater.compareAndSet(this, state, CoroutineUtils.CANCELLED_STATE)) return
            // The loop retries until it either sees the completed token or stores the cancelled
            // token.
            if (stateUpdater.get(this) !== state) continue@stateLoop
        }
    }

    companion object {
        @JvmField
        val stateUpdater = AtomicReferenceFieldUpdater.newUpdater(
            AtomicStateHolder::class.java, Any::class.java, "state"
        )

    }

    /**
     * Returns 1 when the part was added, 2 when cancelled and 3 when already completed.
     */
    fun tryResume(part: Any?): Int {
        stateLoop@ while (true) {
            val state = this.state
            // A continuation state spins until it is replaced. Appending builds a new list, for
            // example [a] + b gives [a, b], so the old value stays the one compared in the CAS.
            val new = when (state) {
                is CancellableContinuation<*> -> continue@stateLoop
                CoroutineUtils.COMPLETED_STATE, is AtomicStateHolder<*>.PendingState -> return 3
                CoroutineUtils.CANCELLED_STATE -> return 2
                CoroutineUtils.REG_STATE -> listOf(part)
                is List<*> -> state + part
                else -> error("Unexpected state: $state")
            }
            if (stateUpdater.compareAndSet(this, state, new)) return 1
            if (stateUpdater.get(this) !== state) continue@stateLoop
        }
    }

}
