/*
 * DiffUtil callback that compares the sticker list thats (old) with the bounded sticker list
 * (new). Items match by sticker id, and contents match by equals.
 */
package unnamed;

import androidx.recyclerview.widget.DiffUtil;

import java.util.List;

public final class MessageDiffCallback extends DiffUtil.Callback {
    public final RecentShareFragment owner;
    public final List target;
    public final List thats;

    public MessageDiffCallback(RecentShareFragment recentShareFragment, RecentStickersHandler.BoundedStickerList boundedStickerList, List list) {
        this.owner = recentShareFragment;
        this.target = boundedStickerList;
        this.thats = list;
    }

    @Override // androidx.recyclerview.widget.DiffUtil.Callback
    public final boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        return ((Sticker) this.thats.get(oldItemPosition)).equals((Sticker) this.target.get(newItemPosition));
    }

    @Override // androidx.recyclerview.widget.DiffUtil.Callback
    public final boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        // Entries with equal ids are the same item even if other fields changed;
        // areContentsTheSame then decides whether the row is rebound.
        return ((Sticker) this.thats.get(oldItemPosition)).id.equals(((Sticker) this.target.get(newItemPosition)).id);
    }

    @Override // androidx.recyclerview.widget.DiffUtil.Callback
    public final int getNewListSize() {
        return this.target.size();
    }

    @Override // androidx.recyclerview.widget.DiffUtil.Callback
    public final int getOldListSize() {
        // Old positions index into thats, but the old size is read from the fragment's recent
        // sticker items, so both must have equal length while diffing runs.
        return this.owner.recentStickers.items.size();
    }
}
