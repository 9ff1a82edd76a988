package unnamed;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.lanretix.android.cmail.R;
import com.dortatra.wcl.FileTransferInfo;
import com.dortatra.wcl.HistoryEntry;
import com.dortatra.wcl.HistoryID;

/**
 * Media card of a full screen (wit) chatbot card message: the card's file with its transfer
 * state above title, subtitle and suggestions (card type 5, chatbot_message_card_media_wit).
 */
public final class ChatbotWitCardMediaItem extends FileTransferBinder<ChatbotMessageCardMediaWitBinding> {

    public ChatbotWitCardMediaItem(@NonNull Context context, @NonNull BaseChatFragment chatContext, @NonNull HistoryEntry entry,
                                   @NonNull LayoutSpec layoutSpec, @NonNull String serviceId, @NonNull HistoryID historyId) {
        super(context, chatContext, entry, layoutSpec, serviceId, historyId);
    }

    @Override
    public int getLayoutResId() {
        return 5;
    }

    @Override
    public void onRecycle(boolean leaveCache) {
        // As the other media card: no transfer updates reach a recycled item.
        ChatbotChatMessageCache.getInstance().fileTransferListeners.remove(this);
        unsubscribeProgress();
        ChatbotMessageCardMediaWitBinding binding = getBinding();
        if (!leaveCache && binding != null) {
            binding.overlayImageView.setTag(R.id.tag_glide_discard, null);
        }
        super.onRecycle(leaveCache);
    }

    @Override
    @Nullable
    public RecyclerView getSuggestionsRecyclerView() {
        ChatbotMessageCardMediaWitBinding binding = getBinding();
        return binding == null ? null : binding.listRecyclerView;
    }

    @Override
    public void bindChatbotFlags(@NonNull ChatbotMessageCardMediaWitBinding binding, int position, int selectedPosition, boolean isLast,
                                 boolean showAvatar, boolean showBalloon, boolean showTime, boolean showStatus,
                                 boolean hideStatusIcon, boolean showSwipeToReply, boolean isWitStyle) {
        super.bindChatbotFlags(binding, position, selectedPosition, isLast, false, false, false, showStatus,
                hideStatusIcon, showSwipeToReply, isWitStyle);
        // Registered on every bind; onRecycle removes it.
        ChatbotChatMessageCache.getInstance().addFileTransferListener(historyId, this);
        binding.setMessage(getChatbotData());
        binding.executePendingBindings();
        // The divider under the media is shown only when suggestions follow.
        binding.divider.setVisibility(hasSuggestions() ? View.VISIBLE : View.GONE);
        bindSuggestions(binding.balloonView, binding.listRecyclerView, isWitStyle);
        onFileTransferBound(ChatbotChatMessageCache.getInstance().getChatbotFileTransfer(historyId));
    }

    @Override
    public void onItemChanged(int position) {
        ChatbotMessageCardMediaWitBinding binding = getBinding();
        // Progress updates that arrive after recycle are ignored.
        if (binding != null) {
            showTransferProgress(binding.progressWheel, position);
        }
    }

    /**
     * Accept, download and resend controls are card_media_accept, card_media_resume and
     * card_media_cancel; a wit card shows no file size text.
     */
    @Override
    public void onFileTransferBound(@Nullable FileTransferInfo fileTransfer) {
        ChatbotMessageCardMediaWitBinding binding = getBinding();
        if (binding == null) {
            return;
        }
        bindState(getPosition(), binding.imageView2, binding.imageView3, binding.imageView1, binding.overlayImageView,
                fileTransfer, binding.progressWheel, null);
    }

    @Override
    @Nullable
    public View getBalloonView(@NonNull MotionEvent motionEvent) {
        ChatbotMessageCardMediaWitBinding binding = getBinding();
        return binding == null ? null : binding.balloonView;
    }
}
