package unnamed;

import android.view.View;

public final class GalleryItemLongClickListener implements View.OnLongClickListener {
    public final GalleryGridAdapter presenter;
    public final View itemView;

    public GalleryItemLongClickListener(GalleryGridAdapter presenter, View itemView) {
        this.presenter = presenter;
        this.itemView = itemView;
    }

    /**
     * The position is looked up at click time because holders are recycled; an unattached view
     * gives NO_POSITION, which is ignored.
     */
    @Override
    public final boolean onLongClick(View view) {
        GalleryGridAdapter adapter = this.presenter;
        int position = adapter.recyclerView.getChildAdapterPosition(this.itemView);
        if (position < 0) {
            return false;
        }
        GalleryItem item = adapter.items.get(position);
        adapter.selectionManager.onItemLongClicked(item, position);
        // Returning true consumes the long click so no plain click follows.
        return true;
    }
}
