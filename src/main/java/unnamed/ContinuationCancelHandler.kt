/*
 * Cancels its continuation with the job's cancellation exception. For a reusable continuation it
 * first inspects the delegate's state. A claimed state takes the exception and returns. A
 * Throwable state means a cancellation is already recorded. Any other state is cleared to null
 * before the continuation is cancelled. Only a non-reusable continuation detaches from its parent
 * afterwards.
 */
package unnamed

import java.util.concurrent.CancellationException

@PublishedApi
internal class ContinuationCancelHandler(@JvmField val cancellableContinuation: ResumableContinuation<*>) : CancellableNode() {
    override fun invoke(cause: Throwable?) {
        onCancellation(cause)
    }

    override fun onCancellation(cause: Throwable?) {
        val cancellation: CancellationException = job.getCancellationException()
        if (cancellableContinuation.isReusable()) {
            val dispatched = cancellableContinuation.delegate as ReusableContinuation<*>
            // A claimed reusable continuation only records the cancellation for later
            loop@ while (true) {
                val updater = ReusableContinuation.STATE_UPDATER
                val state = updater.get(dispatched)
                // The compare-and-set is retried while the state stays claimed. If another thread
                // changes the state, the outer loop reads it again.
                if (state == DispatchedSymbols.REUSABLE_CLAIMED) {
                    do {
                        if (updater.compareAndSet(dispatched, DispatchedSymbols.REUSABLE_CLAIMED, cancellation)) {
                            return
                        }
                    } while (updater.get(dispatched) === DispatchedSymbols.REUSABLE_CLAIMED)
                    continue@loop
                }
                if (state is Throwable) {
                    return
                }
                // Clears any other state. A concurrent change sends the outer loop back to re-read
                // the state.
                do {
                    if (updater.compareAndSet(dispatched, state, null)) {
                        break@loop
                    }
                } while (updater.get(dispatched) === state)
            }
        }
        cancellableContinuation.cancel(cancellation)
        if (!cancellableContinuation.isReusable()) {
            cancellableContinuation.detachChild()
        }
    }
}
