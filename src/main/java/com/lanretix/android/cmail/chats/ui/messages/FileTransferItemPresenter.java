/*
 * Binds a file-transfer history entry into a message row that can also show a vCard. It stores the
 * binding and position, fills in the file name, size, timestamp, status and SIM icons, then shows
 * or hides the progress wheel and the open, download and optional buttons according to the
 * transfer's timeout and state. Progress is subscribed while a transfer is idle, pre-processing,
 * queued, connecting or transferring, and it is unsubscribed once the transfer times out,
 * finishes, is cancelled, fails or expires. The getters hand views from the last bound binding to
 * the shared message code and return null before the first bind.
 */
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
import unnamed.VCardChatMessageBaseBinding;
import unnamed.FileTransferMessageItem;
import unnamed.ItemViewType;
import unnamed.NavigationUtils;
import unnamed.StatusCodes;
import unnamed.UriChecks;

public final class FileTransferItemPresenter extends FileTransferMessageItem {

    public FileTransferItemPresenter(Context context, BaseChatFragment fragment, HistoryEntry historyEntry) {
        super(context, fragment, historyEntry);
    }

    /**
     * The same view type is returned for every entry, whatever the transfer's state.
     */
    @Override
    public final @ItemViewType int getLayoutResId() {
        return 44;
    }

