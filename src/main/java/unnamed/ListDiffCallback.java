/*
 * A DiffUtil callback that compares an old list with a new list of DiffItem entries by equals.
 */
package unnamed;

import androidx.recyclerview.widget.DiffUtil;

import java.util.ArrayList;
import java.util.List;

public final class ListDiffCallback extends DiffUtil.Callback {
    public final List oldList;
    public final List newList;

    /**
     * Takes the new list first and the old list second.
     */
    public ListDiffCallback(ArrayList newList, List oldList) {
        this.oldList = oldList;
        this.newList = newList;
    }

    @Override
    public final boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        // Casts the new item to DiffItem. Identity is decided by its equals against the old item.
        return ((DiffItem) newList.get(newItemPosition)).equals(oldList.get(oldItemPosition));
    }

    @Override
    public final boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        // Always false, so DiffUtil reports every pair matched by areItemsTheSame as changed.
        return false;
    }

    @Override
    public final int getNewListSize() {
        return newList.size();
    }

    @Override
    public final int getOldListSize() {
        return oldList.size();
    }
}
