package unnamed;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.dortatra.wcl.HistoryEntry;

/**
 * Text card of a full screen (wit) chatbot card message: title, subtitle and suggestions in a
 * balloon (card type 4, chatbot_message_card_text_wit).
 */
public final class ChatbotWitCardItem extends ChatbotMessageBaseHolder<MessageBalloonBinding> {

    public ChatbotWitCardItem(@NonNull Context context, @NonNull BaseChatFragment chatContext, @NonNull HistoryEntry entry,
                              @NonNull LayoutSpec layoutSpec, @NonNull String serviceId) {
        super(context, chatContext, entry, layoutSpec, serviceId);
    }

    @Override
    public int getLayoutResId() {
        return 4;
    }

    @Override
    @Nullable
    public RecyclerView getSuggestionsRecyclerView() {
        MessageBalloonBinding binding = getBinding();
        return binding == null ? null : binding.listView;
    }

    @Override
    public void bindChatbotFlags(@NonNull MessageBalloonBinding binding, int position, int selectedPosition, boolean isLast,
                                 boolean showAvatar, boolean showBalloon, boolean showTime, boolean showStatus,
                                 boolean hideStatusIcon, boolean showSwipeToReply, boolean isWitStyle) {
        // As the other card items: avatar, balloon and time flags are not shown on a card.
        super.bindChatbotFlags(binding, position, selectedPosition, isLast, false, false, false, showStatus,
                hideStatusIcon, showSwipeToReply, isWitStyle);
        binding.setItem(getChatbotData());
        binding.executePendingBindings();
        bindSuggestions(binding.balloonView, binding.listView, isWitStyle);
    }

    @Override
    @Nullable
    public View getBalloonView(@NonNull MotionEvent motionEvent) {
        MessageBalloonBinding binding = getBinding();
        return binding == null ? null : binding.balloonView;
    }
}
