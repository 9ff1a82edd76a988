/*
 * Renders a post-call audio file transfer as a chat row. bindViewHolder pulls the FileTransferInfo
 * out of the history entry, styles the balloon, binds time, SIM and status icons, and hands the
 * play and seek views to the AudioSeekHelper. It then uses the transfer's timeout flag and state
 * ordinal to choose which of the progress wheel, download thumbnail, action icon and play button
 * are shown. In the progress states the item subscribes itself to progress events filtered by
 * transfer id. onFileTransferProgress then posts to the UI thread, where bindFileTransferProgress
 * redraws the wheel only while a binding is held. onRecycle resets the helper, and accept and
 * reject pass the transfer id to the generic file transfer API.
 */
package com.lanretix.android.cmail.chats.ui.messages;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.lanretix.android.cmail.R;
import com.dortatra.wcl.COMLibApp;
import com.dortatra.wcl.FileTransferInfo;
import com.dortatra.wcl.HistoryEntry;
import com.dortatra.wcl.HistoryEntryData;
import com.dortatra.wcl.URI;
import com.dortatra.wcl.api.GenericFileTransferAPI;
import com.dortatra.wcl.api.enrichedcalling.postcall.EnrichedCallingPostCallFT;
import com.calmetra.wmc.lottiewrapper.components.WMCLottieView;

import unnamed.AttributeManager;
import unnamed.AudioSeekHelper;
import unnamed.BaseChatFragment;
import unnamed.ChatMessagePostCallAudioOutgoingBinding;
import unnamed.FileTransferHelper;
import unnamed.FragmentUtils;
import unnamed.ItemViewType;
import unnamed.StatusCodes;
import unnamed.UiLog;
import unnamed.UriChecks;

public final class PostCallAudioOutgoingMessageItem extends BaseChatMessage implements GenericFileTransferAPI.ProgressCallback
{
    /**
     * Dereferenced with no null check in both bindViewHolder and onRecycle, so it must hold a
     * helper before the first bind.
     */
    @NonNull
    public AudioSeekHelper presenter;

    public PostCallAudioOutgoingMessageItem (@NonNull final Context context,
                                     @NonNull final BaseChatFragment chatFragment,
                                     @NonNull final HistoryEntry historyEntry)
    {
        super(context, chatFragment, historyEntry);
    }

