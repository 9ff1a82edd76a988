package unnamed;

import android.view.View;

import androidx.annotation.NonNull;

/**
 * Click on the action button of a store row (download, buy, cancel, remove, update): the row's
 * state decides the action, which the adapter's host fragment runs as a click on the item.
 */
public final class StoreActionClickListener implements View.OnClickListener {
    @NonNull
    public final StoreItemsAdapterBase<?> adapter;
    @NonNull
    public final ChatMessage2 item;

    public StoreActionClickListener(@NonNull StoreItemsAdapterBase<?> adapter, @NonNull ChatMessage2 item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        adapter.host.onItemClicked(item);
    }
}
