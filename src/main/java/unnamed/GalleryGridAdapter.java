/*
 * Binds a list of gallery items to grid cells: each cell gets a Glide-loaded thumbnail, its
 * selected state, a border color and a duration or GIF label. Partial refreshes use payloads.
 * Payload 1 rebinds only selection and border, payload 2 only the selected icon, and no payload
 * does a full bind that reloads the image. Callers set the selection controller, the item list and
 * the selectable flag. The recycler view and border color are taken on attach and cleared on
 * detach, and detaching also drops the selection controller.
 */
package unnamed;

import com.bumptech.glide.signature.MediaStoreSignature;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.UiThread;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lanretix.android.cmail.R;
import com.calmetra.wmc.uicomponents.SelectableFrameLayout;

import java.util.Collections;
import java.util.List;

/**
 * {@link RecyclerView.Adapter} responsible to create and bind gallery grid items.
 */
@UiThread
public final class GalleryGridAdapter extends SafeNotifyRecyclerAdapter {

    /**
     * Every bind path reads this, so it must be set before binding; onDetachedFromRecyclerView
     * sets it back to null.
     */
    public GallerySelectionController selectionManager;

    public RecyclerView recyclerView;

    /**
     * Must be non-null: getItemCount and every bind read it directly, and positions index straight
     * into it.
     */
    public List<GalleryItem> items;

    public boolean selectable;

    @ColorInt
    public int borderColor;

    /**
     * The selection was emptied: every cell refreshes its selected state and border only
     * (payload 1), without reloading thumbnails.
     */
    public void onSelectionCleared() {
        notifyItemRangeChanged(0, items.size(), 1);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull final RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
        // The colorPrimary attribute is turned into a resource id through AttributeManager, then
        // into a color value with the recycler's context, at attach time.
        final int borderColorAttr = AttributeManager.INSTANCE.getResourceId(com.airbnb.lottie.R.attr.colorPrimary);
        borderColor = ContextCompat.getColor(recyclerView.getContext(), borderColorAttr);
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull final RecyclerView recyclerView) {
        selectionManager = null;
        this.recyclerView = null;
        // Resetting to 0 means any later nonzero setBorderColor counts as a change and triggers a
        // refresh.
        borderColor = 0;
        super.onDetachedFromRecyclerView(recyclerView);
    }

    @Override
    public void onBindViewHolder(final @NonNull RecyclerView.ViewHolder holder, final int position) {
        // An empty payload list always takes the full-bind branch, including the thumbnail reload.
        onBindViewHolder((GalleryItemViewHolder) holder, position, Collections.emptyList());
    }

    @Override
    public void onBindViewHolder(final @NonNull RecyclerView.ViewHolder holder,
                                 final int position,
                                 final @NonNull List payloads) {
        onBindViewHolder((GalleryItemViewHolder) holder, position, payloads);
    }

    public void onBindViewHolder(final @NonNull GalleryItemViewHolder holder,
                                 final int position,
                                 final @NonNull List<Object> payloads) {
        final GalleryItem item = items.get(position);
        // Payload 1: border color changed
        if (payloads.contains(1)) {
            holder.itemContainer.setSelected(selectionManager.isSelected(item));
            holder.itemContainer.setBorderColor(borderColor);
        // Payload 2: selectable state changed
        } else if (payloads.contains(2)) {
            holder.itemContainer.setSelectedIconRes(selectable ? AttributeManager.INSTANCE
                    .getResourceId(R.attr.galleryItemSelectedIcon) : 0);
        } else {
            final ImageView thumbnail = holder.thumbnail;
            // The MediaStoreSignature built from the mime type and modification date makes Glide
            // treat a changed file at the same path as a new image instead of reusing its cached
            // thumbnail; lock() freezes the options once built.
            final RequestOptions options = new RequestOptions().centerCrop()
                    .apply(FileTransferHelper.getLoadOption(item.mimeType, item.path))
                    .signature(new MediaStoreSignature(item.mimeType.toString(1), item.dateModified, 0))
                    .lock();
            final RequestBuilder request = Glide.with(thumbnail).asDrawable();
            request.load(item.path);
            request.apply(options);
            request.into(thumbnail);
            holder.itemContainer.setSelected(selectionManager.isSelected(item));
            holder.itemContainer.setBorderColor(borderColor);
            holder.itemContainer.setSelectedIconRes(selectable ? AttributeManager.INSTANCE
                    .getResourceId(R.attr.galleryItemSelectedIcon) : 0);
            // Type 1 items show their duration text, GIF mime types get a fixed label, and
            // everything else is set to GONE; that last case matters because recycled cells keep
            // the previous item's visibility.
            if (item.type == 1) {
                holder.durationLabel.setVisibility(View.VISIBLE);
                holder.durationLabel.setText(item.durationText);
            } else if (MediaTypeUtils.isGifContentType(item.mimeType)) {
                holder.durationLabel.setVisibility(View.VISIBLE);
                holder.durationLabel.setText(R.string.gallery_grid_gif_label);
            } else {
                holder.durationLabel.setVisibility(View.GONE);
            }
        }
    }



    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final @NonNull ViewGroup parent,
                                                      final int viewType) {
        final View view = SettingsToggleAction
                .inflateView(parent, R.layout.gallery_item, parent, false);
        // Each created view gets its own click listeners holding this adapter and the view, not a
        // fixed position.
        view.setOnClickListener(new GalleryItemClickListener(this, view));
        view.setOnLongClickListener(new GalleryItemLongClickListener(this, view));
        return new GalleryItemViewHolder(view);
    }



    /**
     * Updates the selection border color and refreshes the items.
     */
    public void setBorderColor(@ColorInt final int borderColor) {
        // An unchanged color skips the refresh; otherwise the item count and payload 1 are passed
        // so that only selection and border rebind.
        if (this.borderColor != borderColor) {
            this.borderColor = borderColor;
            notifyItemRangeChangedSafely(
                    items.size(), Collections.singletonList(1));
        }
    }

    public void setSelectable(final boolean selectable) {
        // Unlike setBorderColor, this refreshes even when the flag is unchanged.
        this.selectable = selectable;
        notifyItemRangeChangedSafely(
                items.size(), Collections.singletonList(2));
    }

    /**
     * Represents a gallery item in the {@link RecyclerView} of the thumbnails.
     */
    public static final class GalleryItemViewHolder extends RecyclerView.ViewHolder {

        public final SelectableFrameLayout itemContainer;
        public final ImageView thumbnail;
        public final TextView durationLabel;

        public GalleryItemViewHolder(@NonNull final View itemView) {
            super(itemView);
            // The ids must exist in the gallery_item layout, since findViewById returns null for
            // an id it does not find.
            itemContainer = itemView.findViewById(R.id.fl_item_container);
            thumbnail = itemView.findViewById(R.id.iv_item);
            durationLabel = itemView.findViewById(R.id.tv_duration);
        }
    }
}
