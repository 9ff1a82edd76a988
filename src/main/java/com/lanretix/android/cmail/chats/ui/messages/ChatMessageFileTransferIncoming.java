package com.lanretix.android.cmail.chats.ui.messages;

import android.content.Context;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.lanretix.android.cmail.components.OverlayImageView;
import com.dortatra.wcl.EventSubscription;
import com.dortatra.wcl.FileTransferDefinitions;
import com.dortatra.wcl.FileTransferInfo;
import com.dortatra.wcl.HistoryEntry;
import com.dortatra.wcl.HistoryEntryData;
import com.dortatra.wcl.MediaType;
import com.dortatra.wcl.api.ConversationAPI;
import com.dortatra.wcl.sdk.filestore.FileStore;
import com.calmetra.wmc.uicomponents.ProgressWheel;
import com.calmetra.wmc.uicomponents.font.FontTextView;

import com.dortatra.wcl.COMLibApp;
import unnamed.BaseChatFragment;
import unnamed.FileTransferMessageView;
import unnamed.FileTransferHelper;
import unnamed.ChatFileBalloonSizeKt;
import unnamed.ChatMessageFileTransferIncomingBinding;
import unnamed.ChatTimeRangeTask;
import unnamed.FileStoreUtils;
import unnamed.FileTransferClickListener;
import unnamed.FileTransferUtils;
import unnamed.RxUtils;
import unnamed.StatusCodes;
import unnamed.UriChecks;

/**
 * File Transfer Incoming View Holder
 */
