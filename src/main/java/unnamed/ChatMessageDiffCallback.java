package unnamed;

import androidx.recyclerview.widget.DiffUtil;

import com.lanretix.android.cmail.chats.ui.messages.BaseChatMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Diff callback class used for performing updates on chat messages of a recyclerView.
 *
 */
public final class ChatMessageDiffCallback extends DiffUtil.Callback {

    /**
     * List of old chat messages
     */
    public final List<BaseChatMessage> oldList;

    /**
     * List of new chat messages to be applied
     */
    public final List<BaseChatMessage> newList;

    /**
     * Constructor
     */
    public ChatMessageDiffCallback(ArrayList<BaseChatMessage> oldList,
        ArrayList<BaseChatMessage> newList) {
        this.oldList = oldList;
        this.newList = newList;
    }

    @Override
    public int getOldListSize() {
        return oldList.size();
    }

    @Override
    public int getNewListSize() {
        return newList.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        // Items count as the same whenever their layout resource ids match, so any two messages of
        // the same layout are treated as one item and only their contents are compared.
        return oldList.get(oldItemPosition).getLayoutResId()
               == newList.get(newItemPosition).getLayoutResId();
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        // Objects.equals tolerates null entries in either list; a false result makes the row
        // rebind.
        return Objects.equals(oldList.get(oldItemPosition), newList.get(newItemPosition));
    }
}
