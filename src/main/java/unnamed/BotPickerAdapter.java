/*
 * Binds two extra row kinds on top of BaseBotAdapter. View type 7 rows show a ChatbotItem's title
 * with its verified badge, its subtitle and its avatar, with a click listener on the row
 * container. View type 8 rows show an ActionItem's icon and title. onCreateViewHolder picks the
 * holder class from the view type, and onBindViewHolder then dispatches on that holder class, so
 * the two must stay in step. Every other type and holder falls through to the base adapter, and
 * all rows read their item from the inherited items list by position.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.store.ui.components.StoreFontTextView;
import com.lanretix.android.cmail.store.ui.components.StoreImageView;
import com.calmetra.wmc.uicomponents.font.FontTextView;

public final class BotPickerAdapter extends BaseBotAdapter {

    /**
     * Holder for view type 7 rows; the four child views are looked up once when the holder is
     * created and reused on every rebind.
     */
    public static final class StickerViewHolder extends RecyclerView.ViewHolder {

        public final ViewGroup container;
        public final StoreImageView image;
        public final StoreFontTextView title;
        public final FontTextView subtitle;

        public StickerViewHolder(View itemView) {
            super(itemView);

            container = itemView.findViewById(R.id.stickers_item_container);
            image = itemView.findViewById(R.id.stickers_item_image);
            title = itemView.findViewById(R.id.stickers_item_title);
            subtitle = itemView.findViewById(R.id.stickers_item_subtitle);
        }
    }

    /**
     * Holder for view type 8 rows, holding only an icon and a title.
     */
    public static final class ActionViewHolder extends RecyclerView.ViewHolder {

        public final ImageView icon;
        public final FontTextView title;

        public ActionViewHolder(View itemView) {
            super(itemView);

            icon = itemView.findViewById(R.id.action_icon);
            title = itemView.findViewById(R.id.action_title);
        }
    }

    public BotPickerAdapter(StoreListFragment2 fragment, boolean isShowImages, boolean showAll) {
        super(fragment, isShowImages, showAll);
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The casts of items.get(position) below assume the item at that position matches the
        // row's view type; a mismatch throws ClassCastException.
        if (holder instanceof StickerViewHolder) {
            final StickerViewHolder stickerViewHolder = (StickerViewHolder) holder;
            final ChatbotItem stickerItem = (ChatbotItem) items.get(position);

            bindVerifiedBadge(stickerItem, stickerViewHolder.title);
            bindSubtitle(stickerItem, stickerViewHolder.subtitle);
            bindAvatar(stickerItem, stickerViewHolder.image);

            // A new listener is made on each bind, so a recycled row always reports the item it
            // was bound to last.
            final SettingClickListener listener = new SettingClickListener(this, stickerItem);
            stickerViewHolder.container.setOnClickListener(listener);

        } else if (holder instanceof ActionViewHolder) {
            final ActionViewHolder actionViewHolder = (ActionViewHolder) holder;
            final ActionItem actionItem = (ActionItem) items.get(position);

            actionViewHolder.icon.setImageResource(actionItem.iconResId);
            actionViewHolder.title.setText(actionItem.title);
            // The listener gets the holder rather than the item, so whatever it resolves is read
            // at click time.
            actionViewHolder.itemView.setOnClickListener(new ActionClickListener(0, this, actionViewHolder));

        } else {
            // Holders made by the base adapter's onCreateViewHolder are bound there too.
            super.onBindViewHolder(holder, position);
        }
    }

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // action item
        if (viewType == 8) {
            // Type 8 becomes an action row.
            return new ActionViewHolder(SettingsToggleAction.inflateView(parent, R.layout.store_item_bot_picker_action, parent, false));
        }

        // vertical sticker item
        if (viewType == 7) {
            // Type 7 becomes a vertical sticker row.
            return new StickerViewHolder(SettingsToggleAction.inflateView(parent, R.layout.store_item_bot_picker_vertical, parent, false));
        }

        // Any other type, for example a base row type, is created by the base adapter.
        return super.onCreateViewHolder(parent, viewType);
    }
}
