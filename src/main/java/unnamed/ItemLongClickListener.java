/*
 * Long-press handler for a location list row that reports favorite place items to the adapter's
 * badge view.
 */
package unnamed;

import android.view.View;

public final class ItemLongClickListener implements View.OnLongClickListener {
    public final LocationEntryAdapter owner;
    public final LocationEntryViewHolder holder;

    public ItemLongClickListener(LocationEntryAdapter owner, LocationEntryViewHolder holder) {
        this.owner = owner;
        this.holder = holder;
    }

    @Override
    public final boolean onLongClick(View view) {
        LocationEntryAdapter adapter = this.owner;
        int position = holder.getAdapterPosition();
        // A position of -1 means the holder has no adapter position. Only place items reach the
        // badge view, and only when a badge view is set.
        if (position != -1) {
            MapPlaceItem item = (MapPlaceItem) adapter.mItems.get(position);
            if (item instanceof PlaceItem && adapter.mBadgeView != null) {
                adapter.mBadgeView.onFavoriteEntryLongClicked((PlaceItem) item, position);
            }
        }

        // Always consumes the long press, even when nothing was reported.
        return true;
    }
}
