package unnamed;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanretix.android.cmail.R;
import com.calmetra.wmc.uicomponents.recyclerview.GridRecyclerView;

/**
 * Grouped adapter: each sticker package is a header row, and its stickers sit in a grid held by a
 * child row.
 */
@SuppressLint("WMC.New.RecyclerView.Adapter")
public final class StickerPackageAdapter extends GroupedRecyclerAdapter<StickerPackageAdapter.PackageViewHolder, StickerPackageAdapter.StickerGridViewHolder> {
    public StickerPickerFragment presenter;

    /**
     * Returns the flat index of the first toggle row whose ItemsProvider source id equals
     * packageName, or -1 if there is none. TextUtils.equals treats two nulls as equal, so a null
     * name matches a package with a null id.
     */
    public final int findPackagePosition(String packageName) {
        for (int i = 0; i < this.items.size(); i++) {
            Object itemAtAbsolutePosition = getItemAt(i);
            if (itemAtAbsolutePosition instanceof ToggleHolder && (((ToggleHolder) itemAtAbsolutePosition).target instanceof ItemsProvider) && TextUtils.equals(((ItemsProvider) ((ToggleHolder) itemAtAbsolutePosition).target).source.id, packageName)) {
                return i;
            }
        }
        return -1;
    }

    public static final class PackageViewHolder extends ItemViewHolder {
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
            // Only the flag is reset here. The arrow keeps the layout's image until setExpanded
            // runs.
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
}
