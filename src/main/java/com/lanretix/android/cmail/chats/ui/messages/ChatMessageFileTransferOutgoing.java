/*
 * Binds an outgoing file transfer history entry into its balloon row and keeps the row's progress
 * bar updated while the transfer runs. bindViewHolder reads the FileTransferInfo from the entry
 * and sets the thumbnail, caption, footer and status icons. It then picks, per timeout and
 * transfer state, which of the progress, statusIcon, deliveryIcon and readIcon views are shown.
 * The IDLE, PRE_PROCESSING, CONNECTING and TRANSFERRING states call subscribeProgress, which
 * registers this object as the callback for progress events of that transfer id, and
 * onEventFileTransferProgress posts each event to the UI thread. The shared subscription field
 * survives rebinds and is released on timeout, on terminal states, on finished states without an
 * optional action, and in onRecycle.
 */
package com.lanretix.android.cmail.chats.ui.messages;

import android.content.Context;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.lanretix.android.cmail.components.OverlayImageView;
import com.dortatra.wcl.EventSubscription;
import com.dortatra.wcl.FileTransferDefinitions;
import com.dortatra.wcl.FileTransferInfo;
import com.dortatra.wcl.HistoryEntry;
import com.dortatra.wcl.HistoryEntryData;
import com.dortatra.wcl.MediaType;
import com.dortatra.wcl.api.ConversationAPI;

import unnamed.BaseChatFragment;
import unnamed.ChatFileBalloonSizeKt;
import unnamed.ChatMessageFileTransferOutgoingBinding;
import com.dortatra.wcl.COMLibApp;
import unnamed.FileTransferMessageView;
import unnamed.FileTransferClickListener;
import unnamed.FileTransferHelper;
import unnamed.FileTransferUtils;
import unnamed.ItemViewType;
import unnamed.RxUtils;
import unnamed.StatusCodes;
import unnamed.UriChecks;

public final class ChatMessageFileTransferOutgoing extends FileTransferMessageView<ViewDataBinding> implements ConversationAPI.EventFileTransferProgressCallback {

    /**
     * Handle of the filtered progress subscription. Null means none is active, which is the
     * condition subscribeProgress checks before registering, so every path that releases it must
     * also reset it to null.
     */
    public EventSubscription subscription;

    public ChatMessageFileTransferOutgoing(Context context, BaseChatFragment chatContext,
            HistoryEntry historyEntry) {
        super(context, chatContext, historyEntry);
    }

    @Override
    public @ItemViewType int getLayoutResId() {
        // Item view type constant the adapter uses to choose this row's layout; bindViewHolder
        // relies on receiving the binding of that layout.
        return 5;
    }

