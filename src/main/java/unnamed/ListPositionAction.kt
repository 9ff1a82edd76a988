/*
 * Handles a two-int callback by passing the first int to the adapter callback as the long-clicked
 * item index and always returning true; the second int is ignored.
 */
package unnamed

import kotlin.jvm.internal.Lambda

class ListPositionAction(val owner: VCardListAdapter) : Lambda<Boolean>(2), Function2<Int, Int, Boolean> {
    override fun invoke(position: Int, other: Int): Boolean {
        val index = (position as Number).toInt()
        (other as Number).toInt()
        this.owner.callback.onItemLongClick(index)
        return true
    }
}
