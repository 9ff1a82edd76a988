package unnamed

import androidx.recyclerview.widget.RecyclerView

/**
 * Binds the on click listener to this view holder.
 *
 * @param event event occurred
 */
fun RecyclerView.ViewHolder.bindOnClick(event: (Int, Int) -> Unit) {
    // Forwards item clicks on this holder to the event, which receives the holder's position.
    this.itemView.setOnClickListener(RowClickListener(1, this, event))
}
