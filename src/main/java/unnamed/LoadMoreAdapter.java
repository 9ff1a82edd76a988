/*
 * Adapts image search results held in one list, in which an item whose getType is 0 acts as a
 * trailing load-more row. setItems replaces a page and decides whether more may follow, and
 * setLoadMore adds or removes the trailing row. Changes are announced through the base class's
 * safe notify methods. This class builds a view holder only for view type 0.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanretix.android.cmail.R;

import java.util.ArrayList;
import java.util.List;

public abstract class LoadMoreAdapter<T extends GoogleImageData, E extends ImageSearchPresenter> extends SafeNotifyRecyclerAdapter<RecyclerView.ViewHolder> {
    
    public final ArrayList items;
    public final BaseImageSearchFragment<T, E> loader;
    public boolean hasMore;
    
    public LoadMoreAdapter(BaseImageSearchFragment<T, E> loader) {
        this.loader = loader;
        this.items = new ArrayList();
        this.hasMore = true;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only the load-more row is bound here; clearing the animation stops any running on a
        // recycled row.
        if (holder instanceof LoadMoreViewHolder)
            ((LoadMoreViewHolder) holder).container.clearAnimation();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        RecyclerView.ViewHolder holder = null;

        switch (viewType) {
            case 0:
                View view = inflater.inflate(R.layout.base_images_load_more, parent, false);
                holder = new LoadMoreViewHolder(view);
                break;
        }

        return holder;
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final int getItemViewType(int position) {
        // The view type is the item's own getType value, so type 0 is what marks the load-more
        // row.
        return ((GoogleImageData) this.items.get(position)).getType();
    }

    public final void setItems(@NonNull List<? extends T> items) {
        // An equal list is a no-op and sends no change notification.
        if (this.items.equals(items)) return;

        // Callers must call setLoadMore(false) before setting items; otherwise the state is
        // reported and the list stays unchanged.
        if (hasLoadMoreItem()) {
            ConsoleLogger.reportIllegalState("setItems. Load needs to be removed before adding new items");
            return;
        }

        // a full page of 10 items means more may follow
        this.hasMore = (items.size() == 10);
        // Example: a list of 7 items sets hasMore to false and a list of 10 sets it to true; the
        // contents are then replaced in place in the same list object.
        this.items.clear();
        this.items.addAll(items);
        this.notifyDataSetChangedSafely();
    }

    public final void setLoadMore(boolean loadMore) {
        // Returns at once when the row is already present for true, or already absent for false.
        if (loadMore == this.hasLoadMoreItem()) return;

        if (loadMore) {
            this.items.add(new ImageLoadMoreItem());
            // This passes the new row's index, which is the last position after the add.
            this.notifyItemInsertedSafely(this.items.size() - 1);
        } else {
            // Scans from the end and removes only the first type-0 item found; since
            // hasLoadMoreItem was true, that is the last position.
            for (int i = this.items.size() - 1; i >= 0; i--) {
                if (((GoogleImageData) this.items.get(i)).getType() == 0) {
                    this.items.remove(i);
                    this.notifyItemRemovedSafely(i);

                    return;
                }
            }
        }
    }

    public final boolean hasLoadMoreItem() {
        int size = this.items.size();

        // An empty list has no load-more row, and only the last position is checked.
        return (size != 0 && ((GoogleImageData) this.items.get(size - 1)).getType() == 0);
    }

    /**
     * Holds the load-more row and keeps its container so that binding can clear its animation.
     */
    public static final class LoadMoreViewHolder extends RecyclerView.ViewHolder {

        public final View container;

        public LoadMoreViewHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.base_images_load_more_container);
        }
    }
}
