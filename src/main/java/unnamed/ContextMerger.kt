package unnamed

import kotlin.coroutines.CoroutineContext

// Adds each element to the accumulated context, copying mergeable elements
object ContextMerger : (CoroutineContext, CoroutineContext.Element) -> CoroutineContext {

    /**
     * Copying keeps the accumulated context from sharing the mergeable instance with its source.
     */
    override fun invoke(acc: CoroutineContext, elm: CoroutineContext.Element): CoroutineContext {
        if (elm is MergeableElement) {
            return acc + elm.copyElement()
        }
        return acc + elm
    }

}