    /**
     * Rows are recycled, so each branch below sets every control it owns. A state that reaches the
     * default branch leaves the progress wheel and the buttons as the previous binding left them.
     */
    @Override
    public final void bindViewHolder(@NonNull ViewDataBinding viewHolder, int adapterPosition) {
        VCardChatMessageBaseBinding binding = (VCardChatMessageBaseBinding) viewHolder;
        // Stored so that getAvatarView, getProgressWheel and getBalloonView return views of this
        // row.
        this.binding = binding;
        this.position = adapterPosition;

        // Assumes the entry is HistoryEntryData carrying a FileTransferInfo; any other entry fails
        // the cast.
        FileTransferInfo fileTransfer = (FileTransferInfo) ((HistoryEntryData) historyEntry).getData();

        // Resets first, so effects left by an earlier binding of a recycled row do not carry over.
        BaseChatMessage.resetViewEffects(binding.rootView);
        applyTopPadding(binding.rootView);
        ((BaseChatMessage) this).applyMaskIdAlt(binding.balloonView);
        applySelectedMaskColor(binding.balloonView, adapterPosition);

        // update file size
        if (!UriChecks.isVCard(fileTransfer) || hasAvailableActions()) {
            // The size is shown for every non-vCard file, and for a vCard only when
            // hasAvailableActions is true. For example, a vCard with no actions hides it.
            final FontTextView fileSize = binding.fileSizeText;
            fileSize.setText(NavigationUtils.formatFileSize(fileSize.getContext(), fileTransfer.getFileSize()));
            fileSize.setVisibility(View.VISIBLE);
        } else {
            binding.fileSizeText.setVisibility(View.GONE);
        }

        // Runs first for every file; for a vCard, loadVCardAndBind then binds the same wrapper,
        // name, size and preview views again.
        bindFileTransferState(binding.llActionsWrapper, binding.fileNameText, binding.previewImage, binding.fileSizeText, fileTransfer);

        binding.fileNameText.setTag(fileTransfer.getFilePath());

        if (UriChecks.isVCard(fileTransfer)) {
            super.loadVCardAndBind(binding.llActionsWrapper, binding.fileNameText, binding.fileSizeText, binding.previewImage, binding.messageActionChatMessage, fileTransfer);
        }

        setFileIncomingStatus(binding.sentStatusText, fileTransfer);

        bindTextAndStatus(binding.timestampText, formatFileTimestamp(fileTransfer));
        // Computed once and shared by the SIM icon and the status icon so both agree; the state
        // reason goes through StatusCodes.mapLegacyCode first.
        final boolean isResendAllowed = BaseChatMessage.isResendAllowed(fileTransfer.getPeer(), StatusCodes.mapLegacyCode(fileTransfer.getStateReason()));

        bindSimIcon(binding.simIcon, fileTransfer.getPeer(), isResendAllowed);

        bindStatusIcon(binding.statusIcon, StatusCodes.fileTransferCode(fileTransfer), fileTransfer.getPeer(), isResendAllowed);

        bindFileSizeText(binding.transferSizeText, fileTransfer);

        bindFileStateText(binding.incomingStatusText, fileTransfer);

        bindGestureDetector(binding.balloonView);

        bindAvatarAndName(binding.avatarView, binding.balloonView, binding.nameText);

        // A timeout outranks the transfer state: whatever getState says, progress is dropped and
        // only the optional action is offered.
        if (fileTransfer.getTimeoutState() == FileTransferInfo.TimeoutState.FT_TIMEOUT_STATE_TIMEOUT) {
            unsubscribeProgress();
            hideViewAndResetPadding(binding.progressWheel);
            BaseChatMessage.hideView(binding.openButton);
            BaseChatMessage.hideNullableView(binding.downloadButton);
            bindOptionalAction(binding.optionalButton, fileTransfer, position);
        } else {
            final FileTransferInfo.State fileTransferState = fileTransfer.getState();
            final View fileState = binding.llActionsWrapper;
            // llActionsWrapper is hidden in the in-progress and pending states. The finished and
            // failed groups leave it as bindFileTransferState and the vCard step set it.
            switch (fileTransferState) {
                case FT_STATE_IDLE:
                // Shows determinate progress from getFileTransferState, binds the download button
                // to the wheel and hides the open button.
                case FT_STATE_PRE_PROCESSING: {
                    subscribeProgress(fileTransfer);
                    showTransferProgress(binding.progressWheel, getFileTransferState(fileTransfer));

                    BaseChatMessage.hideViewAndClearListener(binding.optionalButton);
                    bindDownloadButton(binding.downloadButton, binding.progressWheel, fileTransfer);
                    BaseChatMessage.hideView(binding.openButton);
                    fileState.setVisibility(View.GONE);
                    break;
                }

                // Neither subscribes nor unsubscribes progress. The download button is hidden
                // first, then bindFileActionClick receives the open and download buttons together
                // with the wheel.
                case FT_STATE_PENDING_ACCEPT: {
                    hideViewAndResetPadding(binding.progressWheel);

                    BaseChatMessage.hideViewAndClearListener(binding.optionalButton);
                    BaseChatMessage.hideNullableView(binding.downloadButton);
                    bindFileActionClick(position, binding.openButton, binding.downloadButton, fileTransfer, binding.progressWheel);
                    fileState.setVisibility(View.GONE);
                    break;
                }

                // Handled the same way as idle and pre-processing.
                case FT_STATE_TRANSFER_QUEUE: {
                    subscribeProgress(fileTransfer);
                    showTransferProgress(binding.progressWheel, getFileTransferState(fileTransfer));

                    BaseChatMessage.hideViewAndClearListener(binding.optionalButton);
                    BaseChatMessage.hideView(binding.openButton);
                    bindDownloadButton(binding.downloadButton, binding.progressWheel, fileTransfer);

                    fileState.setVisibility(View.GONE);
                    break;
                }

                // Unlike the idle and queued states, progress here is shown from
                // UriChecks.urlSharing instead of getFileTransferState.
                case FT_STATE_TRANSFERRING: {
                    subscribeProgress(fileTransfer);
                    showTransferProgress(binding.progressWheel, UriChecks.urlSharing(fileTransfer));

                    BaseChatMessage.hideViewAndClearListener(binding.optionalButton);
                    BaseChatMessage.hideView(binding.openButton);
                    bindDownloadButton(binding.downloadButton, binding.progressWheel, fileTransfer);

                    fileState.setVisibility(View.GONE);
                    break;
                }

                // The wheel is set indeterminate instead of being given a progress value, but the
                // subscription is still taken.
                case FT_STATE_CONNECTING: {
                    subscribeProgress(fileTransfer);
                    BaseChatMessage.showIndeterminateProgress(binding.progressWheel);

                    BaseChatMessage.hideViewAndClearListener(binding.optionalButton);
                    bindDownloadButton(binding.downloadButton, binding.progressWheel, fileTransfer);
                    BaseChatMessage.hideView(binding.openButton);
                    fileState.setVisibility(View.GONE);
                    break;
                }

                // Like pending accept, progress is neither subscribed nor unsubscribed; the
                // optional button is the only action offered.
                case FT_STATE_PENDING_RESUME: {
                    hideViewAndResetPadding(binding.progressWheel);
                    bindOptionalAction(binding.optionalButton, fileTransfer, position);
                    BaseChatMessage.hideView(binding.openButton);
                    BaseChatMessage.hideNullableView(binding.downloadButton);
                    fileState.setVisibility(View.GONE);
                    break;
                }

                // Completed states drop the subscription and hide every control, the optional
                // button included.
                case FT_STATE_TRANSFERRED:
                case FT_STATE_SENDING:
                case FT_STATE_POST_PROCESSING: {
                    unsubscribeProgress();
                    hideViewAndResetPadding(binding.progressWheel);
                    BaseChatMessage.hideViewAndClearListener(binding.optionalButton);
                    BaseChatMessage.hideView(binding.openButton);
                    BaseChatMessage.hideNullableView(binding.downloadButton);

                    break;
                }

                // Cancelled, failed and expired states match the timeout branch: progress is
                // dropped, open and download are hidden, and the optional action is bound.
                case FT_STATE_CANCELLED_LOCALLY:
                case FT_STATE_CANCELLED_REMOTELY:
                case FT_STATE_FAILED:
                case FT_STATE_EXPIRED: {
                    unsubscribeProgress();
                    hideViewAndResetPadding(binding.progressWheel);
                    BaseChatMessage.hideView(binding.openButton);
                    BaseChatMessage.hideNullableView(binding.downloadButton);
                    bindOptionalAction(binding.optionalButton, fileTransfer, position);
                    break;
                }

                default: {
                    break;
                }
            }
        }
    }

    /**
     * Returns the status icon of the last bound binding; null before bindViewHolder has run.
     */
    @Override
    public final @Nullable @ItemViewType ImageView getAvatarView() {
        VCardChatMessageBaseBinding binding = (VCardChatMessageBaseBinding) this.binding;
        return binding == null ? null : binding.statusIcon;
    }

    @Override
    public final @Nullable ProgressWheel getProgressWheel() {
        VCardChatMessageBaseBinding binding = (VCardChatMessageBaseBinding) this.binding;
        return binding == null ? null : binding.progressWheel;
    }

    /**
     * The event is not used; the whole balloon of the last bound binding is returned.
     */
    @Override
    public final @Nullable View getBalloonView(@NonNull MotionEvent event) {
        VCardChatMessageBaseBinding binding = (VCardChatMessageBaseBinding) this.binding;
        return binding == null ? null : binding.balloonView;
    }
}
