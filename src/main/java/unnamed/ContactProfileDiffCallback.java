/*
 * DiffUtil callback that compares an old and a new list of ProfileEntry objects, so a RecyclerView
 * receives only the changes between them.
 */
package unnamed;

import androidx.recyclerview.widget.DiffUtil;

import com.lanretix.android.cmail.contacts.profile.ui.ProfileEntry;

import java.util.ArrayList;
import java.util.List;

public final class ContactProfileDiffCallback extends DiffUtil.Callback {
    public final List newList;
    public final List oldList;

    /**
     * Argument order matters: the first list is the old one and the second is the new one.
     */
    public ContactProfileDiffCallback(ArrayList arrayList, ArrayList arrayList2) {
        this.oldList = arrayList;
        this.newList = arrayList2;
    }

    @Override // androidx.recyclerview.widget.DiffUtil.Callback
    public final boolean areContentsTheSame(int oldPosition, int newPosition) {
        // DiffUtil calls this only for pairs that areItemsTheSame has matched. It decides whether
        // the matched row needs rebinding.
        return ((ProfileEntry) this.newList.get(newPosition)).isContentSame((ProfileEntry) this.oldList.get(oldPosition));
    }

    @Override // androidx.recyclerview.widget.DiffUtil.Callback
    public final boolean areItemsTheSame(int oldPosition, int newPosition) {
        // Identity test. ProfileEntry.isItemSame on the new entry decides whether the two
        // positions hold the same item.
        return ((ProfileEntry) this.newList.get(newPosition)).isItemSame((ProfileEntry) this.oldList.get(oldPosition));
    }

    @Override // androidx.recyclerview.widget.DiffUtil.Callback
    public final int getNewListSize() {
        return this.newList.size();
    }

    @Override // androidx.recyclerview.widget.DiffUtil.Callback
    public final int getOldListSize() {
        return this.oldList.size();
    }
}
