/*
 * Passes a long click to event with the holder's adapter position and view type, and returns false
 * without calling event when the holder has no position.
 */
package unnamed

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class ViewHolderLongClickListener(val viewHolder: RecyclerView.ViewHolder, val event: (Int, Int) -> Boolean): View.OnLongClickListener {
    override fun onLongClick(v: View): Boolean {
        return viewHolder.adapterPosition.takeIf {
            it != RecyclerView.NO_POSITION
        }?.let {
            event(it, viewHolder.itemViewType)
        } ?: false
    }
}
