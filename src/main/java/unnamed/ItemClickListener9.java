/*
 * Click handler for one reject-message row: it reads the row's text from the adapter and asks the
 * incoming-call fragment to reject the call with it.
 */
package unnamed;

import android.view.View;

public final class ItemClickListener9 implements View.OnClickListener {
    public final RejectMessagesAdapter adapter;
    public final RejectMessagesAdapter.RejectMessageViewHolder holder;

    public ItemClickListener9(RejectMessagesAdapter adapter, RejectMessagesAdapter.RejectMessageViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        RejectMessagesAdapter adapter = this.adapter;
        RejectMessagesAdapter.ItemClickListener itemClickListener = adapter.listener;
        if (itemClickListener != null) {
            int adapterPosition = this.holder.getAdapterPosition();
            // -1 means the holder has no adapter position, for example while it is being removed,
            // so the click is ignored.
            if (adapterPosition != -1) {
                String message = adapter.messages[adapterPosition];
                // The adapter's listener must be a CallsIngoingActionsFragment, or this cast
                // fails.
                CallsIngoingActionsFragment callsIngoingActionsFragment = (CallsIngoingActionsFragment) itemClickListener;
                callsIngoingActionsFragment.rejectCallWithMessage(callsIngoingActionsFragment.getView(), message);
            }
        }
    }
}
