/*
 * Maps a coroutine context element to itself if it is a CoroutineDispatcher, otherwise to null.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

object CoroutineDispatcherCaster : (CoroutineContext.Element) -> CoroutineDispatcher? {
    override fun invoke(element: CoroutineContext.Element): CoroutineDispatcher? {
        return if (element is CoroutineDispatcher) element else null
    }
}