    @Override
    public final void bindViewHolder (@NonNull final ViewDataBinding binding, final int position)
    {
        final ChatMessagePostCallAudioOutgoingBinding b = (ChatMessagePostCallAudioOutgoingBinding) binding;
        this.binding = b;
        this.position = position;

        // Assumes the entry is HistoryEntryData wrapping an EnrichedCallingPostCallFT; any other
        // entry fails here with a ClassCastException.
        final FileTransferInfo transfer = ((EnrichedCallingPostCallFT) ((HistoryEntryData) historyEntry).getData()).getFileTransfer();

        // Reset styles
        resetViewEffects(b.contentLayout);
        applyTopPadding(b.contentLayout);
        ChatMessageBalloonView balloon = b.balloonView;
        applyMaskIdAlt(balloon);
        applySelectedMaskColor(balloon, position);

        // Time or status
        bindTextAndStatus(b.subtitleText, formatFileTimestamp(transfer));

        // Status icon
        boolean resend = isResendAllowed(transfer.getPeer(), StatusCodes.mapLegacyCode(transfer.getStateReason()));
        bindSimIcon(b.actionImage, transfer.getPeer(), resend);
        // The code computed here is passed on but ignored by this class's bindStatusIcon override,
        // which derives its own code from the entry.
        int fileTransferPeer = StatusCodes.fileTransferCode(transfer);
        bindStatusIcon(b.lottieView, fileTransferPeer, transfer.getPeer(), resend);
        bindGestureDetector(balloon);

        // Play and seek views are bound for every state; the branches below only set visibility
        // and decide whether attach runs.
        presenter.bindFileTransfer(chatContext, transfer, b.statusImage, b.titleText, b.seekBar);

        // A timed-out transfer skips the state switch entirely. It stops progress events and hides
        // the wheel, thumbnail and action icon whatever its state.
        if (transfer.getTimeoutState() == FileTransferInfo.TimeoutState.FT_TIMEOUT_STATE_TIMEOUT)
        {
            COMLibApp.comLibInstance().apis().genericFileTransfer().unsubscribeProgressFilteredEvent(this);
            hideViewAndResetPadding(b.progressWheel);
            hideNullableView(b.thumbnailImage);
            hideViewAndClearListener(b.iconImage);
        }
        else
        {
            // Cases are the raw ordinals of the transfer state
            switch (transfer.getState().ordinal())
            {
                // Ordinals 0, 1 and 4 take the same steps as ordinal 6. They subscribe for
                // progress, fill the wheel from getFileTransferState, hide the action icon and
                // show the download button.
                case 0:
                case 1:
                case 4:
                    COMLibApp.comLibInstance().apis().genericFileTransfer().subscribeProgressFilteredEvent(this, transfer.getId());
                    showTransferProgress(b.progressWheel, getFileTransferState(transfer));
                    hideViewAndClearListener(b.iconImage);
                    bindDownloadButton(b.thumbnailImage, b.progressWheel, transfer);
                    updatePlayButton(b.statusImage, transfer);
                    break;
                // Hides every transfer control; only the play button is updated.
                case 2:
                    hideViewAndResetPadding(b.progressWheel);
                    hideViewAndClearListener(b.iconImage);
                    hideNullableView(b.thumbnailImage);
                    updatePlayButton(b.statusImage, transfer);
                    break;
                // Same as ordinal 2, except bindOptionalAction decides how the action icon is
                // shown.
                case 3:
                    hideViewAndResetPadding(b.progressWheel);
                    hideNullableView(b.thumbnailImage);
                    bindOptionalAction(b.iconImage, transfer, position);
                    updatePlayButton(b.statusImage, transfer);
                    break;
                // Differs from the 0/1/4 branch only in taking the wheel value from
                // FileTransferHelper.getTransferProgress.
                case 5:
                    COMLibApp.comLibInstance().apis().genericFileTransfer().subscribeProgressFilteredEvent(this, transfer.getId());
                    showTransferProgress(b.progressWheel, FileTransferHelper.getTransferProgress(transfer));
                    hideViewAndClearListener(b.iconImage);
                    bindDownloadButton(b.thumbnailImage, b.progressWheel, transfer);
                    updatePlayButton(b.statusImage, transfer);
                    break;
                case 6:
                    COMLibApp.comLibInstance().apis().genericFileTransfer().subscribeProgressFilteredEvent(this, transfer.getId());
                    showTransferProgress(b.progressWheel, getFileTransferState(transfer));
                    hideViewAndClearListener(b.iconImage);
                    bindDownloadButton(b.thumbnailImage, b.progressWheel, transfer);
                    updatePlayButton(b.statusImage, transfer);
                    break;
                case 7:
                case 8:
                case 9:
                    hideViewAndResetPadding(b.progressWheel);
                    // If bindOptionalAction returns true, the icon keeps what it set and the
                    // subscription stays. Only a false result stops events, hides the icon, shows
                    // play/pause and attaches the transfer to the helper.
                    boolean isAvInProgress = bindOptionalAction(b.iconImage, transfer, position);
                    if (!isAvInProgress)
                    {
                        COMLibApp.comLibInstance().apis().genericFileTransfer().unsubscribeProgressFilteredEvent(this);
                        hideViewAndClearListener(b.iconImage);
                        showPlayPauseIcon(b.statusImage, transfer);

                        presenter.attach(transfer);
                    }
                    hideNullableView(b.thumbnailImage);
                    break;
                // These ordinals stop progress events and hide the wheel, thumbnail and icon; the
                // status image keeps whatever the helper bound at the top.
                case 10:
                case 11:
                case 12:
                case 13:
                    COMLibApp.comLibInstance().apis().genericFileTransfer().unsubscribeProgressFilteredEvent(this);
                    hideViewAndResetPadding(b.progressWheel);
                    hideNullableView(b.thumbnailImage);
                    hideViewAndClearListener(b.iconImage);
                    break;
                default:
                    break;
            }
        }

        // The gesture detector is bound again after all view changes above.
        bindGestureDetector(balloon);
    }

    @Override
    public final void onRecycle (final boolean isRecycled)
    {
        super.onRecycle(isRecycled);
        // The base class is recycled first, then the helper is reset with the same flag.
        presenter.reset(isRecycled);
    }

    /**
     * Reject file transfer.
     *
     * @param transfer File transfer information
     */
    @Override
    public final void rejectFileTransfer (@NonNull final FileTransferInfo transfer)
    {
        COMLibApp.comLibInstance().apis().genericFileTransfer().reject(transfer.getId());
    }

