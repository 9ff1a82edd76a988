/*
 * Store list adapter that adds nested recommended sections: view type 1 inflates a section row
 * with its own item list, title and see-all button, and every other type falls back to the base
 * adapter. Binding a section fills the nested list from a ContactGroup's members and creates the
 * inner adapter lazily through the subclass's createItemAdapter. Visible-item updates are passed
 * down into the nested lists of the sections on screen.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.lanretix.android.cmail.R;
import com.calmetra.wmc.uicomponents.font.FontTextView;
import com.calmetra.wmc.uicomponents.recyclerview.BaseRecyclerView;

import java.util.List;

public abstract class StickerSectionAdapter<T extends StoreListFragment2> extends StoreItemsAdapterBase<T> {

    public StickerSectionAdapter(T fragment) {
        super(fragment);
    }

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // view type 1 is a recommended section
        if (viewType == 1) {
            View view = SettingsToggleAction.inflateView(parent, R.layout.store_item_recommended, parent, false);
            return new SectionViewHolder(view);
        }

        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof SectionViewHolder) {
            SectionViewHolder sectionHolder = (SectionViewHolder) holder;
            // Assumes the item at a section position is a ContactGroup; any other type throws
            // ClassCastException.
            ContactGroup recommendedStore = (ContactGroup) items.get(position);
            // A recycled holder keeps its inner adapter, so only its first bind creates one; later
            // binds just swap in the new group's members.
            StoreItemsAdapterBase<?> adapter = (StoreItemsAdapterBase<?>) sectionHolder.itemList.getAdapter();

            if (adapter == null) {
                adapter = createItemAdapter();
                sectionHolder.itemList.setAdapter(adapter);
            }

            adapter.setStoreItems(recommendedStore.members);
            sectionHolder.titleView.setText(recommendedStore.name);
            // A new SeeAllListener is attached on each bind so the button always refers to the
            // group now shown at this position.
            sectionHolder.seeAllView.setOnClickListener(new SeeAllListener(this, recommendedStore));
        } else {
            super.onBindViewHolder(holder, position);
        }
    }

    // to be overriden to create an adapter for the item list
    public abstract StoreItemsAdapterBase createItemAdapter();

    public abstract void onSeeAllClicked(ContactGroup recommendedStore);

    @SuppressWarnings({"rawtypes", "unchecked"})
    @Override
    public final boolean replaceStoreItems(@Nullable List<ChatMessage2> items, boolean border) {

        // With border set, a null or empty list is rejected and the current items stay; without
        // it, even null replaces them. For example, replaceStoreItems(emptyList, true) returns
        // false and changes nothing.
        if (border && ListUtils2.isNullOrEmpty(items)) {
            return false;
        } else {
            // The raw cast lets the ChatMessage2 list be stored in the base adapter's items field.
            this.items = (List) items;
            refreshItems();
            return true;
        }
    }

    @Override
    public final void updateVisibleItem(@NonNull BaseRecyclerView recyclerView, @NonNull ChatMessage2 desc) {

        int firstVisible = recyclerView.getFirstVisiblePosition();
        int lastVisible = recyclerView.getLastVisiblePosition();

        // Either position being -1 means nothing is laid out or visible, so there is no range to
        // walk.
        if (firstVisible == -1 || lastVisible == -1) {
            return; // no visible items
        }

        StoreItemsAdapterBase<?> adapter;
        BaseRecyclerView itemList;
        RecyclerView.ViewHolder holder;
        RecyclerView.Adapter<?> target;

        // for each visible section update its item list
        for (int pos = firstVisible; pos <= lastVisible; ++pos) {

            // Positions without a bound holder give null, which the instanceof check skips.
            holder = recyclerView.findViewHolderForAdapterPosition(pos);

            if (holder instanceof SectionViewHolder) {
                itemList = ((SectionViewHolder) holder).itemList;
                target = itemList.getAdapter();
                // Any section holder found here has been bound, so onBindViewHolder has already
                // given its inner list a StoreItemsAdapterBase.
                adapter = (StoreItemsAdapterBase<?>) target;
                adapter.updateVisibleItem(itemList, desc);
            }
        }
    }

    public static final class SectionViewHolder extends RecyclerView.ViewHolder {

        // items list
        public final BaseRecyclerView itemList;

        // section title
        public final FontTextView titleView;

        // see all sticker packs button
        public final View seeAllView;

        public SectionViewHolder(View itemView) {
            super(itemView);
            itemList = (BaseRecyclerView) itemView.findViewById(R.id.sticker_store_item_list);
            // Nested scrolling is off so the inner list does not take over the outer list's scroll
            // gestures.
            itemList.setNestedScrollingEnabled(false);
            titleView = (FontTextView) itemView.findViewById(R.id.sticker_store_item_title);
            seeAllView = itemView.findViewById(R.id.sticker_store_item_see_all);
        }
    }
}
