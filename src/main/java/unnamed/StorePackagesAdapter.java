/*
 * Adapter that binds store package rows of view type 5 into PackageViewHolder views and passes
 * every other type to the superclass. Binding a package row sets the title, an optional new-item
 * label, an optional running number, the action button and its click handling, a progress image,
 * dimming for expired items and a container click listener. Each holder's boundId records the
 * action id it last showed, which tells bindProgressImage whether a holder is being rebound to the
 * same item.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.store.ui.components.StoreFontTextView;
import com.lanretix.android.cmail.store.ui.components.StoreImageView;
import com.calmetra.wmc.uicomponents.font.FontTextView;

public final class StorePackagesAdapter extends StoreItemViewHolder<StoreListFragment2> {

    public final boolean showNumbers;
    public final boolean showLabels;

    public StorePackagesAdapter(@NonNull StoreListFragment2 fragment, boolean showNumbers, boolean showLabels) {
        super(fragment);
        this.showNumbers = showNumbers;
        this.showLabels = showLabels;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof PackageViewHolder) {
            PackageViewHolder holder = (PackageViewHolder) viewHolder;
            ActionHolder item = (ActionHolder) this.items.get(position);
            bindTitle(item, holder.title);
            if (this.showLabels) {
                // The label is touched only when showLabels is set; otherwise the holder keeps
                // whatever label state it already had.
                holder.title.setLabelVisible(item.data.isNew);
            }
            if (this.showNumbers) {
                holder.count.setVisibility(View.VISIBLE);
                // count only the package items before this position
                int number = position + 1;
                for (int i = 0; i < position; i++) {
                    if (this.items.get(i).getType() != 5) {
                        --number;
                    }
                }
                holder.count.setText(String.valueOf(number));
            } else {
                holder.count.setVisibility(View.GONE);
            }
            bindActionButton(item, holder.status);
            bindClickListener(item, holder.status);
            ActionData action = item.data;
            // The check runs before boundId is updated at the end of this branch, so it is true
            // only when this holder last showed the same action id.
            boolean equals = TextUtils.equals(holder.boundId, action.id);
            StoreImageView image = holder.image;
            bindProgressImage(item, equals, image);
            // Alpha is reset to 1 on every bind, so a recycled holder never keeps the dimmed look
            // of an earlier expired item.
            float alpha = 1.0F;
            if (AppUtils.isDateBefore(false, action.expirationDate)) {
                alpha = 0.5F;
            }

            holder.container.setAlpha(alpha);
            View container = holder.container;
            ActionClickListener9 listener = new ActionClickListener9(2, this, item);
            // Each bind sets a new listener built for the current item, which replaces the one
            // from the holder's previous item.
            container.setOnClickListener(listener);
            holder.boundId = action.id;
        } else {
            super.onBindViewHolder(viewHolder, position);
        }

    }

    @Override
    public final @NonNull RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 5) {
            // Only view type 5 is inflated here; the same value is what the numbering loop treats
            // as a package item.
            return new PackageViewHolder(SettingsToggleAction.inflateView(parent, R.layout.store_item_package_vertical, parent, false));
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    public static final class PackageViewHolder extends RecyclerView.ViewHolder {

        /**
         * The child views are looked up once, when the holder is created. Each ID must exist in
         * the inflated layout, or findViewById leaves that field null.
         */
        public final ViewGroup container = (ViewGroup) this.itemView.findViewById(R.id.stickers_item_container);
        public final StoreImageView image = (StoreImageView) this.itemView.findViewById(R.id.stickers_item_image);
        public final StoreFontTextView title = (StoreFontTextView) this.itemView.findViewById(R.id.stickers_item_title);
        public final FontTextView status = (FontTextView) this.itemView.findViewById(R.id.stickers_item_status);
        public final FontTextView count = (FontTextView) this.itemView.findViewById(R.id.stickers_item_count);
        public String boundId;

        public PackageViewHolder(View itemView) {
            super(itemView);
        }
    }
}
