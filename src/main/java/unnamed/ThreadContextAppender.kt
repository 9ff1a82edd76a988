/*
 * Fold step over the context. For each scoped context element, it stores the value returned by its
 * name call and the element itself at the current slot index, then advances the index. Other
 * elements leave the state unchanged.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

class ThreadContextAppender : Function2<CoroutineSlots, CoroutineContext.Element, CoroutineSlots> {
    override fun invoke(state: CoroutineSlots, element: CoroutineContext.Element): CoroutineSlots {
        if (element is ScopedContextElement<*>) {
            val value = element.name(state.context)
            val i = state.index
            state.values[i] = value
            state.index = i + 1
            state.jobs[i] = element as ScopedContextElement<Any?>
        }
        return state
    }

    companion object {
        val INSTANCE = ThreadContextAppender()
    }
}
