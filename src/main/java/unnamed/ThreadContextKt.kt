/*
 * Saves and restores thread-bound values of scoped context elements around a coroutine's context.
 * countThreadContext folds to 0 for none, to the element itself for one, or to a count for
 * several. prepareThreadContextState turns that result into the marker, one element's value, or
 * filled slots. updateThreadContext restores from that result.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

@JvmField
val noThreadElements = BracketedText("NO_THREAD_ELEMENTS")

val countAccumulator = ThreadContextCounter.INSTANCE

val findElement = ThreadContextFinder.INSTANCE


fun CoroutineContext.updateThreadContext(oldState: Any?) {
    if (oldState === noThreadElements) return
    if (oldState is CoroutineSlots) {
        val state = oldState as CoroutineSlots
        // Slots are restored in the reverse of the order in which they were filled.
        for (i in state.jobs.indices.reversed()) {
            val w = state.jobs[i]!!
            w.restoreThreadContext(state.values[i])
        }
    } else {

        (fold(null, findElement) as ScopedContextElement<Any?>).restoreThreadContext(oldState)
    }
}

val appendState = ThreadContextAppender.INSTANCE

fun CoroutineContext.countThreadContext(): Any = fold(0, countAccumulator)!!

fun CoroutineContext.prepareThreadContextState(oldState: Any?): Any? {
    val newState = oldState ?: countThreadContext()
    return when {
        // For example, two scoped elements count to 2, so slots of size 2 are filled by
        // appendState.
        newState === 0 -> noThreadElements
        newState is Int -> fold(
            CoroutineSlots(
                newState,
                this
            ), appendState
        )
        else -> (newState as ScopedContextElement<Any?>).name(this)
    }
}
