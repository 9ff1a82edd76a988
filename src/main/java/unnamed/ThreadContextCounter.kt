/*
 * Fold step that counts scoped context elements. The first one found replaces the starting 0 with
 * the element itself, and later ones turn the count into 2, 3 and so on.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

class ThreadContextCounter : Function2<Any?, CoroutineContext.Element, Any?> {
    override fun invoke(acc: Any?, element: CoroutineContext.Element): Any? =
        when {
            element is ScopedContextElement<*> -> {
                val oldValues = acc as? Int ?: 1
                if (oldValues == 0) element else oldValues + 1
            }
            else -> acc
        }

    companion object {
        val INSTANCE = ThreadContextCounter()
    }
}
