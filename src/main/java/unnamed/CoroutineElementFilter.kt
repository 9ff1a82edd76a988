/*
 * Returns the element cast to CustomCoroutineElement, or null for any other element type.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

object CoroutineElementFilter : (CoroutineContext.Element) -> CustomCoroutineElement? {
    override fun invoke(element: CoroutineContext.Element): CustomCoroutineElement? {
        return element as? CustomCoroutineElement
    }
}
