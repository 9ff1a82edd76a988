/*
 * When invoked, disposes every PendingTask in the list that the shared reference holds at that
 * moment.
 */
package unnamed

import kotlin.jvm.internal.Ref

class DisposeAllAction(private val items: Ref.ObjectRef<ArrayList<PendingTask>>) : () -> Unit {
    override fun invoke() {
        items.element.forEach {
            it.dispose()
        }
    }
}