    @Override
    public void bindViewHolder(@NonNull ViewDataBinding viewDataBinding, int position) {
        // The cast assumes the adapter inflated the layout matching getLayoutResId; any other
        // binding type throws ClassCastException.
        ChatMessageFileTransferOutgoingBinding binding = (ChatMessageFileTransferOutgoingBinding) viewDataBinding;
        // Binding and position are stored so later callbacks, such as the progress runnable,
        // getBalloonView and getAvatarView, can reach the currently bound views.
        this.binding = binding;
        this.position = position;
        // The entry is expected to be a HistoryEntryData wrapping a FileTransferInfo; other
        // payloads fail the cast.
        FileTransferInfo message = (FileTransferInfo) ((HistoryEntryData) historyEntry).getData();
        mLocalFilePath = message.getFilePath().getPath();

        // Set the item in the databinding
        binding.setItem(ChatFileBalloonSizeKt.getTransferBalloonSize(chatContext.getContext(), message));
        // Applies the balloon size binding immediately instead of on the next frame, so the layout
        // already has its size when the rest of the views are configured.
        binding.executePendingBindings();

        ChatMessageBalloonView balloonView = binding.balloon;
        balloonView.setPaintMask(true);

        // Set up the thumbnail click listener and overlay
        if (UriChecks.canOpen(message)) {
            // The thumbnail is clickable only when the transfer's file can be opened, and the
            // overlay appears only for document types. The else branch clears both, so a recycled
            // row never keeps the listener of a previous message.
            binding.thumbnail.setOnClickListener(new FileTransferClickListener(this, message));
            binding.thumbnail.setOverlayVisibility(FileTransferUtils.isDocumentType(message));
        } else {
            binding.thumbnail.setOnClickListener(null);
            binding.thumbnail.setOverlayVisibility(false);
        }

        // The container is reset before padding and masks are applied, so every bind starts from
        // the same base.
        BaseChatMessage.resetViewEffects(binding.container);
        applyTopPadding(binding.container);
        applyMaskIdAlt(balloonView);
        applyMaskOverlay(balloonView, position);

        // senderText is hidden while IDLE or PRE_PROCESSING. PENDING_ACCEPT shows the
        // pending-accept text. Every other state shows the file name only when the file is not
        // previewable; for example, a non-previewable file in TRANSFERRING shows its name, and a
        // previewable one shows nothing.
        switch (message.getState()) {
            case FT_STATE_IDLE:
            case FT_STATE_PRE_PROCESSING:
                binding.senderText.setVisibility(View.GONE);
                break;
            default:
                if (message.getState() == FileTransferInfo.State.FT_STATE_PENDING_ACCEPT) {
                    binding.senderText.setText(FileTransferHelper.getPendingAcceptText(message));
                    binding.senderText.setVisibility(View.VISIBLE);
                } else if (!FileTransferUtils.isPreviewable(message)) {
                    binding.senderText.setText(message.getFileName());
                    binding.senderText.setVisibility(View.VISIBLE);
                } else {
                    binding.senderText.setVisibility(View.GONE);
                }
                break;
        }

        hideStatusIcon(binding.bodyText);
        bindTextAndStatus(binding.footerText, formatFileTimestamp(message));

        // Check whether a resend is allowed for this peer and state reason
        int fileTransferState = StatusCodes.mapLegacyCode(message.getStateReason());
        boolean allowResend = BaseChatMessage.isResendAllowed(message.getPeer(), fileTransferState);
        bindSimIcon(binding.playIcon, message.getPeer(), allowResend);
        bindStatusIcon(binding.animation, StatusCodes.fileTransferCode(message), message.getPeer(), allowResend);
        bindMegaphoneIcon(binding.fileIcon);
        bindFileStateText(binding.timeText, message);
        applyGroupMask(balloonView);
        bindGestureDetector(balloonView);

        MediaType fileType;
        // The assignment inside the condition only runs when isIncoming is true, and a null file
        // type yields false. For example, an incoming file with subtype "giphy" shows the banner,
        // while subtype "gif" hides it.
        boolean setBottomBanner = message.isIncoming()
                && (fileType = message.getFileType()) != null && "giphy".equals(fileType.getSubtype());

        binding.thumbnail.setBottomBannerVisibility(setBottomBanner);

        // A timeout takes precedence over the state switch. The subscription is released, and the
        // early return means none of the state cases below run for a timed-out transfer.
        if (message.getTimeoutState() == FileTransferInfo.TimeoutState.FT_TIMEOUT_STATE_TIMEOUT) {
            RxUtils.unsubscribe(subscription);
            subscription = null;

            // Incoming rows hide the progress and delivery views. Outgoing rows keep an
            // indeterminate wheel with the download button bound.
            if (message.isIncoming()) {
                hideViewAndResetPadding(binding.progress);
                BaseChatMessage.hideNullableView(binding.deliveryIcon);
            } else {
                BaseChatMessage.showIndeterminateProgress(binding.progress);
                bindDownloadButton(binding.deliveryIcon, binding.progress, message);
            }

            BaseChatMessage.hideView(binding.statusIcon);
            BaseChatMessage.hideViewAndClearListener(binding.readIcon);
            setImage(binding, message, false, false);
            return;
        }

        // Each case decides the visibility and listeners of progress, readIcon, statusIcon and
        // deliveryIcon for the current state, then sets the image.
        switch (message.getState()) {
            case FT_STATE_IDLE:
            case FT_STATE_PRE_PROCESSING:
                // IDLE and PRE_PROCESSING draw progress from getFileTransferState, while
                // CONNECTING draws from FileTransferHelper.getTransferProgress. All three
                // subscribe, so later events overwrite this initial value.
                subscribeProgress(message);
                showTransferProgress(binding.progress, getFileTransferState(message));
                BaseChatMessage.hideViewAndClearListener(binding.readIcon);
                BaseChatMessage.hideView(binding.statusIcon);
                bindDownloadButton(binding.deliveryIcon, binding.progress, message);
                setImage(binding, message, true, false);
                break;
            case FT_STATE_PENDING_ACCEPT:
                hideViewAndResetPadding(binding.progress);
                BaseChatMessage.hideViewAndClearListener(binding.readIcon);

                // HTTP transfers awaiting acceptance get a file action bound on statusIcon with
                // progress hidden. Other techniques show an indeterminate wheel and the download
                // button instead.
                if (message.getTech().equals(FileTransferInfo.Tech.FT_TECH_HTTP)) {
                    bindFileActionClick(position, binding.statusIcon, binding.deliveryIcon, message, binding.progress);
                    BaseChatMessage.hideNullableView(binding.deliveryIcon);
                    hideViewAndResetPadding(binding.progress);
                } else {
                    BaseChatMessage.hideView(binding.statusIcon);
                    bindDownloadButton(binding.deliveryIcon, binding.progress, message);
                    BaseChatMessage.showIndeterminateProgress(binding.progress);
                }

                setImage(binding, message, true, false);
                break;
            case FT_STATE_PENDING_RESUME:
                hideViewAndResetPadding(binding.progress);
                // The result of bindOptionalAction is ignored here, and the subscription is kept,
                // unlike in the finished states below.
                bindOptionalAction(binding.readIcon, message, position);
                BaseChatMessage.hideView(binding.statusIcon);
                BaseChatMessage.hideNullableView(binding.deliveryIcon);
                setImage(binding, message, true, false);
                break;
            case FT_STATE_CONNECTING:
                subscribeProgress(message);
                showTransferProgress(binding.progress, FileTransferHelper.getTransferProgress(message));
                BaseChatMessage.hideViewAndClearListener(binding.readIcon);
                BaseChatMessage.hideView(binding.statusIcon);
                bindDownloadButton(binding.deliveryIcon, binding.progress, message);
                setImage(binding, message, true, false);
                break;
            case FT_STATE_TRANSFER_QUEUE:
                // Queued transfers show an indeterminate wheel without subscribing, so no progress
                // events update this row while it waits.
                BaseChatMessage.showIndeterminateProgress(binding.progress);
                BaseChatMessage.hideViewAndClearListener(binding.readIcon);
                BaseChatMessage.hideView(binding.statusIcon);
                bindDownloadButton(binding.deliveryIcon, binding.progress, message);
                setImage(binding, message, true, false);
                break;
            case FT_STATE_TRANSFERRING:
                subscribeProgress(message);
                showTransferProgress(binding.progress, getFileTransferState(message));
                BaseChatMessage.hideViewAndClearListener(binding.readIcon);
                BaseChatMessage.hideView(binding.statusIcon);
                bindDownloadButton(binding.deliveryIcon, binding.progress, message);
                setImage(binding, message, true, false);
                break;
            case FT_STATE_TRANSFERRED:
            case FT_STATE_POST_PROCESSING:
                hideViewAndResetPadding(binding.progress);

                // When no optional action gets bound, the subscription is released and readIcon
                // hidden. When one is bound, the subscription stays active.
                if (!bindOptionalAction(binding.readIcon, message, position)) {
                    RxUtils.unsubscribe(subscription);
                    subscription = null;
                    BaseChatMessage.hideViewAndClearListener(binding.readIcon);
                }

                BaseChatMessage.hideView(binding.statusIcon);
                BaseChatMessage.hideNullableView(binding.deliveryIcon);
                setImage(binding, message, true, false);
                break;
            case FT_STATE_SENDING:
                hideViewAndResetPadding(binding.progress);

                if (!bindOptionalAction(binding.readIcon, message, position)) {
                    RxUtils.unsubscribe(subscription);
                    subscription = null;
                    BaseChatMessage.hideViewAndClearListener(binding.readIcon);
                }

                BaseChatMessage.hideView(binding.statusIcon);
                BaseChatMessage.hideNullableView(binding.deliveryIcon);
                setImage(binding, message, true, false);
                break;
            case FT_STATE_CANCELLED_LOCALLY:
            case FT_STATE_CANCELLED_REMOTELY:
            case FT_STATE_FAILED:
            case FT_STATE_EXPIRED:
                // The subscription is released first so that no further progress events redraw a
                // transfer that has ended.
                RxUtils.unsubscribe(subscription);
                subscription = null;
                hideViewAndResetPadding(binding.progress);
                BaseChatMessage.hideView(binding.statusIcon);
                BaseChatMessage.hideNullableView(binding.deliveryIcon);
                setImage(binding, message, false, false);

                // When an optional action is bound, the thumbnail overlay is turned off. Otherwise
                // readIcon is hidden and its listener cleared.
                if (bindOptionalAction(binding.readIcon, message, position)) {
                    binding.thumbnail.setOverlayVisibility(false);
                } else {
                    BaseChatMessage.hideViewAndClearListener(binding.readIcon);
                }
                break;
            // Any other state leaves the views as the previous bind set them.
            default:
                break;
        }
    }

