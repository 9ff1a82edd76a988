package unnamed

import android.view.View
import androidx.fragment.app.Fragment

class ViewClickListener(
    private val bindingWrapper: Any,
    private val type: Int
) : View.OnClickListener {
    /**
     * Type 0 wraps an item holder; any other type wraps a fragment whose activity is finished.
     */
    override fun onClick(view: View) {
        when (type) {
            0 -> {
                val holder = bindingWrapper as ItemViewHolder
                // Does nothing if the holder is not attached to a list.
                val recyclerView = holder.recyclerView ?: return
                val position = recyclerView.getChildAdapterPosition(holder.binding.itemLayout)
                val chipItem = holder.items[position]
                holder.listener.onItemClick(chipItem)
            }
            else -> {
                (bindingWrapper as Fragment).activity!!.finish()
            }
        }
    }
}