    /**
     * Accept file transfer.
     *
     * @param transfer File transfer information
     */
    @Override
    public final void acceptFileTransfer (@NonNull final FileTransferInfo transfer)
    {
        // The transfer is accepted by id with null as the second argument.
        COMLibApp.comLibInstance().apis().genericFileTransfer().accept(transfer.getId(), null);
    }

    @Nullable
    @Override
    public final View getBalloonView (@NonNull final MotionEvent ev)
    {
        final ChatMessagePostCallAudioOutgoingBinding localBinding = (ChatMessagePostCallAudioOutgoingBinding) binding;
        // Null while no binding is held, for example before the first bind.
        return localBinding == null ? null : localBinding.balloonView;
    }

    @Override
    public final void onFileTransferProgress (final int id, final long sentBytes, final long totalBytes)
    {

        UiLog.debug(logTag, "onFileTransferProgress", "id=" + id + "; transferred=" + sentBytes +
                "; total=" + totalBytes);

        // If the chat fragment is no longer alive, no UI work is posted.
        if (!FragmentUtils.isFragmentAlive(chatContext))
        {
            return;
        }

        // View changes are posted to the UI thread through the chat context rather than made on
        // the calling thread.
        chatContext.runOnUiThread(() -> bindFileTransferProgress(sentBytes, totalBytes));
    }

    /**
     * Shows the bytes sent so far on the progress wheel, as the other file rows' progress
     * runnables do; dropped once the view is unbound.
     */
    public final void bindFileTransferProgress (final long sentBytes, final long totalBytes)
    {
        // Reads the current binding at run time; a row with no binding ignores late progress.
        final ChatMessagePostCallAudioOutgoingBinding localBinding = (ChatMessagePostCallAudioOutgoingBinding) binding;
        if (localBinding != null)
        {
            // The computed value is kept in cachedTransferValue as well as shown, so the last
            // progress outlives this call.
            cachedTransferValue = UriChecks.computeProgress(sentBytes, totalBytes, null);
            showTransferProgress(localBinding.progressWheel, cachedTransferValue);
        }
    }

    @Override
    public final void bindStatusIcon (@NonNull final WMCLottieView wmcLottieView,
                                      final int unusedTemplateCode,
                                      @Nullable final URI sender,
                                      final boolean isSimSelectVisible)
    {
        final EnrichedCallingPostCallFT item = (EnrichedCallingPostCallFT) ((HistoryEntryData) historyEntry).getData();
        // The incoming code and sender are ignored; both come from the post-call entry itself.
        super.bindStatusIcon(wmcLottieView,
                StatusCodes.postCallFileCode(item),
                item.getPeer(),
                isSimSelectVisible);
    }

    @Override
    @Nullable
    @ItemViewType
    public final ImageView getAvatarView ()
    {
        final ChatMessagePostCallAudioOutgoingBinding localBinding = (ChatMessagePostCallAudioOutgoingBinding) binding;
        return localBinding == null ? null : localBinding.lottieView;
    }

    @Override
    @ItemViewType
    public final int getLayoutResId ()
    {
        return 9;
    }

    @Override
    public final boolean hasAvailableActions ()
    {
        // This row offers no extra actions.
        return false;
    }

    /**
     * Shows the play button only when the transfer's peer is the user's own. Otherwise the button
     * stays INVISIBLE, keeping its layout space, and its click listener is removed.
     */
    public static void updatePlayButton (@NonNull final ImageView statusImage,
                                         @NonNull final FileTransferInfo ft)
    {
        if (FileTransferHelper.isOwnPeer(ft.getPeer()))
        {
            showPlayPauseIcon(statusImage, ft);
        }
        else
        {
            statusImage.setVisibility(View.INVISIBLE);
            statusImage.setOnClickListener(null);
        }
    }

    public static void showPlayPauseIcon (@NonNull final ImageView statusImage,
                                          @NonNull final FileTransferInfo ft)
    {
        statusImage.setVisibility(View.VISIBLE);
        // Picks the left-side play/pause icon for incoming transfers and the right-side one
        // otherwise, resolved from theme attributes.
        final int res = ft.isIncoming() ? AttributeManager.INSTANCE.getResourceId(R.attr.iconPlayPauseLeft) : AttributeManager.INSTANCE.getResourceId(R.attr.iconPlayPauseRight);
        statusImage.setImageResource(res);
    }
}