    @Override
    public OverlayImageView getImageView(@NonNull ViewDataBinding viewDataBinding) {
        return ((ChatMessageFileTransferOutgoingBinding) viewDataBinding).thumbnail;
    }

    @Override
    public ChatMessageBalloonView getBalloonView(@NonNull ViewDataBinding viewDataBinding) {
        return ((ChatMessageFileTransferOutgoingBinding) viewDataBinding).balloon;
    }

    @Override
    public void onEventFileTransferProgress(int transactionId, final long transferredSize, final long totalSize,
            final FileTransferDefinitions.FileTransferProgressStep step,
            final Pair downloadProgress) {
        // Progress events may arrive off the UI thread, so view updates are posted to the UI
        // thread.
        // Same update as the other rows' progress runnables; dropped once the view is unbound.
        Runnable runnable = () -> {
            // The binding is read when the runnable executes on the UI thread, not when the event
            // arrives, so it reflects the row's state at draw time.
            ChatMessageFileTransferOutgoingBinding bound = (ChatMessageFileTransferOutgoingBinding) binding;
            if (bound != null) {
                // The latest computed progress is stored in the inherited field before it is
                // drawn.
                cachedTransferValue = UriChecks.computeProgress(transferredSize, totalSize, downloadProgress);
                showTransferProgress(bound.progress, cachedTransferValue);
            }
        };
        chatContext.runOnUiThread(runnable);
    }

