package unnamed;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.store.ui.components.StoreImageView;
import com.calmetra.wmc.uicomponents.font.FontTextView;

import java.util.List;

/**
 * Rows of the store package details screen: the package (type 5), the preview grid of its
 * stickers (type 6) and the recommended packages section (type 1); the loading row (type 3) comes
 * from the base adapter.
 */
public final class PackageItemsAdapter extends StoreItemViewHolder<StorePackageDetailsFragment> {

    public static final class PackageViewHolder extends RecyclerView.ViewHolder {
        public final ImageView featuredImage;
        public final StoreImageView packageImage;
        public final FontTextView titleView;
        public final FontTextView providerView;
        public final FontTextView descriptionView;
        public final FontTextView actionView;

        public PackageViewHolder(View view) {
            super(view);
            featuredImage = view.findViewById(R.id.featured_image);
            packageImage = view.findViewById(R.id.package_image);
            titleView = view.findViewById(R.id.package_title);
            providerView = view.findViewById(R.id.package_provider);
            descriptionView = view.findViewById(R.id.package_description);
            actionView = view.findViewById(R.id.package_action);
        }
    }

    public PackageItemsAdapter(StorePackageDetailsFragment fragment) {
        super(fragment);
    }

    /**
     * Replaces the rows; with ignoreEmptyList set, an empty list keeps the current rows.
     */
    @SuppressWarnings("unchecked")
    public final boolean setItems(List items, boolean ignoreEmptyList) {
        return replaceStoreItems(items, ignoreEmptyList);
    }

    /**
     * Shows the loading row at the end while the package data is incomplete.
     */
    public final void setLoadingVisible(boolean visible) {
        setLoadMoreVisible(visible);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case 5:
                return new PackageViewHolder(inflater.inflate(R.layout.store_item_package_details, parent, false));
            case 6:
                return new StoreStickerAdapter.GridViewHolder(inflater.inflate(R.layout.store_item_share_sticker_grid, parent, false));
            case 1:
                return new StickerSectionAdapter.SectionViewHolder(inflater.inflate(R.layout.store_item_recommended, parent, false));
            default:
                return super.onCreateViewHolder(parent, viewType);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof PackageViewHolder) {
            PackageViewHolder packageHolder = (PackageViewHolder) holder;
            ActionHolder item = (ActionHolder) items.get(position);
            ActionData data = item.data;
            bindTitle(item, packageHolder.titleView);
            // The provider triple holds id, name and url; its name is shown.
            packageHolder.providerView.setText(data.provider != null && data.provider.second != null
                    ? packageHolder.providerView.getContext().getString(R.string.store_vendor_prefix, data.provider.second) : "");
            packageHolder.descriptionView.setText(data.description);
            bindProgressImage(item, true, packageHolder.packageImage);
            bindActionButton(item, packageHolder.actionView);
            bindClickListener(item, packageHolder.actionView);
            if (TextUtils.isEmpty(data.featuredImage)) {
                packageHolder.featuredImage.setVisibility(View.GONE);
            } else {
                packageHolder.featuredImage.setVisibility(View.VISIBLE);
                Glide.with(packageHolder.featuredImage.getContext()).load(data.featuredImage).into(packageHolder.featuredImage);
            }
        } else if (holder instanceof StoreStickerAdapter.GridViewHolder) {
            StoreStickerAdapter.GridViewHolder gridHolder = (StoreStickerAdapter.GridViewHolder) holder;
            ConversationItem item = (ConversationItem) items.get(position);
            StickerAdapter adapter = (StickerAdapter) gridHolder.packageItems.getAdapter();
            if (adapter == null) {
                // Tapping a sticker opens its preview (StorePackageDetailsFragment.onCallAdded).
                adapter = new StickerAdapter(host);
                gridHolder.packageItems.setAdapter(adapter);
            }
            final boolean expired = AppUtils.isDateBefore(false, item.date);
            adapter.setItems(item.stickers, expired);
            if (expired) {
                gridHolder.itemsInfo.setVisibility(View.VISIBLE);
                gridHolder.itemsInfo.setText(R.string.store_package_not_available);
            } else {
                gridHolder.itemsInfo.setVisibility(View.GONE);
            }
        } else if (holder instanceof StickerSectionAdapter.SectionViewHolder) {
            StickerSectionAdapter.SectionViewHolder sectionHolder = (StickerSectionAdapter.SectionViewHolder) holder;
            ContactGroup section = (ContactGroup) items.get(position);
            StoreItemsAdapterBase<?> adapter = (StoreItemsAdapterBase<?>) sectionHolder.itemList.getAdapter();
            if (adapter == null) {
                adapter = new StorePackagesAdapter(host, false, false);
                sectionHolder.itemList.setAdapter(adapter);
            }
            adapter.setStoreItems(section.members);
            sectionHolder.titleView.setText(section.name);
            // The recommendations belong to this package only; no label list shows them all.
            sectionHolder.seeAllView.setVisibility(View.GONE);
        } else {
            super.onBindViewHolder(holder, position);
        }
    }
}
