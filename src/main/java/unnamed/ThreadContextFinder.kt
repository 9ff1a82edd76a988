/*
 * Fold step that returns the first scoped context element met. Once one is found, every later
 * element is ignored; null means none has been found yet.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

class ThreadContextFinder :
    Function2<Any?, CoroutineContext.Element, Any?> {
    override fun invoke(acc: Any?, element: CoroutineContext.Element): Any? {
        val found = acc as ScopedContextElement<*>?
        if (found != null) return found

        return (element as? ScopedContextElement<*>)
    }

    companion object {
        val INSTANCE = ThreadContextFinder()
    }
}
