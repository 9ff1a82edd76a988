/*
 * RecyclerView adapter that shows a list of chatbot card holders and creates a view layout for
 * each card type. onBindViewHolder hands each holder its display flags, its position and the
 * selected position. The adapter also registers itself as a touch listener on a card's nested
 * suggestions list, but only while listenToTouches is set. It records in touchEnded whether the
 * latest intercepted gesture has finished. When a view is recycled, the card at that position is
 * marked as no longer bound.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lanretix.android.cmail.R;

import java.util.List;

public final class CardListAdapter extends SafeNotifyRecyclerAdapter implements RecyclerView.OnItemTouchListener {
    /**
     * Must be assigned before the adapter is attached, since the item count, view types and
     * binding all read from it by position.
     */
    public List<ChatbotMessageBaseHolder> cards;
    /**
     * Passed to every card on bind, so each card can compare it with its own position.
     */
    public int selectedPosition;
    public boolean showActions;
    public boolean showAvatar;
    public boolean showReactions;
    public boolean showStatus;
    public boolean showTimestamp;
    /**
     * Written on each intercepted touch; true after an up or cancel event and false during a
     * gesture.
     */
    public boolean touchEnded;
    public boolean loadingMore = false;
    public boolean listenToTouches = false;

    public static final class CardViewHolder extends RecyclerView.ViewHolder {
        public final ViewDataBinding binding;

        public CardViewHolder(ViewDataBinding viewDataBinding) {
            super(viewDataBinding.getRoot());
            this.binding = viewDataBinding;
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemCount() {
        return this.cards.size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemViewType(int i) {
        return this.cards.get(i).getCardType();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        CardViewHolder cardViewHolder = (CardViewHolder) viewHolder;
        // The fourth flag is true only for the last card while neither loadingMore nor
        // listenToTouches is set; with 5 cards and both off, only i = 4 gets true.
        this.cards.get(i).bindChatbotFlags(cardViewHolder.binding, i, this.selectedPosition, (this.loadingMore || this.listenToTouches || i != this.cards.size() - 1) ? false : true, this.showAvatar, this.showTimestamp, this.showStatus, this.showReactions, this.showActions, this.loadingMore, this.listenToTouches);
        RecyclerView suggestionsRecyclerView = this.cards.get(i).getSuggestionsRecyclerView();
        if (suggestionsRecyclerView != null) {
            // Removing before adding keeps a reused suggestions list from holding this adapter
            // twice as a touch listener.
            if (this.listenToTouches) {
                suggestionsRecyclerView.removeOnItemTouchListener(this);
                suggestionsRecyclerView.addOnItemTouchListener(this);
            } else {
                // With touch tracking off, any earlier registration is dropped, so a reused view
                // stops reporting touches.
                suggestionsRecyclerView.removeOnItemTouchListener(this);
            }
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    @NonNull
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // The case value is the card type returned by getItemViewType; type 2 and any value not
        // listed fail with an IllegalArgumentException.
        switch (i) {
            case 0:
                return new CardViewHolder((ChatbotMessageCardTextBindingImpl) VideoResizeSettings.inflateBinding(viewGroup, R.layout.chatbot_message_card_text, viewGroup, false));
            case 1:
                return new CardViewHolder((ChatbotMessageCardMediaBinding) VideoResizeSettings.inflateBinding(viewGroup, R.layout.chatbot_message_card_media, viewGroup, false));
            case 2:
            default:
                throw new IllegalArgumentException(StringFormatter.format(i, "Unsupported general card type: "));
            case 3:
                return new CardViewHolder((ChatItemBinding) VideoResizeSettings.inflateBinding(viewGroup, R.layout.chatbot_message_card_youtube, viewGroup, false));
            case 4:
                return new CardViewHolder((MessageBalloonBinding) VideoResizeSettings.inflateBinding(viewGroup, R.layout.chatbot_message_card_text_wit, viewGroup, false));
            case 5:
                return new CardViewHolder((ChatbotMessageCardMediaWitBinding) VideoResizeSettings.inflateBinding(viewGroup, R.layout.chatbot_message_card_media_wit, viewGroup, false));
            case 6:
                return new CardViewHolder((ChatItemYoutubeBinding) VideoResizeSettings.inflateBinding(viewGroup, R.layout.chatbot_message_card_youtube_wit, viewGroup, false));
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.OnItemTouchListener
    public final boolean onInterceptTouchEvent(@NonNull RecyclerView recyclerView, @NonNull MotionEvent motionEvent) {
        // Action 1 is ACTION_UP and 3 is ACTION_CANCEL. Returning false never steals the gesture,
        // so the suggestions list still scrolls and clicks normally.
        this.touchEnded = motionEvent.getAction() == 1 || motionEvent.getAction() == 3;
        return false;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.OnItemTouchListener
    public final void onRequestDisallowInterceptTouchEvent(boolean z) {
    }

    @Override // androidx.recyclerview.widget.RecyclerView.OnItemTouchListener
    public final void onTouchEvent(@NonNull RecyclerView recyclerView, @NonNull MotionEvent motionEvent) {
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final void onViewRecycled(@NonNull RecyclerView.ViewHolder viewHolder) {
        super.onViewRecycled((CardViewHolder) viewHolder);
        // The position can be -1 (NO_POSITION) once the holder is detached, or past the end after
        // the list shrinks. Both cases return early.
        int adapterPosition = viewHolder.getAdapterPosition();
        if (adapterPosition < 0 || adapterPosition >= this.cards.size()) {
            return;
        }
        this.cards.get(adapterPosition).setBound(false);
    }

    /**
     * The card holders, in display order.
     */
    @NonNull
    public final List<ChatbotMessageBaseHolder> getItems() {
        // Returns the adapter's own list rather than a copy, so changes made through it show up in
        // the adapter.
        return cards;
    }

    public final boolean isEmpty() {
        return cards.isEmpty();
    }
}
