/*
 * Adapter base that tracks one selected row position, with -1 meaning none. Item clicks are routed
 * through ActionClickListener7, which is built with the adapter and its holder.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseSelectableAdapter<T extends RecyclerView.ViewHolder> extends SafeNotifyRecyclerAdapter<T>
{
    public OnIndexSelectedListener listener;
    public int selectedPosition = -1;

    public final boolean isEmpty() {
        return getItemCount() == 0;
    }

    public void bindClickListener(RecyclerView.ViewHolder holder)
    {
        holder.itemView.setOnClickListener(new ActionClickListener7(4, this, holder));
    }

    public final void setSelectedPosition(int position)
    {
        // The old row and the new row are both notified, so both rebind before the stored position
        // moves.
        notifyItemChangedSafely(selectedPosition);
        notifyItemChangedSafely(position);
        selectedPosition = position;
    }
}
