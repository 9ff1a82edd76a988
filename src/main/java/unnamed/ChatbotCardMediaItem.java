/*
 * Binds one chatbot media card in the chat list: a ChatbotMessageCardMediaBinding shows
 * layoutSpec, the body text, suggestions, avatar and the file transfer state. While bound, the
 * item is registered in ChatbotChatMessageCache as a file transfer listener for its historyId, and
 * onRecycle removes it and stops progress updates. Later transfer changes come back through
 * onFileTransferBound, which redraws the state with bindState, and onItemChanged, which updates
 * only the progress wheel. Each method that reads this.binding returns early, or returns null,
 * when no binding is attached.
 */
package unnamed;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.components.OverlayImageView;
import com.dortatra.wcl.FileTransferInfo;
import com.dortatra.wcl.HistoryEntry;
import com.dortatra.wcl.HistoryID;
import com.calmetra.wmc.uicomponents.ProgressWheel;
import com.calmetra.wmc.uicomponents.font.FontTextView;

/**
 * Chatbot file transfer message item bound through ChatbotMessageCardMediaBinding.
 */
public final class ChatbotCardMediaItem extends FileTransferBinder {

    public ChatbotCardMediaItem(@NonNull Context context,
                             @NonNull BaseChatFragment baseChatFragment,
                             @NonNull HistoryEntry historyEntry,
                             @NonNull LayoutSpec layoutSpec,
                             @NonNull String tag,
                             @NonNull HistoryID historyId) {
        super(context, baseChatFragment, historyEntry, layoutSpec, tag, historyId);
    }

    @Override
    public int getLayoutResId() {
        return 1;
    }

    @Override
    public void onRecycle(boolean leaveCache) {
        // Unregistering first means a recycled item gets no more transfer callbacks for its old
        // historyId.
        ChatbotChatMessageCache.getInstance().fileTransferListeners.remove(this);

        unsubscribeProgress();

        // With leaveCache set, the image view tag is left alone and only the base recycling runs.
        if (leaveCache) {
            super.onRecycle(true);
            return;
        }

        // Clear the Glide tag from the OverlayImageView
        ChatbotMessageCardMediaBinding binding = (ChatbotMessageCardMediaBinding) this.binding;
        // Without a binding there is no image view to clear, but the base class must still
        // recycle.
        if (binding == null) {
            super.onRecycle(false);
            return;
        }

        OverlayImageView overlayImageView = binding.overlayImage;
        overlayImageView.setTag(R.id.tag_glide_discard, null);
        super.onRecycle(false);
    }

    @Override
    public @Nullable RecyclerView getSuggestionsRecyclerView() {
        ChatbotMessageCardMediaBinding binding = (ChatbotMessageCardMediaBinding) this.binding;
        // Null while no binding is attached, so callers must handle a missing list.
        return binding == null ? null : binding.reactionList;
    }

    @Override
    public void bindChatbotFlags(@NonNull ViewDataBinding viewBinding,
                                 int position,
                                 int itemCount,
                                 boolean isHeader,
                                 boolean isFooter,
                                 boolean isMine,
                                 boolean isInvited,
                                 boolean isLocationEnriched,
                                 boolean showReactions,
                                 boolean isDeleteMode,
                                 boolean isSelected) {
        ChatbotMessageCardMediaBinding binding = (ChatbotMessageCardMediaBinding) viewBinding;

        // The isFooter, isMine and isInvited flags are forced to false for this card; the other
        // flags pass through unchanged.
        super.bindChatbotFlags(binding, position, itemCount, isHeader, false, false, false, isLocationEnriched, showReactions, isDeleteMode, isSelected);

        ChatbotChatMessageCache cache = ChatbotChatMessageCache.getInstance();

        // This registration pairs with the removal at the start of onRecycle, so the cache points
        // only at bound items.
        cache.addFileTransferListener(historyId, this);

        binding.setItem(layoutSpec);
        // executePendingBindings applies layoutSpec at once, before the views below are read and
        // changed.
        binding.executePendingBindings();


        boolean hasSuggestions = hasSuggestions();

        OverlayImageView overlayImageView = binding.overlayImage;
        // The overlay image shows its bottom divider only when suggestions follow it.
        overlayImageView.setBottomDividerVisibility(hasSuggestions);

        bindTextView(binding.bodyText, isHeader);
        bindSuggestions(binding.balloonView, binding.reactionList, isSelected);
        bindAvatarView(binding.thumbnail, binding.spacer, position);

        // Bind the file transfer state
        FileTransferInfo chatbotFileTransfer = ChatbotChatMessageCache.getInstance().getChatbotFileTransfer(historyId);
        // The stored position field is used as the author type; the position argument of this
        // method only feeds bindAvatarView.
        int authorType = this.position;
        ImageView avatarImageView = binding.avatarImage;
        ImageView overflowImageView = binding.statusIcon;
        ImageView placeholderIconImageView = binding.iconView;
        OverlayImageView overlayImageView2 = binding.overlayImage;
        ProgressWheel transferProgressWheel = binding.progressWheel;
        FontTextView transferInfoTextView = binding.timeText;
        // Draws the first state from the cached transfer; later changes arrive through
        // onFileTransferBound.
        bindState(authorType, avatarImageView, overflowImageView, placeholderIconImageView, overlayImageView2, chatbotFileTransfer, transferProgressWheel, transferInfoTextView);
        // The overlay background takes the color of the current theme on every bind.
        overlayImageView.setBackgroundColor(ThemeColors.current.overlayBackgroundColor);
    }

    @Override
    public void onItemChanged(int position) {
        ChatbotMessageCardMediaBinding binding = (ChatbotMessageCardMediaBinding) this.binding;
        if (binding == null) {
            return;
        }

        // Only the progress wheel is refreshed here; icons and texts wait for onFileTransferBound.
        showTransferProgress(binding.progressWheel, position);
    }

    @Override
    public void onFileTransferBound(@NonNull FileTransferInfo fileTransfer) {
        ChatbotMessageCardMediaBinding binding = (ChatbotMessageCardMediaBinding) this.binding;
        if (binding == null) {
            return;
        }

        // Set messages status
        int authorType = position;
        ImageView avatarImageView = binding.avatarImage;
        ImageView overflowImageView = binding.statusIcon;
        ImageView placeholderIconImageView = binding.iconView;
        OverlayImageView overlayImageView = binding.overlayImage;
        ProgressWheel transferProgressWheel = binding.progressWheel;
        FontTextView transferInfoTextView = binding.timeText;
        // Same views as in bindChatbotFlags, but drawn from the transfer passed in rather than the
        // cached one.
        bindState(authorType, avatarImageView, overflowImageView, placeholderIconImageView, overlayImageView, fileTransfer, transferProgressWheel, transferInfoTextView);
    }

    @Override
    public @Nullable View getBalloonView(@NonNull MotionEvent event) {
        ChatbotMessageCardMediaBinding binding = (ChatbotMessageCardMediaBinding) this.binding;
        return binding == null ? null : binding.balloonView;
    }
}
