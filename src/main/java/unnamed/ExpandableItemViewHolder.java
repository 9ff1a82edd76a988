/*
 * Row holder for an expandable list. A click flips the expanded flag and, through the adapter held
 * as listener, inserts or removes the group's child rows directly after the row's position, then
 * notifies that range. The group entry's enabled flag keeps children from being inserted or
 * removed twice. The listener must be an ExpandableItemsAdapter, or the cast fails.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class ExpandableItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    /**
     * Expected to be the ExpandableItemsAdapter itself; when it is null, a click only toggles the
     * flag.
     */
    public ExpandListener listener;

    public boolean expanded;

    public ExpandableItemViewHolder(View v) {
        super(v);
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    @Override
    public final void onClick(View v) {
        if (expanded) {
            setExpanded(false);
            if (listener != null) {
                int adapterPosition = getAdapterPosition();
                ExpandableItemsAdapter adapter = (ExpandableItemsAdapter) listener;
                Object item = adapter.getItem(adapterPosition);
                // For items that are not groups, a click only flips the flag.
                if (item instanceof ToggleHolder) {
                    ToggleHolder entry = (ToggleHolder) item;
                    if (entry.enabled) {
                        entry.enabled = false;
                        // The removal count is the current child count, so the children must not
                        // change while the group is expanded.
                        int size = entry.target.getChildItems().size();
                        // remove the child rows that follow the group row, last one first
                        for (int index = size - 1; index >= 0; index--) {
                            // With the group at 3 and two children, index 5 is removed first and
                            // then 4, so earlier removals never shift later targets.
                            adapter.items.remove(adapterPosition + index + 1);
                        }
                        adapter.notifyItemRangeRemoved(adapterPosition + 1, size);
                    }
                }
            }
        } else {
            setExpanded(true);
            if (listener != null) {
                int adapterPosition = getAdapterPosition();
                ExpandableItemsAdapter adapter = (ExpandableItemsAdapter) listener;
                Object item = adapter.getItem(adapterPosition);
                if (item instanceof ToggleHolder) {
                    ToggleHolder entry = (ToggleHolder) item;
                    if (!entry.enabled) {
                        entry.enabled = true;
                        ArrayList children = entry.target.getChildItems();
                        int size = children.size();
                        // insert the child rows right after the group row
                        for (int index = 0; index < size; index++) {
                            // With the group at 3 and two children, the children land at 4 and 5.
                            adapter.items.add(adapterPosition + index + 1, children.get(index));
                        }
                        adapter.notifyItemRangeInserted(adapterPosition + 1, size);
                    }
                }
            }
        }
    }

    public interface ExpandListener {
    }
}
