package unnamed;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanretix.android.cmail.R;

/**
 * Rows of the 'My Bots' tab: the user's subscribed bots (view type 7). Outside edit mode a row
 * binds like the other bot lists (tap opens the chat, the button subscribes or removes). While the
 * tab's edit action mode is on, the button of each subscribed bot asks to stop it
 * (CHATBOT_UNSUBSCRIBE_CONFIRMATION, handled by StoreListFragment2.handleDialogAction).
 */
public final class MyBotsAdapter extends BaseBotAdapter {

    public final ChatbotMyBotsFragment fragment;

    /** Whether the tab's edit action mode is on. */
    public boolean editMode;

    public MyBotsAdapter(@NonNull ChatbotMyBotsFragment fragment) {
        super(fragment, false, false);
        this.fragment = fragment;
    }

    /** The tab's edit action mode started: every row is bound again in edit mode. */
    public final void enterEditMode() {
        editMode = true;
        notifyDataSetChangedSafely();
    }

    /** The edit action mode ended: the rows show their usual actions again. */
    @Override
    public void clearSelection() {
        editMode = false;
        super.clearSelection();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        super.onBindViewHolder(viewHolder, position);
        if (!(viewHolder instanceof BotViewHolder)) {
            return;
        }
        final BotViewHolder holder = (BotViewHolder) viewHolder;
        if (!editMode) {
            // A recycled row may come from edit mode with its button hidden.
            holder.action.setVisibility(View.VISIBLE);
            return;
        }
        final ChatbotItem item = (ChatbotItem) this.items.get(position);
        // While editing a row opens no chat; a removed bot has no action left.
        holder.container.setOnClickListener(null);
        if (StoreBotUtils.isRemoved(item)) {
            holder.action.setVisibility(View.GONE);
            return;
        }
        holder.action.setVisibility(View.VISIBLE);
        holder.action.setText(R.string.store_action_remove);
        holder.action.setOnClickListener(view -> {
            if (FragmentUtils.isFragmentAlive(fragment)) {
                WmcDialogHelper.showDialog(fragment, ChatbotsUtils.buildUnsubscribeConfirmationDialog(item.chatbotId));
            }
        });
    }
}
