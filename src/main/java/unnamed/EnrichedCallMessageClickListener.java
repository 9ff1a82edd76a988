/*
 * Click listener tied to one message view holder; it reports the clicked item to the adapter's
 * item listener. The position is read at click time, so it stays correct after the list shifts.
 */
package unnamed;

import android.view.View;

public final class EnrichedCallMessageClickListener implements View.OnClickListener {

    public final EnrichedCallMessagesAdapter adapter;
    public final EnrichedCallMessagesAdapter.MessageViewHolder viewHolder;

    public EnrichedCallMessageClickListener(EnrichedCallMessagesAdapter adapter2, EnrichedCallMessagesAdapter.MessageViewHolder messageViewHolder) {
        this.adapter = adapter2;
        this.viewHolder = messageViewHolder;
    }

    @Override
    public final void onClick(View view) {
        EnrichedCallMessagesAdapter cloudToDevAdapter = this.adapter;
        EnrichedCallMessagesAdapter.OnItemClickListener onItemClickListener = cloudToDevAdapter.listener;
        if (onItemClickListener != null) {
            int adapterPosition = this.viewHolder.getAdapterPosition();
            // -1 (NO_POSITION) means the holder is no longer bound to a position, so the click is
            // ignored.
            if (adapterPosition != -1) {
                onItemClickListener.onItemClick(cloudToDevAdapter.items[adapterPosition]);
            }
        }
    }
}
