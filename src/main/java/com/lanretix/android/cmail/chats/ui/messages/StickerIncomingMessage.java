/*
 * Displays a received sticker file transfer as a chat row and keeps it registered with the sticker
 * manager while it is bound. bindViewHolder delegates to bindStickerContent, which adds this
 * holder as a listener under the transfer's file name, binds the balloon, status, timestamp, SIM
 * and avatar views, and then uses the transfer state's ordinal to choose what to show. onRecycle
 * removes the listener with the same file name, so each bind pairs with a recycle for that key.
 * onRecipientSelected only hands work to chatContext's UI thread.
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

import unnamed.AudioFocusRunnable;
import unnamed.BaseChatFragment;
import unnamed.BaseStickerMessageHolder;
import unnamed.ItemViewType;
import unnamed.ChatMessageStickerIncomingBinding;
import unnamed.RecipientSelectionListener;
import unnamed.StatusCodes;
import unnamed.StickerManagerImpl;

public class StickerIncomingMessage extends BaseStickerMessageHolder implements RecipientSelectionListener {
    public StickerIncomingMessage(Context context, BaseChatFragment baseChatFragment, HistoryEntry historyEntry) {
        super(context, baseChatFragment, historyEntry);
        // Assigned after super() returns, so any use of logTag inside the superclass constructor
        // still sees the earlier value.
        this.logTag = "ChatMessageStickerIncoming";
    }

    @Override
    @ItemViewType
    public int getLayoutResId() {
        return 23;
    }

    @Override
    public void bindViewHolder(@NonNull ViewDataBinding viewDataBinding, int i) {
        bindStickerContent((ChatMessageStickerIncomingBinding) viewDataBinding, i);
    }

    @Override
    public final int getStickerType() {
        return 2;
    }

    @Override
    public void onRecycle(boolean z) {
        super.onRecycle(z);
        // Uses the same file-name key that bindStickerContent registered under, read from the same
        // history entry.
        FileTransferInfo transferInfo = getTransferInfo();
        ((StickerManagerImpl) StickerManager.getInstance()).removeStickerListener(transferInfo.getFileName(), this);
    }

    @Override
    @Nullable
    @ItemViewType
    public final ImageView getAvatarView() {
        ViewDataBinding viewDataBinding = this.binding;
        if (viewDataBinding == null) {
            return null;
        }
        return ((ChatMessageStickerIncomingBinding) viewDataBinding).statusIcon;
    }

    @Override
    @Nullable
    public final View getBalloonView(@NonNull MotionEvent motionEvent) {
        ViewDataBinding viewDataBinding = this.binding;
        if (viewDataBinding == null) {
            return null;
        }
        return ((ChatMessageStickerIncomingBinding) viewDataBinding).balloon;
    }

    @Override
    @NonNull
    public final ImageView getImageView(@NonNull ViewDataBinding viewDataBinding) {
        return ((ChatMessageStickerIncomingBinding) viewDataBinding).stickerImage;
    }

    @NonNull
    public FileTransferInfo getTransferInfo() {
        // Throws ClassCastException unless the entry is a HistoryEntryData carrying
        // FileTransferInfo; called by both bind and recycle.
        return (FileTransferInfo) ((HistoryEntryData) this.historyEntry).getData();
    }

    /**
     * The binding is stored first so the getters work during the rest of the bind. The resend flag
     * z is computed once from the peer and the mapped legacy state-reason code, and it feeds both
     * the SIM icon and the status icon.
     */
    public void bindStickerContent(@NonNull ChatMessageStickerIncomingBinding messageViewHolder, int i) {
        this.binding = messageViewHolder;
        this.position = i;
        FileTransferInfo transferInfo = getTransferInfo();
        ((StickerManagerImpl) StickerManager.getInstance()).addStickerListener(transferInfo.getFileName(), this);
        BaseChatMessage.resetViewEffects(messageViewHolder.messageContainer);
        applyTopPadding(messageViewHolder.messageContainer);
        ((BaseChatMessage) this).applyMaskIdAlt(messageViewHolder.balloon);
        applyMaskOverlay(messageViewHolder.balloon, i);
        setFileIncomingStatus(messageViewHolder.fileStatus, transferInfo);
        String formatFileTimestamp = formatFileTimestamp(transferInfo);
        bindTextAndStatus(messageViewHolder.timestamp, formatFileTimestamp);
        boolean z = BaseChatMessage.isResendAllowed(transferInfo.getPeer(), StatusCodes.mapLegacyCode(transferInfo.getStateReason()));
        bindSimIcon(messageViewHolder.simIcon, transferInfo.getPeer(), z);
        bindStatusIcon(messageViewHolder.statusIcon, StatusCodes.fileTransferCode(transferInfo), transferInfo.getPeer(), z);
        bindGestureDetector(messageViewHolder.balloon);
        ImageView imageView = messageViewHolder.stickerImage;
        BaseChatMessage.setFileContentDescription(imageView, transferInfo);
        bindAvatarAndName(messageViewHolder.senderAvatar, messageViewHolder.balloon, messageViewHolder.senderName);
        // Every listed ordinal hides the progress wheel and cancel icon and sets the sticker
        // image. Only ordinal 2 passes the action icon to bindFileActionClick instead of hiding
        // it. For example, ordinal 7 hides actionIcon, while ordinal 2 gives it, the cancel icon
        // and the progress wheel to bindFileActionClick. An ordinal above 13 returns without
        // touching these views or the image.
        switch (transferInfo.getState().ordinal()) {
            case 0:
            case 1:
            case 3:
            case 4:
            case 5:
            case 6:
            case 10:
            case 11:
            case 12:
            case 13:
                hideViewAndResetPadding(messageViewHolder.progressWheel);
                BaseChatMessage.hideNullableView(messageViewHolder.cancelIcon);
                BaseChatMessage.hideView(messageViewHolder.actionIcon);
                setMessageStickerImage(imageView, transferInfo);
                return;
            case 2:
                hideViewAndResetPadding(messageViewHolder.progressWheel);
                BaseChatMessage.hideNullableView(messageViewHolder.cancelIcon);
                bindFileActionClick(i, messageViewHolder.actionIcon, messageViewHolder.cancelIcon, transferInfo, messageViewHolder.progressWheel);
                setMessageStickerImage(imageView, transferInfo);
                return;
            case 7:
            case 8:
            case 9:
                hideViewAndResetPadding(messageViewHolder.progressWheel);
                BaseChatMessage.hideNullableView(messageViewHolder.cancelIcon);
                BaseChatMessage.hideView(messageViewHolder.actionIcon);
                setMessageStickerImage(imageView, transferInfo);
                return;
            default:
                return;
        }
    }

    @Override
    public final void onRecipientSelected(@NonNull String str) {
        // No work is done on the calling thread; an AudioFocusRunnable built on this holder is
        // passed to chatContext.runOnUiThread.
        chatContext.runOnUiThread(new AudioFocusRunnable(this, 2));
    }
}
