package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.store.ui.components.StoreImageView;
import com.calmetra.wmc.uicomponents.font.FontTextView;

/**
 * Store list adapter of chatbot rows (view type 7), the chatbot twin of StorePackagesAdapter: the
 * row shows avatar, title with verified badge, subtitle and the subscribe action button; a tap on
 * the row opens the bot's chat, a tap on the button subscribes or unsubscribes.
 */
public class BaseBotAdapter extends ChatbotStoreItemPresenter<StoreListFragment2> {

    public final boolean showNumbers;
    /** Kept as given; a chatbot row carries no label to mark (ChatbotItem has none). */
    public final boolean showLabels;

    public BaseBotAdapter(@NonNull StoreListFragment2 fragment, boolean showNumbers, boolean showLabels) {
        super(fragment);
        this.showNumbers = showNumbers;
        this.showLabels = showLabels;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof BotViewHolder) {
            BotViewHolder holder = (BotViewHolder) viewHolder;
            ChatbotItem item = (ChatbotItem) this.items.get(position);
            bindVerifiedBadge(item, holder.title);
            bindSubtitle(item, holder.subtitle);
            bindAvatar(item, holder.image);
            if (this.showNumbers) {
                // Only the chatbot rows before this position are counted, as for sticker packages.
                int number = position + 1;
                for (int i = 0; i < position; i++) {
                    if (this.items.get(i).getType() != 7) {
                        --number;
                    }
                }
                holder.count.setVisibility(View.VISIBLE);
                holder.count.setText(String.valueOf(number));
            } else {
                holder.count.setVisibility(View.GONE);
            }
            // Subscribed (0) or subscribing (1) bots are removed by the button, the others started,
            // as StoreListFragment2.onItemClicked decides.
            holder.action.setText(item.state == 0 || item.state == 1 ? R.string.store_action_remove : R.string.bot_start_action);
            holder.action.setOnClickListener(view -> host.onItemClicked(item));
            holder.container.setOnClickListener(view -> openChat(item, false));
        } else {
            super.onBindViewHolder(viewHolder, position);
        }
    }

    @Override
    public @NonNull RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 7) {
            return new BotViewHolder(SettingsToggleAction.inflateView(parent, R.layout.store_item_chatbot_vertical, parent, false));
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    /** A picked bot row opens its chat; goToMessageTab as openChat. */
    public final void selectItem(@NonNull ChatbotItem item, boolean goToMessageTab) {
        openChat(item, goToMessageTab);
    }

    public static final class BotViewHolder extends RecyclerView.ViewHolder {

        public final ViewGroup container = (ViewGroup) this.itemView.findViewById(R.id.stickers_item_container);
        public final StoreImageView image = (StoreImageView) this.itemView.findViewById(R.id.stickers_item_image);
        public final FontTextView title = (FontTextView) this.itemView.findViewById(R.id.stickers_item_title);
        public final FontTextView subtitle = (FontTextView) this.itemView.findViewById(R.id.stickers_item_subtitle);
        public final FontTextView action = (FontTextView) this.itemView.findViewById(R.id.stickers_item_status);
        public final FontTextView count = (FontTextView) this.itemView.findViewById(R.id.stickers_item_count);

        public BotViewHolder(View itemView) {
            super(itemView);
        }
    }
}
