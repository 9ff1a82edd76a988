/*
 * Expandable adapter for a sticker picker: each package is a group row with a title, preview
 * image, expand arrow and a count of picked stickers, and its child row is a grid of that
 * package's stickers. Selection state is read from the picker fragment in clickListener, which
 * must be set before rows are bound, and the same fragment is handed to each child grid to receive
 * taps.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanretix.android.cmail.R;
import com.bumptech.glide.Glide;
import com.calmetra.wmc.uicomponents.recyclerview.GridRecyclerView;

import java.util.List;

@SuppressLint("WMC.New.RecyclerView.Adapter")
public final class StickerPackageAdapter extends ExpandableItemsAdapter<StickerPackageAdapter.PackageViewHolder, StickerPackageAdapter.StickerGridViewHolder> {
    public StickerPickerFragment clickListener;

    /**
     * Linear scan returning the absolute position of the group row whose package id equals
     * packageName, or -1 if none; only ToggleHolder items wrapping an ItemsProvider count, and
     * TextUtils.equals lets a null id match a null name.
     */
    public final int getPackagePosition(String packageName) {
        for (int i = 0; i < this.items.size(); i++) {
            Object itemAtAbsolutePosition = getItem(i);
            if (itemAtAbsolutePosition instanceof ToggleHolder && (((ToggleHolder) itemAtAbsolutePosition).target instanceof ItemsProvider) && TextUtils.equals(((ToggleHolder) itemAtAbsolutePosition).target.stickerPackage.id, packageName)) {
                return i;
            }
        }
        return -1;
    }

    public static final class PackageViewHolder extends ExpandableItemViewHolder {
        public final ImageView arrowIcon;
        public final ImageView previewImage;
        public final TextView selectedCounter;
        public final View separatorView;
        public final TextView titleView;

        @Override
        public final void setExpanded(boolean expanded) {
            this.expanded = expanded;
            int attr = expanded ? R.attr.favoriteStickersArrowCollapseIcon : R.attr.favoriteStickersArrowExpandIcon;
            int iconRes = AttributeManager.INSTANCE.getResourceId(attr);
            this.arrowIcon.setImageResource(iconRes);
        }

        public PackageViewHolder(View view) {
            super(view);
            // Rows start collapsed; the arrow keeps its layout image until setExpanded is called.
            this.expanded = false;
            this.titleView = (TextView) view.findViewById(R.id.tv_package_title);
            this.previewImage = (ImageView) view.findViewById(R.id.iv_package_preview);
            this.arrowIcon = (ImageView) view.findViewById(R.id.iv_arrow);
            this.selectedCounter = (TextView) view.findViewById(R.id.tv_selected_stickers_counter);
            this.separatorView = view.findViewById(R.id.v_separator);
        }
    }

    public static final class StickerGridViewHolder extends ItemViewHolder {
        public final GridRecyclerView stickerGrid;

        public StickerGridViewHolder(View view) {
            super(view);
            this.stickerGrid = (GridRecyclerView) view.findViewById(R.id.grv_stickers_grid);
        }
    }

    /**
     * The packages listed, one group row each (StickerPickerFragment).
     */
    public List<? extends ItemsProvider> groups;

    @Override
    public final PackageViewHolder createGroupViewHolder(ViewGroup parent) {
        return new PackageViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.favourite_stickers_picker_package_item, parent, false));
    }

    @Override
    public final StickerGridViewHolder createChildViewHolder(ViewGroup parent) {
        return new StickerGridViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.favourite_stickers_picker_package_stickers, parent, false));
    }

    /**
     * Package row: title, package image (as the store rows load it) and how many of its stickers
     * are picked (hidden while none is).
     */
    @Override
    public final void bindGroupViewHolder(PackageViewHolder holder, ToggleHolder group) {
        final StickerPackage pack = group.target.stickerPackage;
        holder.titleView.setText(pack.title);
        Glide.with(holder.previewImage.getContext())
                .load(StickerUtils.getLocalImagePath(pack.id, pack.thumbnail))
                .into(holder.previewImage);
        // Counts only this package's stickers whose id is in the picker's selection, so the number
        // is per package.
        int selected = 0;
        for (final Sticker sticker : pack.getAllStickers()) {
            if (clickListener.selectedIds.contains(sticker.id)) {
                selected++;
            }
        }
        holder.selectedCounter.setText(String.valueOf(selected));
        holder.selectedCounter.setVisibility(selected > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Child row: the grid of the package's stickers; a tap on a sticker goes to the picker.
     */
    @Override
    public final void bindChildViewHolder(StickerGridViewHolder holder, Object child) {
        // A new grid adapter is made on every bind, so a recycled holder never keeps the previous
        // package's items.
        final StickerGridAdapter gridAdapter = new StickerGridAdapter();
        // The child must be an ItemListHolder; its item list is handed to the grid as is.
        gridAdapter.items = ((ItemListHolder) child).items;
        gridAdapter.clickListener = clickListener;
        holder.stickerGrid.setAdapter(gridAdapter);
    }
}