public class ChatMessageFileTransferIncoming extends FileTransferMessageView<ViewDataBinding>
    implements ConversationAPI.EventFileTransferProgressCallback
{

    /**
     * Whether the file preview is available
     */
    public boolean previewShown;

    /**
     * Progress subscription
     */
    public EventSubscription progressSubscription;

    /**
     * Constructor.
     *
     * @param context     Context.
     * @param fragment    Chat fragment.
     * @param historyItem History entry.
     */
    public ChatMessageFileTransferIncoming(final Context context, final BaseChatFragment fragment,
                                           final HistoryEntry historyItem)
    {
        super(context, fragment, historyItem);
        logTag = "ChatMessageFileTransferIncoming";
    }

    @Override
    public int getLayoutResId()
    {
        return 4;
    }

    @Override public void bindViewHolder(@NonNull ViewDataBinding binding, int position)
    {
        bindFileTransfer((ChatMessageFileTransferIncomingBinding) binding, position);
    }

    @Override public void onRecycle(boolean selfUnbind)
    {
        // The progress subscription is dropped on unbind so events stop reaching a view now bound
        // to another message.
        super.onRecycle(selfUnbind);
        // unsubscribe
        RxUtils.unsubscribe(progressSubscription);
        progressSubscription = null;
    }

    @Override
    public final OverlayImageView getImageView(@NonNull ViewDataBinding binding)
    {
        return ((ChatMessageFileTransferIncomingBinding) binding).overlayView;
    }

    @Override
    public final ChatMessageBalloonView getBalloonView(@NonNull ViewDataBinding binding)
    {
        return ((ChatMessageFileTransferIncomingBinding) binding).balloonView;
    }

    /**
     * Gets the File Transfer Information from history entry data.
     *
     * @return FileTransferInfo.
     */
    public FileTransferInfo getFileTransferInfo()
    {
        return (FileTransferInfo) ((HistoryEntryData) historyEntry).getData();
    }

    public void bindFileTransfer(@NonNull ChatMessageFileTransferIncomingBinding binding, int position)
    {
        this.binding = binding;
        this.position = position;

        // Get history entry data
        FileTransferInfo fileTransferInfo = getFileTransferInfo();

        // Reset on every bind; only the transferred states set them again, so other states never
        // reuse a recycled holder's path or preview flag.
        mLocalFilePath = null;
        previewShown = false;

        // set balloon size
        binding.setBalloonSize(ChatFileBalloonSizeKt.getTransferBalloonSize(chatContext.getContext(), fileTransferInfo));
        // Applies the balloon size at once, so later view work in this bind sees the new size and
        // not the previous message's.
        binding.executePendingBindings();

        // Set the white space mask over the background drawable
        ChatMessageBalloonView chatMessageBalloonView = binding.balloonView;
        chatMessageBalloonView.setPaintMask(true);

        // Init overlay
        OverlayImageView overlayView = binding.overlayView;
        if (UriChecks.isDownloadable(fileTransferInfo))
        {
            overlayView.setOnClickListener(new FileTransferClickListener(this, fileTransferInfo));
            // The overlay is shown only for document types among downloadable transfers.
            overlayView.setOverlayVisibility(FileTransferUtils.isDocumentType(fileTransferInfo));
        }
        else
        {
            overlayView.setOnClickListener(null);
            overlayView.setOverlayVisibility(false);
        }

        // Reset previous message view effects
        RelativeLayout contentLayout = binding.contentLayout;
        resetViewEffects(contentLayout);
        applyTopPadding(contentLayout);

        ChatMessageBalloonView balloonView = binding.balloonView;

        // Apply mask alpha
        applyMaskIdAlt(balloonView);

        // Apply mask overlay depending on list position
        applyMaskOverlay(balloonView, position);

        // Bind file information (size and status)
        setFileIncomingStatus(binding.fileStatusText, fileTransferInfo);
        bindTextAndStatus(binding.timestampText, formatFileTimestamp(fileTransferInfo));

        // Set the peer icon
        boolean showError = isResendAllowed(fileTransferInfo.getPeer(),
                StatusCodes.mapLegacyCode(fileTransferInfo.getStateReason()));
        bindSimIcon(binding.simIcon, fileTransferInfo.getPeer(), showError);

        // set status icon
        int status = StatusCodes.fileTransferCode(fileTransferInfo);
        bindStatusIcon(binding.previewIcon, status, fileTransferInfo.getPeer(), showError);

        // set file size
        bindFileSizeText(binding.fileSizeText, fileTransferInfo);

        // set file transfer state
        bindFileStateText(binding.fileStateText, fileTransferInfo);

        // assign onLongPress and onTap listeners to the view
        bindGestureDetector(balloonView);

        // bind the contact avatar / name
        bindAvatarAndName(binding.avatarView, balloonView, binding.nameText);

        boolean isGiphy = false;
        if(UriChecks.isAnimated(fileTransferInfo))
        {
            MediaType fileType = fileTransferInfo.getFileType();
            // The bottom banner only appears for animated files whose subtype is exactly "giphy";
            // a null file type counts as not giphy.
            if(fileType != null && "giphy".equals(fileType.getSubtype()))
            {
                isGiphy = true;
            }
        }
        overlayView.setBottomBannerVisibility(isGiphy);

        // Show file state handling action buttons
        ProgressWheel progressBar = binding.progressWheel;
        ImageView acceptButton = binding.acceptButton;
        ImageView cancelButton = binding.cancelButton;
        ImageView optionalButton = binding.optionalView;
        FontTextView previewName = binding.fileNameText;
        // A timed-out transfer is shown as cancelled whatever its state, and the switch is
        // skipped.
        if(fileTransferInfo.getTimeoutState() == FileTransferInfo.TimeoutState.FT_TIMEOUT_STATE_TIMEOUT)
        {
            showCancelledState(binding, fileTransferInfo, position);
            updateFileNameText(previewName, fileTransferInfo);
            return;
        }
        switch(fileTransferInfo.getState())
        {
            // pending download
            case FT_STATE_PENDING_ACCEPT:
                // hide the progress bar and remove padding
                hideViewAndResetPadding(progressBar);

                // hide the view and remove listener
                hideViewAndClearListener(optionalButton);

                // hide other file ui
                hideNullableView(cancelButton);

                // bind action button
                bindFileActionClick(position, acceptButton, cancelButton, fileTransferInfo, progressBar);

                // bind top button
                setImage(binding, fileTransferInfo, true, true);

                break;

            // cancelled, expired or failed
            case FT_STATE_CANCELLED_REMOTELY:
            case FT_STATE_EXPIRED:
            case FT_STATE_CANCELLED_LOCALLY:
            case FT_STATE_FAILED:
                showCancelledState(binding, fileTransferInfo, position);
                break;

            // transferred/sending: show the file preview
            case FT_STATE_POST_PROCESSING:
            case FT_STATE_SENDING:
            case FT_STATE_TRANSFERRED:
                // get local path
                mLocalFilePath = FileStore.fullpath(fileTransferInfo.getFilePath());
                // enable preview
                previewShown = FileStoreUtils.exists(fileTransferInfo.getFilePath());

                // unsubscribe
                RxUtils.unsubscribe(progressSubscription);
                progressSubscription = null;

                // bind progress info
                hideViewAndResetPadding(progressBar);
                hideViewAndClearListener(optionalButton);
                hideView(acceptButton);
                hideNullableView(cancelButton);

                // bind top button
                setImage(binding, fileTransferInfo, true, previewShown);
                break;

            // transferring: show progress number
            case FT_STATE_TRANSFERRING:
                // Subscribe progress if needed
                subscribeProgress(fileTransferInfo);

                // Show progress
                showTransferProgress(progressBar, UriChecks.getProgressPercent(fileTransferInfo));

                // show other files ui
                hideViewAndClearListener(optionalButton);
                hideView(acceptButton);

                // bind action button
                bindDownloadButton(cancelButton, progressBar, fileTransferInfo);

                // bind top button
                setImage(binding, fileTransferInfo, true, true);
                break;

            // transfer queue
            case FT_STATE_TRANSFER_QUEUE:
                // Subscribe progress if needed
                subscribeProgress(fileTransferInfo);

                // Show progress
                showTransferProgress(progressBar, FileTransferHelper.getTransferProgress(fileTransferInfo));

                // show other files ui
                hideViewAndClearListener(optionalButton);
                hideView(acceptButton);

                // bind action button
                bindDownloadButton(cancelButton, progressBar, fileTransferInfo);

                // bind top button
                setImage(binding, fileTransferInfo, true, true);
                break;

            // preprocessing file: show progress number
            case FT_STATE_PRE_PROCESSING:
            case FT_STATE_IDLE:
                // Subscribe progress if needed
                subscribeProgress(fileTransferInfo);

                // Show progress
                showTransferProgress(progressBar, FileTransferHelper.getTransferProgress(fileTransferInfo));

                // show other files ui
                hideViewAndClearListener(optionalButton);

                // bind action button
                bindDownloadButton(cancelButton, progressBar, fileTransferInfo);

                hideView(acceptButton);

                // bind top button
                setImage(binding, fileTransferInfo, true, true);
                break;

            // connecting: show indeterminate progress
            case FT_STATE_CONNECTING:
                // show indeterminate progress
                showIndeterminateProgress(progressBar);

                // show other files ui
                hideViewAndClearListener(optionalButton);
                hideView(acceptButton);

                // bind action button
                bindDownloadButton(cancelButton, progressBar, fileTransferInfo);

                // bind top button
                setImage(binding, fileTransferInfo, true, true);
                break;
            // pending resume
            case FT_STATE_PENDING_RESUME:
                // hide the progress bar and remove padding
                hideViewAndResetPadding(progressBar);

                // bind the optional action
                bindOptionalAction(optionalButton, fileTransferInfo, position);

                // hide the download button
                hideView(acceptButton);

                // hide other file ui
                hideNullableView(cancelButton);

                // bind top button
                setImage(binding, fileTransferInfo, true, true);
                break;

            // Any other state leaves the views as a previous bind left them; only the file name is
            // updated below.
            default:
                break;
        }

        // update the filename text
        updateFileNameText(previewName, fileTransferInfo);
    }

    public final void showCancelledState(@NonNull ChatMessageFileTransferIncomingBinding binding,
                                         @NonNull FileTransferInfo fileTransferInfo, int position)
    {
        // unsubscribe
        RxUtils.unsubscribe(progressSubscription);
        progressSubscription = null;

        // hide other file ui
        hideViewAndResetPadding(binding.progressWheel);
        hideView(binding.acceptButton);
        hideNullableView(binding.cancelButton);

        // bind top button
        setImage(binding, fileTransferInfo, false, true);

        // When the optional action is shown, the overlay is hidden so it does not cover that
        // action.
        boolean visible = bindOptionalAction(binding.optionalView, fileTransferInfo, position);
        if (visible)
        {
            // disable the file preview
            binding.overlayView.setOverlayVisibility(false);
        }
    }

    /**
     * Update the file name text
     *
     * @param textView         File Name text view
     * @param fileTransferInfo File transfer information
     */
    public final void updateFileNameText(@NonNull TextView textView, @NonNull FileTransferInfo fileTransferInfo)
    {
        // Show the message text if there is no file transfer / local message
        if (!previewShown || UriChecks.isRemoteUri(fileTransferInfo) || UriChecks.isLocalUri(fileTransferInfo))
        {
            textView.setText(UriChecks.displayName(fileTransferInfo));
            textView.setVisibility(View.VISIBLE);
        }
        else // The file transfer preview is being displayed
        if (!FileTransferUtils.isPreviewable(fileTransferInfo))
        {
            textView.setText(fileTransferInfo.getFileName());
            textView.setVisibility(View.VISIBLE);
        }
        else // The file transfer is previewable
        {
            textView.setVisibility(View.GONE);
        }
    }

    /**
     * Subscribes to the File transfer progress events
     *
     * @param fileTransferInfo FileTransferInfo.
     */
    public final void subscribeProgress(FileTransferInfo fileTransferInfo)
    {
        // Guards against more than one subscription per holder; onUnbind and the finished states
        // set it back to null.
        if (progressSubscription == null)
        {
            progressSubscription = COMLibApp.comLibInstance().apis().conversation().
                subscribeFilteredFileTransferProgressEvent(this, fileTransferInfo.getId());
        }
    }

    @Override public final View getBalloonView(@NonNull MotionEvent e)
    {
        ChatMessageFileTransferIncomingBinding binding = (ChatMessageFileTransferIncomingBinding) this.binding;
        if (binding == null)
        {
            return null;
        }
        return binding.balloonView;
    }

    @Override public final void onEventFileTransferProgress(int fileTransferId, long moved, long size,
                                                            FileTransferDefinitions.FileTransferProgressStep step,
                                                            Pair progress)
    {
        // Progress events come off the UI thread, so the view update is posted through the chat
        // fragment.
        chatContext.runOnUiThread(new ChatTimeRangeTask(this, moved, size, progress));
    }

    @Override public final ImageView getAvatarView()
    {
        ChatMessageFileTransferIncomingBinding binding = (ChatMessageFileTransferIncomingBinding) this.binding;
        if (binding == null)
        {
            return null;
        }
        return binding.previewIcon;
    }
}
