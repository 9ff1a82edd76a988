/*
 * Click handler for one store item: each click passes the bound ActionHolder to the adapter's
 * listener, read at click time.
 */
package unnamed;

import android.view.View;

public final class StickerClickListener implements View.OnClickListener {

    public final StoreItemsAdapter adapter;
    public final ActionHolder mItem;

    public StickerClickListener(StoreItemsAdapter adapter, ActionHolder item) {
        this.adapter = adapter;
        mItem = item;
    }

    @Override
    public final void onClick(View view) {
        adapter.listener.onItemClick(mItem);
    }
}
