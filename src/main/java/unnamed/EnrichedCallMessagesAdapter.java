package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanretix.android.cmail.R;

/**
 * Adapter for the list of enriched call messages.
 */
public final class EnrichedCallMessagesAdapter extends SafeNotifyRecyclerAdapter {

    public final String[] items;
    public final OnItemClickListener listener;

    public EnrichedCallMessagesAdapter(String[] items, OnItemClickListener listener) {
        this.items = items;
        this.listener = listener;
    }

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The click listener is set once per holder, not per bind.
        final View view = SettingsToggleAction.inflateView(parent, R.layout.enriched_call_messages_item, parent, false);
        MessageViewHolder holder = new MessageViewHolder(view);
        holder.itemView.setOnClickListener(new EnrichedCallMessageClickListener(this, holder));
        return holder;
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MessageViewHolder viewHolder = (MessageViewHolder)holder;
        String item = items[position];

        // Hides the divider under the last row. Other rows show it again, since a recycled
        // holder may have had it hidden.
        if (position == items.length - 1) {
            viewHolder.divider.setVisibility(View.GONE);
        } else {
            viewHolder.divider.setVisibility(View.VISIBLE);
        }

        viewHolder.textView.setText(item);
    }

    @Override
    public final long getItemId(int position) {
        // The position serves as the id, valid because the array is final and fixed.
        return position;
    }

    @Override
    public final int getItemCount() {
        return items.length;
    }

    public interface OnItemClickListener {
        /**
         * This function is called when the item is clicked.
         *
         * @param item - selected message
         */
        void onItemClick(String item);
    }

    /**
     * ViewHolder for an enriched call message item.<br>
     * Keeps references to the item's views so "findViewById" runs only once per holder.
     */
    public static final class MessageViewHolder extends RecyclerView.ViewHolder {

        public final TextView textView;
        public final View divider;

        /**
         * Constructor.
         *
         * @param itemView The root layout View of the this view holder.
         */
        public MessageViewHolder(@NonNull final View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.tv_message);
            divider = itemView.findViewById(R.id.v_message);
        }
    }
}
