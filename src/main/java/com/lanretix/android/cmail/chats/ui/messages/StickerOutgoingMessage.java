/*
 * Displays a sent sticker file transfer as a chat row. bindViewHolder registers this holder with
 * the sticker manager under the transfer's file name, binds the sticker image, timestamp, SIM,
 * status and megaphone icons and the balloon masks, then decides what the left icon shows. A
 * timed-out transfer and the in-progress or completed states hide the left icon, while the
 * pending-resume, cancelled, failed and expired states offer an action through bindOptionalAction.
 * onRecycle removes the listener with the same file-name key. The sticker image lives in
 * stateIcon, and the avatar slot is the animation view, which also receives the status icon.
 */
package com.lanretix.android.cmail.chats.ui.messages;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.lanretix.android.cmail.stickers.StickerManager;
import com.dortatra.wcl.FileTransferInfo;
import com.dortatra.wcl.HistoryEntry;
import com.dortatra.wcl.HistoryEntryData;

import unnamed.BaseChatFragment;
import unnamed.BaseStickerMessageHolder;
import unnamed.ChatMessageStickerOutgoingBinding;
import unnamed.ItemViewType;
import unnamed.RecipientSelectionListener;
import unnamed.StatusCodes;
import unnamed.StickerHandler;
import unnamed.StickerManagerImpl;
import unnamed.SwitchRunnable2;

public final class StickerOutgoingMessage extends BaseStickerMessageHolder implements RecipientSelectionListener {
    @Override
    @ItemViewType
    public final int getLayoutResId() {
        return 24;
    }

    @Override
    public final void bindViewHolder(@NonNull ViewDataBinding viewDataBinding, int i) {
        ChatMessageStickerOutgoingBinding chatMessageBinding3 = (ChatMessageStickerOutgoingBinding) viewDataBinding;
        // Saved before any view work so getAvatarView and getBalloonView return this row's views.
        this.binding = chatMessageBinding3;
        this.position = i;
        // Throws ClassCastException unless the entry is a HistoryEntryData carrying
        // FileTransferInfo.
        FileTransferInfo fileTransferInfo = (FileTransferInfo) ((HistoryEntryData) this.historyEntry).getData();
        StickerHandler instance = StickerManager.getInstance();
        ((StickerManagerImpl) instance).addStickerListener(fileTransferInfo.getFileName(), this);
        BaseChatMessage.resetViewEffects(chatMessageBinding3.container);
        applyTopPadding(chatMessageBinding3.container);
        ((BaseChatMessage) this).applyMaskIdAlt(chatMessageBinding3.balloon);
        applyMaskOverlay(chatMessageBinding3.balloon, i);
        // stateIcon holds the sticker image in this layout, matching what getImageView returns.
        setMessageStickerImage(chatMessageBinding3.stateIcon, fileTransferInfo);
        hideStatusIcon(chatMessageBinding3.statusIndicator);
        String formatFileTimestamp = formatFileTimestamp(fileTransferInfo);
        bindTextAndStatus(chatMessageBinding3.secondaryText, formatFileTimestamp);
        // The resend flag is derived once from the peer and the mapped legacy state-reason code,
        // then shared by the SIM icon and the status icon so both follow the same decision.
        boolean z = BaseChatMessage.isResendAllowed(fileTransferInfo.getPeer(), StatusCodes.mapLegacyCode(fileTransferInfo.getStateReason()));
        bindSimIcon(chatMessageBinding3.image, fileTransferInfo.getPeer(), z);
        bindStatusIcon(chatMessageBinding3.animation, StatusCodes.fileTransferCode(fileTransferInfo), fileTransferInfo.getPeer(), z);
        bindMegaphoneIcon(chatMessageBinding3.megaphoneIcon);
        bindGestureDetector(chatMessageBinding3.balloon);
        BaseChatMessage.setFileContentDescription(chatMessageBinding3.stateIcon, fileTransferInfo);
        applyGroupMask(chatMessageBinding3.balloon);
        // Timeout is checked before state: a timed-out transfer hides the left icon whatever its
        // state, so a FAILED transfer that has also timed out gets no optional action.
        if (fileTransferInfo.getTimeoutState() == FileTransferInfo.TimeoutState.FT_TIMEOUT_STATE_TIMEOUT) {
            ImageView imageView = chatMessageBinding3.leftIcon;
            BaseChatMessage.hideViewAndClearListener(imageView);
        } else {
            switch (fileTransferInfo.getState()) {
                case FT_STATE_IDLE:
                case FT_STATE_TRANSFER_QUEUE:
                case FT_STATE_PENDING_ACCEPT:
                case FT_STATE_PRE_PROCESSING:
                case FT_STATE_CONNECTING:
                case FT_STATE_TRANSFERRING:
                    ImageView imageView2 = chatMessageBinding3.leftIcon;
                    BaseChatMessage.hideViewAndClearListener(imageView2);
                    return;
                // If bindOptionalAction returns false, the icon is hidden and its listener
                // cleared, so a rebound view does not keep an action from an earlier row.
                case FT_STATE_PENDING_RESUME:
                case FT_STATE_CANCELLED_LOCALLY:
                case FT_STATE_CANCELLED_REMOTELY:
                case FT_STATE_FAILED:
                case FT_STATE_EXPIRED:
                    ImageView imageView3 = chatMessageBinding3.leftIcon;
                    if (! bindOptionalAction(imageView3, fileTransferInfo, i)) {
                        ImageView imageView4 = chatMessageBinding3.leftIcon;
                        BaseChatMessage.hideViewAndClearListener(imageView4);
                    }
                    return;
                case FT_STATE_TRANSFERRED:
                case FT_STATE_POST_PROCESSING:
                case FT_STATE_SENDING:
                    ImageView imageView5 = chatMessageBinding3.leftIcon;
                    BaseChatMessage.hideViewAndClearListener(imageView5);
                    return;
                // Any state not listed leaves the left icon as it was.
                default:
                    return;
            }
        }
    }

    @Override
    public final int getStickerType() {
        return 1;
    }

    @Override
    public final void onRecycle(boolean z) {
        super.onRecycle(z);
        FileTransferInfo fileTransferInfo = (FileTransferInfo) ((HistoryEntryData) this.historyEntry).getData();
        ((StickerManagerImpl) StickerManager.getInstance()).removeStickerListener(fileTransferInfo.getFileName(), this);
    }

    @Override
    @Nullable
    public final ImageView getAvatarView() {
        ViewDataBinding viewDataBinding = this.binding;
        if (viewDataBinding == null) {
            return null;
        }
        return ((ChatMessageStickerOutgoingBinding) viewDataBinding).animation;
    }

    @Override
    @Nullable
    public final View getBalloonView(@NonNull MotionEvent motionEvent) {
        ViewDataBinding viewDataBinding = this.binding;
        if (viewDataBinding == null) {
            return null;
        }
        return ((ChatMessageStickerOutgoingBinding) viewDataBinding).balloon;
    }

    @Override
    @NonNull
    public final ImageView getImageView(@NonNull ViewDataBinding viewDataBinding) {
        return ((ChatMessageStickerOutgoingBinding) viewDataBinding).stateIcon;
    }

    @Override
    public final void onRecipientSelected(@NonNull String str) {
        // Hands a SwitchRunnable2 built on this holder to chatContext.runOnUiThread rather than
        // doing the work on the calling thread.
        chatContext.runOnUiThread(new SwitchRunnable2(this, 3));
    }

    public StickerOutgoingMessage(Context context, BaseChatFragment baseChatFragment, HistoryEntry historyEntry) {
        super(context, baseChatFragment, historyEntry);
    }
}
