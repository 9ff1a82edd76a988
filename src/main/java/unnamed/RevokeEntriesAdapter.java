/*
 * RecyclerView adapter for revoke entries, where items holds ItemBase objects that each report
 * their view type and bind their own holder. onCreateViewHolder maps types 0 to 5 onto message or
 * file layouts, with a holder class per type. onBindViewHolder binds each item with its selected
 * state from the selection fragment and attaches click and long-click listeners that carry the
 * adapter, position and item.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.lanretix.android.cmail.R;

import java.util.concurrent.CopyOnWriteArrayList;

public final class RevokeEntriesAdapter extends SafeNotifyRecyclerAdapter<RecyclerView.ViewHolder> {
    public LayoutInflater inflater;
    /**
     * Must be set before getItemCount runs, which reads its size without a null check.
     */
    public CopyOnWriteArrayList items;
    /**
     * When set, it must be a BaseRevokeEntriesFragment, because binding casts it to read
     * selectedEntries.
     */
    public RevokeEntryListener selection;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = this.inflater;
        switch (viewType) {
            // Types 0 and 3 share the same holder class and message layout, while 1, 2, 4 and 5
            // use the file layout with different holders.
            case 0:
                return new RevokeEntryItem.RevokeEntryHolder(inflater.inflate(R.layout.broadcast_revoke_entry_message, parent, false));
            case 1:
                return new ChatEntry.ShareViewHolder(inflater.inflate(R.layout.broadcast_revoke_entry_file, parent, false));
            case 2:
                return new LocationEntry.LocationViewHolder(inflater.inflate(R.layout.broadcast_revoke_entry_file, parent, false));
            case 3:
                return new RevokeEntryItem.RevokeEntryHolder(inflater.inflate(R.layout.broadcast_revoke_entry_message, parent, false));
            case 4:
                return new RevokedEntry.RevokeEntryViewHolder(inflater.inflate(R.layout.broadcast_revoke_entry_file, parent, false));
            case 5:
                return new RevokeLocationItem.RevokeLocationViewHolder(inflater.inflate(R.layout.broadcast_revoke_entry_file, parent, false));
            // Unknown types, including the -1 that getItemViewType gives for an out-of-range
            // position, are logged and return null.
            default:
                LogHelper.warn(viewType, "Unexpected type: ", "RevokeEntriesAdapter", "onCreateViewHolder");
                return null;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemBase item;
        // An out-of-range position binds nothing and attaches no listeners.
        if (position < 0 || position >= this.items.size()) {
            item = null;
        } else {
            item = (ItemBase) this.items.get(position);
        }
        if (item != null) {
            RevokeEntryListener selectionSource = this.selection;
            // With no selection listener the item binds as unselected; otherwise it is selected if
            // it is in the fragment's selectedEntries.
            item.bindViewHolder(holder, position, selectionSource != null && ((BaseRevokeEntriesFragment) selectionSource).selectedEntries.contains(item));
            holder.itemView.setOnClickListener(new ToolbarClickListener(this, position, item));
            holder.itemView.setOnLongClickListener(new RevokeEntryLongClickListener(this, position, item));
        }
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public int getItemViewType(int position) {
        ItemBase item;
        if (position < 0 || position >= this.items.size()) {
            item = null;
        } else {
            item = (ItemBase) this.items.get(position);
        }
        // -1 marks a position outside items.
        return item == null ? -1 : item.getItemType();
    }
}
