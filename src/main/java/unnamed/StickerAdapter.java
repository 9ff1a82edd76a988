/*
 * Lists stickers as images loaded with Glide. It uses the local file when StickerUtils reports the
 * sticker available, and a thumbnail or preview path otherwise. setItems replaces the whole list
 * and refreshes every row. In read-only mode rows are disabled and get no click or long-press
 * handlers. items stays null until setItems receives a non-null list.
 */
package unnamed;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanretix.android.cmail.R;

import java.util.List;

public final class StickerAdapter
        extends SafeNotifyRecyclerAdapter {

    public final CallEntryListener callback;
    public List<Sticker> items;
    public boolean readOnly;

    public StickerAdapter(
            CallEntryListener callback) {

        this.callback = callback;
    }

    @Override
    public final int getItemCount() {

        return items.size();
    }

    public final void setItems(
            List<Sticker> items,
            boolean readOnly) {

        // A null list is ignored, so the current items and readOnly flag stay as they were.
        if (items == null) {

            return;
        }

        this.items = items;

        this.readOnly = readOnly;

        // Every change refreshes all rows rather than notifying per item.
        notifyDataSetChangedSafely();
    }

    @Override
    public final void onBindViewHolder(
            @NonNull RecyclerView.ViewHolder holder,
            int position) {

        StickerViewHolder stickerHolder =
                (StickerViewHolder) holder;

        Sticker item = items.get(position);

        // An available sticker loads from its url's path. Otherwise the path comes from
        // StickerUtils, either the thumbnail for its package or the original preview URL.
        String previewUrl =
                StickerUtils.isStickerAvailable(item)
                        ? item.url.getPath()
                        : StickerUtils.getThumbnailPathOrOriginal(
                                item.packageId,
                                item.previewUrl);

        RequestBuilder<Drawable> request =
                Glide.with(stickerHolder.imageView.getContext())
                        .load(previewUrl);

        // The placeholder comes from a theme attribute resolved to a resource id.
        request.apply(
                new RequestOptions()
                        .placeholder(AttributeManager.INSTANCE.getResourceId(
                                R.attr.storeStickerPlaceholderIcon)));

        request.into(stickerHolder.imageView);

        stickerHolder.itemView.setEnabled(
                !readOnly);

        // The sticker's name becomes the row's accessibility description.
        stickerHolder.itemView.setContentDescription(
                StoreItemsUtils.getStickerName(item));

        // Handlers are set or cleared on every bind, since a recycled holder may still carry them
        // from a writable binding.
        stickerHolder.imageView.setOnClickListener(
                !readOnly ? new ItemClickAction(this, item, 1) : null);

        stickerHolder.imageView.setOnLongClickListener(
                !readOnly ? new LongPressListener(this, item) : null);
    }

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(
            @NonNull ViewGroup parent,
            int viewType) {

        View view = SettingsToggleAction.inflateView(
                parent,
                R.layout.store_item_sticker,
                parent,
                false);

        return new StickerViewHolder(view);
    }

    /* ===================== HOLDER ===================== */

    public static final class StickerViewHolder
            extends RecyclerView.ViewHolder {

        public final ImageView imageView;

        public StickerViewHolder(@NonNull View itemView) {

            super(itemView);

            // The image view is looked up once per holder and reused on every bind.
            imageView = itemView.findViewById(
                    R.id.store_sticker_image);
        }
    }
}
