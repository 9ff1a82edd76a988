package unnamed;

import android.view.View;

/**
 * Reports a tap on a location slider row to the adapter's host, with the row's current position.
 */
public final class LocationEntryClickListener implements View.OnClickListener {
    public final LocationEntryAdapter owner;
    public final LocationEntryViewHolder holder;

    public LocationEntryClickListener(LocationEntryAdapter owner, LocationEntryViewHolder holder) {
        this.owner = owner;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        int position = holder.getAdapterPosition();
        // -1: the holder is no longer bound (e.g. being removed), so there is no row to report.
        if (position != -1 && owner.mBadgeView != null) {
            owner.mBadgeView.onEntryClicked((MapPlaceItem) owner.mItems.get(position), position);
        }
    }
}
