/*
 * On long click, reports the owner's item at the stored position to its listener's onRemoved and
 * consumes the event.
 */
package unnamed

import android.view.View

internal class LanguageItemLongClickListener constructor(
    val owner: LanguageListAdapter,
    val position: Int
) : View.OnLongClickListener {
    override fun onLongClick(view: View?): Boolean {
        owner.listener.onRemoved(owner.items[position], position)
        return true
    }
}
