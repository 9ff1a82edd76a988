/*
 * Base RecyclerView adapter for store item lists. Each row is a ChatMessage2, and its getType()
 * value is the row's view type. addItems appends a page, while setStoreItems and replaceStoreItems
 * swap the whole list. Both refuse to change the data while the load-more row (type 3) is the last
 * row, so it must be hidden with setLoadMoreVisible(false) first. Single rows are replaced by
 * equality, by id, or only while on screen, and every change is announced through the base class's
 * safe notify methods.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.lanretix.android.cmail.R;
import com.calmetra.wmc.uicomponents.WMCViewPager;
import com.calmetra.wmc.uicomponents.recyclerview.BaseRecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class StoreItemsAdapterBase<T extends StoreListFragment2> extends SafeNotifyRecyclerAdapter<RecyclerView.ViewHolder> {
    /**
     * Host screen; its getLayoutResId() value is the batch size that hasMore is judged against.
     */
    public final T host;
    /** The same host screen, under the name the section and click listeners use. */
    public final T fragment;
    public List<ChatMessage2> items;
    /**
     * Starts true before any batch arrives. It turns false once a batch is empty or shorter than
     * host.getLayoutResId().
     */
    public boolean hasMore = true;
    /**
     * Runtime class name of the concrete adapter, used as the log tag.
     */
    public final String tag = getClass().getSimpleName();

    public static final class FeaturedViewHolder extends RecyclerView.ViewHolder {
        public final WMCViewPager pager;

        public FeaturedViewHolder(View itemView) {
            super(itemView);
            this.pager = (WMCViewPager) itemView.findViewById(R.id.featured_pager);
            // Set once when the holder is created, so every featured pager turns pages on its own.
            this.pager.setAutoPageTime(5000L);
        }
    }

    public static final class LoadMoreViewHolder extends RecyclerView.ViewHolder {
        public final View loadMoreContainer;

        public LoadMoreViewHolder(View itemView) {
            super(itemView);
            this.loadMoreContainer = itemView.findViewById(R.id.store_items_load_more_container);
        }
    }

    public StoreItemsAdapterBase(T parent) {
        this.host = parent;
        this.fragment = parent;
        this.items = new ArrayList<>();
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final int getItemViewType(int position) {
        // The item's own type decides which holder onCreateViewHolder builds for the row.
        return this.items.get(position).getType();
    }

    public final void addItems(@Nullable List<ChatMessage2> newItems) {
        // A null or empty batch only clears hasMore; the list and the display are left unchanged.
        if (ListUtils2.isNullOrEmpty(newItems)) {
            this.hasMore = false;
        } else if (isLoadMoreShown()) {
            ConsoleLogger.reportIllegalState("addStoreItems. Load needs to be removed before adding new items");
        } else {
            // Example: if getLayoutResId() returns 20, a batch of 20 keeps hasMore true, while a
            // batch of 12 sets it false.
            this.hasMore = newItems.size() >= this.host.getLayoutResId();
            int previousItemsSize = this.items.size();
            this.items.addAll(newItems);
            // Example: with 10 rows and a batch of 5, rows 10 to 14 are announced as inserted.
            notifyItemRangeInsertedSafely(previousItemsSize, newItems.size());
        }
    }

    /** The rows as listed, for hosts that reorder or remove them in place. */
    @NonNull
    public final List<ChatMessage2> getItems() {
        return this.items;
    }

    /**
     * Leaves any selection or edit state of the rows: every row is bound again, so it shows the
     * host's current mode (for example after its edit action mode started or ended).
     */
    public void clearSelection() {
        notifyDataSetChangedSafely();
    }

    public final int countSpecialItems() {
        int specialItems = 0;
        for (ChatMessage2 item : this.items) {
            // Counts rows of type 5 or 7; for types [0, 5, 7, 5] the result is 3.
            if (item.getType() == 5 || item.getType() == 7) {
                specialItems++;
            }
        }
        return specialItems;
    }

    public final boolean hasNoContentItems() {
        boolean itemsToShow = false;
        for (ChatMessage2 i : this.items) {
            // True when every row is type 0 or 8, and also for an empty list. For example, types
            // [0, 8] give true and [0, 2] give false.
            if (!(i.getType() == 0 || i.getType() == 8)) {
                itemsToShow = true;
            }
        }
        return !itemsToShow;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof FeaturedViewHolder) {
            FeaturedViewHolder viewHolder = (FeaturedViewHolder) holder;
            // The featured row is taken to be the first item, whatever position is being bound.
            FeaturedResult featuredResult = (FeaturedResult) this.items.get(0);
            FeaturedPagerAdapter adapter = (FeaturedPagerAdapter) viewHolder.pager.getAdapter();
            // On first bind a pager adapter is created with the host and result and set on the
            // pager; later binds reuse it and only swap in the new result.
            if (adapter == null) {
                adapter = new FeaturedPagerAdapter();
                adapter.host = this.host;
                adapter.featuredResult = featuredResult;
                viewHolder.pager.setAdapter(adapter);
                return;
            }
            adapter.featuredResult = featuredResult;
            adapter.notifyDataSetChanged();
        } else if (holder instanceof LoadMoreViewHolder) {
            LoadMoreViewHolder viewHolder2 = (LoadMoreViewHolder) holder;
            // Stops any animation left on a reused row and shows it again; 0 is View.VISIBLE.
            viewHolder2.loadMoreContainer.clearAnimation();
            viewHolder2.loadMoreContainer.setVisibility(0);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Only types 0 and 3 are built here; any other type throws with the type in the message.
        switch (viewType) {
            case 0:
                return new FeaturedViewHolder(inflater.inflate(R.layout.store_featured_container, parent, false));
            case 3:
                return new LoadMoreViewHolder(inflater.inflate(R.layout.store_item_load_more, parent, false));
            default:
                throw new UnsupportedOperationException(StringFormatter.format(viewType, "View type is not supported. ViewType: "));
        }
    }

    public final boolean isLoadMoreShown() {
        int itemCount = getItemCount();
        // The marker counts as shown only when it is the last row; an empty list never shows it.
        if (itemCount != 0 && this.items.get(itemCount - 1).getType() == 3) {
            return true;
        }
        return false;
    }

    public final void removeItem(@NonNull ChatMessage2 item) {
        for (int i = 0; i < this.items.size(); i++) {
            if (i < this.items.size()) {
                // Only the first row equal to the item is removed and announced.
                if (this.items.get(i).equals(item)) {
                    this.items.remove(i);
                    notifyItemRemovedSafely(i);
                    return;
                }
            } else {
                return;
            }
        }
    }

    /**
     * Puts the changed store item in place of the one with the same id and redraws its row
     * (MessageListFragment.onNavigate). The row is only redrawn while the list is shown; an item
     * that is not in the list is ignored.
     */
    public final void refreshItem(@Nullable BaseRecyclerView<?> list, @NonNull ChatMessage2 item) {
        for (int i = 0; i < this.items.size(); i++) {
            String id = this.items.get(i).getId();
            // Rows are matched by id, and rows with a null id never match. With a null list the
            // item is still replaced but no redraw is announced.
            if (id != null && id.equals(item.getId())) {
                this.items.set(i, item);
                if (list != null) {
                    notifyItemChangedSafely(i);
                }
                return;
            }
        }
    }

    public final void setLoadMoreVisible(boolean showMore) {
        // Nothing happens when the marker is already in the requested state, so repeated calls
        // never add a second marker.
        if (showMore != isLoadMoreShown()) {
            if (showMore) {
                this.items.add(new LoadMoreItem());
                // The marker was added last, so its index is the new size minus one.
                notifyItemInsertedSafely(this.items.size() - 1);
                return;
            }
            // The search runs from the end because the marker is normally the last row; only one
            // type-3 row is removed.
            for (int i = this.items.size() - 1; i >= 0; i--) {
                if (this.items.get(i).getType() == 3) {
                    this.items.remove(i);
                    notifyItemRemovedSafely(i);
                    return;
                }
            }
        }
    }

    public boolean setStoreItems(@Nullable List<ChatMessage2> newItems) {
        return replaceStoreItems(newItems, true);
    }

    public boolean replaceStoreItems(@Nullable List<ChatMessage2> newItems, boolean ignoreEmptyList) {
        // With ignoreEmptyList set, a null or empty list is refused and false is returned.
        if (ignoreEmptyList && ListUtils2.isNullOrEmpty(newItems)) {
            return false;
        }
        // An equal list is refused, so an unchanged reload does not redraw every row.
        if (this.items.equals(newItems)) {
            return false;
        }
        // Refused while a load is showing its marker; the caller gets false and the data set is
        // unchanged.
        if (isLoadMoreShown()) {
            UiLog.trace(this.tag, "setStoreItems", "Load more is in progress. It should finish before changing the data set");
            return false;
        }
        this.hasMore = newItems != null && newItems.size() >= this.host.getLayoutResId();
        // The adapter keeps the caller's list object itself, so later changes to that list change
        // these rows.
        this.items = newItems;
        notifyDataSetChangedSafely();
        return true;
    }

    public final void updateItem(@NonNull ChatMessage2 item) {
        int i = 0;
        while (i < this.items.size()) {
            if (i < this.items.size()) {
                ChatMessage2 currentItem = this.items.get(i);
                // A type 1 row is a ContactGroup. Every member equal to the item is replaced, and
                // the group row is redrawn once if any member changed.
                if (currentItem.getType() == 1) {
                    ContactGroup recommendedResult = (ContactGroup) currentItem;
                    boolean shouldUpdate = false;
                    for (int j = 0; j < recommendedResult.members.size(); j++) {
                        if (recommendedResult.members.get(j).equals(item)) {
                            recommendedResult.members.set(j, item);
                            shouldUpdate = true;
                        }
                    }
                    if (shouldUpdate) {
                        setItemAt(currentItem, i);
                    }
                } else if (this.items.get(i).equals(item)) {
                    setItemAt(item, i);
                }
                // The scan goes on after a match, so every matching row and group is updated.
                i++;
            } else {
                return;
            }
        }
    }

    public final void setItemAt(@NonNull ChatMessage2 item, int position) {
        this.items.set(position, item);
        notifyItemChangedSafely(position);
    }

    /**
     * Shows an item's new state in its row if that row is on screen (the search screens' state
     * updates); rows off screen pick it up when they are bound again.
     */
    public final void scrollToMessage(@NonNull BaseRecyclerView recycler, @NonNull ChatMessage2 item) {
        // Only the rows currently on screen are checked.
        updateVisibleItem(recycler, item);
    }

    public void updateVisibleItem(@NonNull BaseRecyclerView recycler, @NonNull ChatMessage2 item) {
        int firstPosition = recycler.getFirstVisiblePosition();
        int lastPosition = recycler.getLastVisiblePosition();
        // The recycler reports -1 when no row is visible, and then nothing is updated.
        if (firstPosition != -1 && lastPosition != -1) {
            while (firstPosition <= lastPosition) {
                // Visible positions past the end of the list are skipped, so a stale range cannot
                // index out of bounds.
                if (firstPosition < this.items.size() && this.items.get(firstPosition).equals(item)) {
                    setItemAt(item, firstPosition);
                }
                firstPosition++;
            }
        }
    }
}
