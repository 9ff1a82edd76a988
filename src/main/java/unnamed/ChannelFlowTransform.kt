/*
 * Feeds an upstream FlowSource to a FlowCollector of T, either in the caller's own coroutine or
 * through the channel-based path of ChannelFlowBase. When capacity is -3, collect tries two
 * shortcuts: it collects in place if the merged context is unchanged, or it uses runInContext when
 * only non-dispatcher elements differ. Every other case goes to super.collect. produceImpl wraps
 * the ListWrapper scope in a FlowCollectorAdapter, so upstream values reach that scope.
 */
package unnamed

import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.coroutineContext
import kotlin.jvm.JvmField

abstract class ChannelFlowTransform<S, T>(
    @JvmField val flow: FlowSource<S>,
    context: CoroutineContext,
    capacity: Int,
    onBufferOverflow: OverflowStrategy
) : ChannelFlowBase<T>(context, capacity, onBufferOverflow) {

    final override suspend fun collect(collector: FlowCollector<T>) {
        // A capacity of -3 requests no channel, so the upstream may be collected directly
        if (capacity == -3) {
            val currentContext = coroutineContext
            // If folding the flow's context gives false, the contexts are joined with plus, where
            // the flow's elements override the caller's; otherwise ContextMerger.merge builds the
            // result.
            val newContext = if (!context.fold(false, BooleanContextFold.INSTANCE)) {
                currentContext + context
            } else {
                ContextMerger.merge(currentContext, context, false)
            }
            // Unchanged context: collect in place
            if (newContext == currentContext) {
                flow.collect(collector)
                return
            }
            // Same dispatcher: switch the context without dispatching
            if (newContext[ContinuationInterceptor] == currentContext[ContinuationInterceptor]) {
                // A collector that is already a FlowCollectorAdapter is passed through unchanged.
                // Any other collector is wrapped with the caller's current context.
                val target: FlowCollector<T> = if (collector !is FlowCollectorAdapter<*>) {
                    ContextSwitchingCollector(collector, coroutineContext)
                } else {
                    collector
                }
                // The element count of the new context is computed up front and handed to
                // runInContext with the target collector.
                runInContext(
                    newContext,
                    target,
                    ThreadContexts.countElements(newContext)
                ) { value -> flow.collect(value) }
                return
            }
        }
        // This path handles capacities other than -3 and a change of dispatcher.
        super.collect(collector)
    }

    final override suspend fun produceImpl(scope: ListWrapper<T>) {
        flow.collect(FlowCollectorAdapter(scope))
    }

    /**
     * The upstream's description comes first, followed by the base description, joined by an
     * arrow.
     */
    final override fun toString(): String = "$flow -> ${super.toString()}"
}
