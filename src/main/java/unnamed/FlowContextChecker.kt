/*
 * Checks, element by element, an emitting coroutine context against the collector's context, as an
 * (accumulator, element) function suited to folding over a context. Each matching element adds
 * one; a differing non-Job element yields Integer.MIN_VALUE, and a Job outside the collector's job
 * chain throws.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

class FlowContextChecker(
    @JvmField val collector: FlowCollectorState<*>
) : (Int, CoroutineContext.Element) -> Int {

    override fun invoke(count: Int, element: CoroutineContext.Element): Int {
        val key: CoroutineContext.Key<*> = element.key
        val collectorElement = collector.collectContext[key]
        if (key === Job) {
            collectorElement as Job?

            // Walk up the scope coroutines until the collector job is reached
            var parent: Job? = element as Job
            // Stops at null, at the collector's job, or at the first non-ScopeCoroutine job, so a
            // chain ending in null matches only when the collector has no Job.
            while (true) {
                if (parent == null || parent === collectorElement) break
                parent = when (parent) {
                    is ScopeCoroutine<*> -> parent.parent
                    else -> break
                }
            }
            return if (parent !== collectorElement) {
                error(
                    "Flow invariant is violated:\n" +
                            "\t\tEmission from another coroutine is detected.\n" +
                            "\t\tChild of $parent, expected child of $collectorElement.\n" +
                            "\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n" +
                            "\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'"
                )
            } else {
                // With no collector Job, the match adds nothing, keeping the count to elements
                // both contexts share.
                if (collectorElement != null) {
                    count + 1
                } else {
                    count
                }
            }
        }

        // Compared by identity; after Integer.MIN_VALUE, further increments leave the total
        // negative.
        if (element !== collectorElement) return Integer.MIN_VALUE
        return count + 1
    }

}
