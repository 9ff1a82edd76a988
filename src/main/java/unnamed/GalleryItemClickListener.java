/*
 * Handles a click on one gallery cell. It looks up the cell's adapter position when the click
 * happens, then passes the item at that position in the adapter's list, together with the
 * position, to the adapter's selection manager.
 */
package unnamed;

import android.view.View;

public final class GalleryItemClickListener implements View.OnClickListener {
    public final GalleryGridAdapter owner;
    public final View itemView;

    public GalleryItemClickListener(final GalleryGridAdapter owner, final View itemView) {
        this.owner = owner;
        this.itemView = itemView;
    }

    @Override
    public final void onClick(final View v) {
        // Queried on each click rather than stored, so the index follows items added or removed
        // since the view was bound.
        int position =
                owner.recyclerView.getChildAdapterPosition(this.itemView);
        // NO_POSITION (-1) during layout changes has no item to look up.
        if (position < 0) {
            return;
        }
        GalleryItem item = owner.items.get(position);
        owner.selectionManager.onItemClicked(item, position);
    }
}
