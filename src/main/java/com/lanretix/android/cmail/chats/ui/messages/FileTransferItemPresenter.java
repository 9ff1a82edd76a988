package com.lanretix.android.cmail.chats.ui.messages;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dortatra.wcl.FileTransferInfo;
import com.dortatra.wcl.HistoryEntry;
import com.dortatra.wcl.HistoryEntryData;
import com.calmetra.wmc.uicomponents.ProgressWheel;
import com.calmetra.wmc.uicomponents.font.FontTextView;

import unnamed.BaseChatFragment;
import unnamed.FileTransferItemBinding;
import unnamed.FileTransferMessageItem;
import unnamed.ItemViewType;
import unnamed.NavigationUtils;
import unnamed.StatusCodes;
import unnamed.UriChecks;

/**
 * Balloon item for a file transfer; binding fields are generated names and their roles follow only
 * from how they are used here.
 */
public final class FileTransferItemPresenter extends FileTransferMessageItem {

    public FileTransferItemPresenter(Context context, BaseChatFragment fragment, HistoryEntry historyEntry) {
        super(context, fragment, historyEntry);
    }

    @Override
    public final @ItemViewType int getLayoutResId() {
        // Fixed view type id for this layout.
        return 44;
    }

    @Override
    public final void bindViewHolder(@NonNull ViewDataBinding viewHolder, int adapterPosition) {
        FileTransferItemBinding binding = (FileTransferItemBinding) viewHolder;
        // The binding and position are kept so the view getters below and the later action
        // callbacks can reach the current views.
        this.binding = binding;
        this.position = adapterPosition;

        FileTransferInfo fileTransfer = (FileTransferInfo) ((HistoryEntryData) historyEntry).getData();

        BaseChatMessageItem.resetViewEffects(binding.j);
        applyTopPadding(binding.j);
        ((BaseChatMessageItem) this).applyMaskIdAlt(binding.g);
        applySelectedMaskColor(binding.g, adapterPosition);

        // update file size
        if (!UriChecks.isVCard(fileTransfer) || hasAvailableActions()) {
            final FontTextView fileSize = binding.r;
            fileSize.setText(NavigationUtils.formatFileSize(fileSize.getContext(), fileTransfer.getFileSize()));
            fileSize.setVisibility(View.VISIBLE);
        } else {
            binding.r.setVisibility(View.GONE);
        }

        bindFileTransferState(binding.h, binding.s, binding.e, binding.r, fileTransfer);

        // The path tag lets asynchronous loaders check that this view still shows the same file
        // before binding.
        binding.s.setTag(fileTransfer.getFilePath());

        if (UriChecks.isVCard(fileTransfer)) {
            super.loadVCardAndBind(binding.h, binding.s, binding.r, binding.e, binding.f, fileTransfer);
        }

        setFileIncomingStatus(binding.n, fileTransfer);

        bindTextAndStatus(binding.q, formatFileTimestamp(fileTransfer));
        final boolean isResendAllowed = BaseChatMessageItem.isResendAllowed(fileTransfer.getPeer(), StatusCodes.mapLegacyCode(fileTransfer.getStateReason()));

        bindSimIcon(binding.o, fileTransfer.getPeer(), isResendAllowed);

        bindStatusIcon(binding.p, StatusCodes.fileTransferCode(fileTransfer), fileTransfer.getPeer(), isResendAllowed);

        bindFileSizeText(binding.k, fileTransfer);

        bindFileStateText(binding.l, fileTransfer);

        bindGestureDetector(binding.g);

        bindAvatarAndName(binding.d, binding.g, binding.m);

        // A timed-out transfer is treated like a failure whatever its state: progress stops and
        // only the optional action remains.
        if (fileTransfer.getTimeoutState() == FileTransferInfo.TimeoutState.FT_TIMEOUT_STATE_TIMEOUT) {
            unsubscribeProgress();
            hideViewAndResetPadding(binding.i);
            BaseChatMessageItem.hideView(binding.a);
            BaseChatMessageItem.hideNullableView(binding.b);
            bindOptionalAction(binding.c, fileTransfer, position);
        } else {
            final FileTransferInfo.State fileTransferState = fileTransfer.getState();
            final View fileState = binding.h;
            // Each branch sets all of progress, action, accept and download views, because a
            // recycled holder may still show views from another state.
            switch (fileTransferState) {
                case FT_STATE_IDLE:
                // Idle and pre-processing show the same progress and download button as queued
                // transfers.
                case FT_STATE_PRE_PROCESSING: {
                    subscribeProgress(fileTransfer);
                    showTransferProgress(binding.i, getFileTransferState(fileTransfer));

                    BaseChatMessageItem.hideViewAndClearListener(binding.c);
                    bindDownloadButton(binding.b, binding.i, fileTransfer);
                    BaseChatMessageItem.hideView(binding.a);
                    fileState.setVisibility(View.GONE);
                    break;
                }

                case FT_STATE_PENDING_ACCEPT: {
                    hideViewAndResetPadding(binding.i);

                    BaseChatMessageItem.hideViewAndClearListener(binding.c);
                    BaseChatMessageItem.hideNullableView(binding.b);
                    bindPendingAcceptActions(position, binding.a, binding.b, fileTransfer, binding.i);
                    fileState.setVisibility(View.GONE);
                    break;
                }

                case FT_STATE_TRANSFER_QUEUE: {
                    subscribeProgress(fileTransfer);
                    showTransferProgress(binding.i, getFileTransferState(fileTransfer));

                    BaseChatMessageItem.hideViewAndClearListener(binding.c);
                    BaseChatMessageItem.hideView(binding.a);
                    bindDownloadButton(binding.b, binding.i, fileTransfer);

                    fileState.setVisibility(View.GONE);
                    break;
                }

                case FT_STATE_TRANSFERRING: {
                    subscribeProgress(fileTransfer);
                    // While transferring, the progress display depends on whether the file is
                    // shared as a URL.
                    showTransferProgress(binding.i, UriChecks.urlSharing(fileTransfer));

                    BaseChatMessageItem.hideViewAndClearListener(binding.c);
                    BaseChatMessageItem.hideView(binding.a);
                    bindDownloadButton(binding.b, binding.i, fileTransfer);

                    fileState.setVisibility(View.GONE);
                    break;
                }

                case FT_STATE_CONNECTING: {
                    subscribeProgress(fileTransfer);
                    // Connecting has no byte count yet, so progress is indeterminate while updates
                    // are still subscribed.
                    BaseChatMessageItem.showIndeterminateProgress(binding.i);

                    BaseChatMessageItem.hideViewAndClearListener(binding.c);
                    bindDownloadButton(binding.b, binding.i, fileTransfer);
                    BaseChatMessageItem.hideView(binding.a);
                    fileState.setVisibility(View.GONE);
                    break;
                }

                case FT_STATE_PENDING_RESUME: {
                    hideViewAndResetPadding(binding.i);
                    bindOptionalAction(binding.c, fileTransfer, position);
                    BaseChatMessageItem.hideView(binding.a);
                    BaseChatMessageItem.hideNullableView(binding.b);
                    fileState.setVisibility(View.GONE);
                    break;
                }

                case FT_STATE_TRANSFERRED:
                case FT_STATE_SENDING:
                // These finished or sending states leave the file state view as it was bound
                // above.
                case FT_STATE_POST_PROCESSING: {
                    unsubscribeProgress();
                    hideViewAndResetPadding(binding.i);
                    BaseChatMessageItem.hideViewAndClearListener(binding.c);
                    BaseChatMessageItem.hideView(binding.a);
                    BaseChatMessageItem.hideNullableView(binding.b);

                    break;
                }

                case FT_STATE_CANCELLED_LOCALLY:
                case FT_STATE_CANCELLED_REMOTELY:
                case FT_STATE_FAILED:
                case FT_STATE_EXPIRED: {
                    unsubscribeProgress();
                    hideViewAndResetPadding(binding.i);
                    BaseChatMessageItem.hideView(binding.a);
                    BaseChatMessageItem.hideNullableView(binding.b);
                    bindOptionalAction(binding.c, fileTransfer, position);
                    break;
                }

                // Unlisted states leave every view as set by the earlier common binding.
                default: {
                    break;
                }
            }
        }
    }

    @Override
    public final @Nullable @ItemViewType ImageView getAvatarView() {
        FileTransferItemBinding binding = (FileTransferItemBinding) this.binding;
        // The binding is null until the first bind, so these getters return null before then.
        return binding == null ? null : binding.p;
    }

    @Override
    public final @Nullable ProgressWheel getProgressWheel() {
        FileTransferItemBinding binding = (FileTransferItemBinding) this.binding;
        return binding == null ? null : binding.i;
    }

    @Override
    public final @Nullable View getBalloonView(@NonNull MotionEvent event) {
        FileTransferItemBinding binding = (FileTransferItemBinding) this.binding;
        return binding == null ? null : binding.g;
    }
}