    @Override
    public void onRecycle(boolean accurate) {
        // The base cleanup runs first, then the subscription is dropped so this recycled object
        // stops receiving events for the old transfer.
        super.onRecycle(accurate);
        RxUtils.unsubscribe(subscription);
        subscription = null;
    }

    public void subscribeProgress(FileTransferInfo message) {
        // The null check prevents a second registration when the row is rebound in a progress
        // state. Because the subscription is filtered by message id, only this transfer's events
        // reach the callback.
        if (subscription == null) {
            subscription = COMLibApp.comLibInstance().apis().conversation().subscribeFilteredFileTransferProgressEvent(
                    this, message.getId());
        }
    }

    @Nullable
    @Override
    public View getBalloonView(@NonNull MotionEvent event) {
        ChatMessageFileTransferOutgoingBinding binding = (ChatMessageFileTransferOutgoingBinding) this.binding;
        // Returns null before the first bind, when no binding is stored yet.
        return binding == null ? null : binding.balloon;
    }

    @Override
    public @Nullable @ItemViewType ImageView getAvatarView() {
        ChatMessageFileTransferOutgoingBinding binding = (ChatMessageFileTransferOutgoingBinding) this.binding;
        // Returns the animation view, the same view that bindStatusIcon receives in
        // bindViewHolder, or null before binding.
        return binding == null ? null : binding.animation;
    }
}
