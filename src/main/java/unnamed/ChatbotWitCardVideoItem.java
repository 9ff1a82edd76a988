package unnamed;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.dortatra.wcl.HistoryEntry;

/**
 * Video card of a full screen (wit) chatbot card message: the YouTube preview of the card's media
 * above title, subtitle and suggestions (card type 6, chatbot_message_card_youtube_wit).
 */
public final class ChatbotWitCardVideoItem extends FragmentHolder<ChatItemYoutubeBinding> {

    public ChatbotWitCardVideoItem(@NonNull Context context, @NonNull BaseChatFragment chatContext, @NonNull HistoryEntry entry,
                                   @NonNull LayoutSpec layoutSpec, @NonNull String serviceId) {
        super(context, chatContext, entry, layoutSpec, serviceId);
    }

    @Override
    public int getLayoutResId() {
        return 6;
    }

    @Override
    @Nullable
    public RecyclerView getSuggestionsRecyclerView() {
        ChatItemYoutubeBinding binding = getBinding();
        return binding == null ? null : binding.suggestions;
    }

    @Override
    public void bindChatbotFlags(@NonNull ChatItemYoutubeBinding binding, int position, int selectedPosition, boolean isLast,
                                 boolean showAvatar, boolean showBalloon, boolean showTime, boolean showStatus,
                                 boolean hideStatusIcon, boolean showSwipeToReply, boolean isWitStyle) {
        super.bindChatbotFlags(binding, position, selectedPosition, isLast, false, false, false, showStatus,
                hideStatusIcon, showSwipeToReply, isWitStyle);
        binding.setViewModel(getChatbotData());
        binding.executePendingBindings();
        // The banner under the preview separates it from the suggestions that follow.
        binding.mediaOverlay.setBottomBannerVisibility(hasSuggestions());
        showYoutubePreview(binding.mediaOverlay, getChatbotData().mediaSrc);
        bindSuggestions(binding.balloonView, binding.suggestions, isWitStyle);
    }

    @Override
    @Nullable
    public View getBalloonView(@NonNull MotionEvent motionEvent) {
        ChatItemYoutubeBinding binding = getBinding();
        return binding == null ? null : binding.balloonView;
    }
}
