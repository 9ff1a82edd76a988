/*
 * Binds a post-call file transfer as an audio-message row. The FileTransferInfo comes from the
 * entry's EnrichedCallingPostCallFT, and the ordinal of its state decides what the row shows:
 * progress, the accept and cancel views, an optional action, a playable clip, or a disabled
 * timeout look. While a transfer runs, the holder subscribes itself to the generic file transfer
 * API's filtered progress events. It unsubscribes in the ordinals that show the clip and in the
 * timeout look. Progress callbacks are posted to the fragment's UI thread and dropped when the
 * fragment is gone or the row is unbound. Playback is delegated to the AudioSeekHelper in actions,
 * which is bound on every bind, attached when the play icon is shown, and reset on recycle.
 */
package com.lanretix.android.cmail.chats.ui.messages;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.calmetra.wmc.uicomponents.ProgressWheel;

import unnamed.AttributeManager;
import unnamed.AudioSeekHelper;
import unnamed.BaseChatFragment;
import unnamed.FileTransferHelper;
import unnamed.UriChecks;
import unnamed.FragmentUtils;
import unnamed.ChatAudioMessageBaseBinding;
import unnamed.StatusCodes;
import unnamed.TextFormatter;
import unnamed.UiLog;

/**
 * The holder is itself the progress callback it registers, so unsubscribing with this instance
 * removes its filtered subscriptions.
 */
public final class PostCallFileTransferMessageHolder extends BaseChatMessage implements GenericFileTransferAPI.ProgressCallback
{
    /**
     * This field must be set before the first bind or recycle, because both call it without a null
     * check.
     */
    @NonNull
    public AudioSeekHelper actions;

    public PostCallFileTransferMessageHolder(Context context, BaseChatFragment host, HistoryEntry historyEntry)
    {
        super(context, host, historyEntry);
    }

    @Override
    public final int getLayoutResId()
    {
        return 8;
    }

    @Override
    public final boolean hasAvailableActions()
    {
        return false;
    }

    @Override
    public final void onRecycle(boolean isPool)
    {
        // Base recycling runs first, then the audio helper is reset with the same pool flag.
        super.onRecycle(isPool);
        actions.reset(isPool);
    }

    @Override
    public final void bindViewHolder(@NonNull ViewDataBinding db, int position)
    {
        ChatAudioMessageBaseBinding binding = (ChatAudioMessageBaseBinding) db;
        this.binding = binding;
        this.position = position;

        EnrichedCallingPostCallFT postCall = (EnrichedCallingPostCallFT) ((HistoryEntryData) historyEntry).getData();
        FileTransferInfo info = postCall.getFileTransfer();

        // The play/pause icon is re-enabled and its listener cleared, because the timeout look
        // disables it and a recycled row could otherwise keep the previous clip's handler.
        binding.ivPlayPauseAudio.setEnabled(true);
        binding.ivPlayPauseAudio.setOnClickListener(null);

        RelativeLayout contentLayout = binding.rootLayout;
        resetViewEffects(contentLayout);
        applyTopPadding(contentLayout);

        ChatMessageBalloonView balloon = binding.audioMessageBalloonView;

        applyMaskIdAlt(balloon);
        applySelectedMaskColor(balloon, position);

        bindTextAndStatus(binding.messageTime, formatFileTimestamp(info));

        // Resend permission comes from the peer and the mapped state reason, and is shared by the
        // transfer-bar icon and the status icon.
        boolean isResendAllowed = BaseChatMessage.isResendAllowed(info.getPeer(), StatusCodes.mapLegacyCode(info.getStateReason()));

        bindSimIcon(binding.transferBar, info.getPeer(), isResendAllowed);
        bindStatusIcon(binding.messageStatus, StatusCodes.fileTransferCode(info), info.getPeer(), isResendAllowed);
        // The player views are wired before the state checks, even for states that later hide or
        // disable them.
        actions.bindFileTransfer(chatContext, info, binding.ivPlayPauseAudio, binding.tvAudioPlayerTime, binding.playerSeekBar);
        bindGestureDetector(balloon);

        // Timeout overrides the state switch; showTimeoutState also drops the progress
        // subscription.
        if (info.getTimeoutState() == FileTransferInfo.TimeoutState.FT_TIMEOUT_STATE_TIMEOUT)
        {
            showTimeoutState(binding);
            bindGestureDetector(balloon);
            return;
        }

        final ProgressWheel progressWheel = binding.pbFtProgressbar;
        final ImageView download = binding.audioMessageTransferCancel;
        final ImageView cancelBtn = binding.audioMessageTransferResume;
        final ImageView play = binding.audioMessageTransferAccept;
        final ImageView playPauseIcon = binding.ivPlayPauseAudio;

        // The cases match on the state enum's ordinal, so they depend on the declaration order of
        // FileTransferInfo's state enum; reordering that enum changes which branch each state
        // takes.
        switch (info.getState().ordinal())
        {
            case 0:
            case 1:
            {
                // Subscribes for progress on this transfer id, shows the current value and the
                // download button, keeps the accept view hidden, and shows empty duration text.
                COMLibApp.comLibInstance().apis().genericFileTransfer().subscribeProgressFilteredEvent(this, info.getId());
                showTransferProgress(progressWheel, getFileTransferState(info));
                hideViewAndClearListener(cancelBtn);
                bindDownloadButton(download, progressWheel, info);
                hideView(play);
                setStatusText(binding.tvAudioPlayerTime);
            }
            break;
            case 2:
            {
                hideViewAndResetPadding(progressWheel);
                hideViewAndClearListener(cancelBtn);
                hideNullableView(download);
                setStatusText(binding.tvAudioPlayerTime);
                // This ordinal hides progress, cancel and download, and wires the accept and
                // cancel views, together with the wheel, through bindFileActionClick.
                bindFileActionClick(position, binding.audioMessageTransferAccept, binding.audioMessageTransferCancel, info, binding.pbFtProgressbar);
            }
            break;
            case 3:
            {
                hideViewAndResetPadding(progressWheel);
                bindOptionalAction(cancelBtn, info, position);
                hideView(play);
                hideNullableView(download);
                // INVISIBLE rather than GONE keeps the icon's space in the layout while its
                // listener is dropped.
                playPauseIcon.setVisibility(View.INVISIBLE);
                playPauseIcon.setOnClickListener(null);
            }
            break;
            case 5:
            {
                COMLibApp.comLibInstance().apis().genericFileTransfer().subscribeProgressFilteredEvent(this, info.getId());
                // Ordinal 5 reads its value from FileTransferHelper.getTransferProgress; ordinals
                // 0, 1 and 6 use getFileTransferState.
                showTransferProgress(progressWheel, FileTransferHelper.getTransferProgress(info));
                hideViewAndClearListener(cancelBtn);
                hideView(play);
                bindDownloadButton(download, progressWheel, info);
                setStatusText(binding.tvAudioPlayerTime);
            }
            break;
            case 6:
            {
                COMLibApp.comLibInstance().apis().genericFileTransfer().subscribeProgressFilteredEvent(this, info.getId());
                showTransferProgress(progressWheel, getFileTransferState(info));
                hideViewAndClearListener(cancelBtn);
                hideView(play);
                bindDownloadButton(download, progressWheel, info);
                setStatusText(binding.tvAudioPlayerTime);
            }
            break;
            case 4:
            {
                COMLibApp.comLibInstance().apis().genericFileTransfer().subscribeProgressFilteredEvent(this, info.getId());
                // Ordinal 4 subscribes but shows an indeterminate wheel instead of a value.
                showIndeterminateProgress(progressWheel);
                hideViewAndClearListener(cancelBtn);
                bindDownloadButton(download, progressWheel, info);
                hideView(play);
                setStatusText(binding.tvAudioPlayerTime);
            }
            break;
            case 7:
            case 8:
            case 9:
            {
                // These ordinals stop progress tracking, hide every transfer control and show the
                // play icon. The icon is mirrored left for incoming and right for outgoing, and
                // the transfer is then attached to the audio helper for playback.
                COMLibApp.comLibInstance().apis().genericFileTransfer().unsubscribeProgressFilteredEvent(this);

                hideViewAndResetPadding(progressWheel);
                hideViewAndClearListener(cancelBtn);
                hideView(play);
                hideNullableView(download);

                playPauseIcon.setVisibility(View.VISIBLE);

                if (info.isIncoming())
                {
                    playPauseIcon.setImageResource(AttributeManager.INSTANCE.getResourceId(R.attr.iconPlayPauseLeft));
                }
                else
                {
                    playPauseIcon.setImageResource(AttributeManager.INSTANCE.getResourceId(R.attr.iconPlayPauseRight));
                }

                actions.attach(info);
            }
            break;
            case 10:
            case 11:
            case 12:
            case 13:
            {
                // Ordinals 10 to 13 use the same disabled look as a timed-out transfer.
                showTimeoutState(binding);
            }
            break;
        }

        bindGestureDetector(balloon);
    }

    public static void setStatusText(@NonNull TextView statusText)
    {
        // Empty duration text fills the player time whenever no playable clip is attached.
        statusText.setText(TextFormatter.getEmptyDurationText());
    }

    /**
     * Leaves the row unplayable: it unsubscribes, hides progress, accept, cancel and resume
     * controls, resets the time text, and shows the play icon disabled with no listener so a tap
     * does nothing.
     */
    public final void showTimeoutState(@NonNull ChatAudioMessageBaseBinding binding)
    {
        COMLibApp.comLibInstance().apis().genericFileTransfer().unsubscribeProgressFilteredEvent(this);

        hideViewAndResetPadding(binding.pbFtProgressbar);
        hideView(binding.audioMessageTransferAccept);
        hideNullableView(binding.audioMessageTransferCancel);
        setStatusText(binding.tvAudioPlayerTime);

        final ImageView playPauseIcon = binding.ivPlayPauseAudio;
        playPauseIcon.setVisibility(View.VISIBLE);
        playPauseIcon.setEnabled(false);
        playPauseIcon.setOnClickListener(null);

        hideViewAndClearListener(binding.audioMessageTransferResume);
    }

    @Override
    public final void onFileTransferProgress(int fileTransferId, long nbytes, long fileSize)
    {
        UiLog.debug(logTag, "onFileTransferProgress", "id=" + fileTransferId + "; transferred=" + nbytes + "; total=" + fileSize);
        BaseChatFragment chatFragment = chatContext;
        // Nothing is posted once the fragment is no longer alive. Inside the runnable the binding
        // is read again, so a row unbound in the meantime is skipped, and the computed value is
        // kept in cachedTransferValue.
        if (FragmentUtils.isFragmentAlive(chatFragment))
        {
            // Same update as the other rows' progress runnables; dropped once the view is unbound.
            chatFragment.runOnUiThread(() -> {
                ChatAudioMessageBaseBinding bound = (ChatAudioMessageBaseBinding) binding;
                if (bound != null) {
                    cachedTransferValue = UriChecks.computeProgress(nbytes, fileSize, null);
                    showTransferProgress(bound.pbFtProgressbar, cachedTransferValue);
                }
            });
        }
    }

    @Override
    public final void rejectFileTransfer(@NonNull FileTransferInfo info)
    {
        // Reject goes directly to the generic file transfer API by transfer id.
        COMLibApp.comLibInstance().apis().genericFileTransfer().reject(info.getId());
    }

    @Override
    public final void acceptFileTransfer(@NonNull FileTransferInfo info)
    {
        // Accept goes directly to the generic file transfer API by transfer id.
        COMLibApp.comLibInstance().apis().genericFileTransfer().accept(info.getId());
    }

    @Nullable
    @Override
    public final View getBalloonView(@NonNull MotionEvent event)
    {
        ChatAudioMessageBaseBinding binding = (ChatAudioMessageBaseBinding) this.binding;
        return binding != null ? binding.audioMessageBalloonView : null;
    }

    @Nullable
    @Override
    public final ImageView getAvatarView()
    {
        ChatAudioMessageBaseBinding binding = (ChatAudioMessageBaseBinding) this.binding;
        // The status lottie view acts as the avatar; null when unbound.
        return binding != null ? binding.messageStatus : null;
    }

    /**
     * The passed status code and contact are ignored: the code comes from postCallFileCode on the
     * post-call record and the contact from its peer, while isResendAllowed is passed through
     * unchanged.
     */
    @Override
    public final void bindStatusIcon(@NonNull WMCLottieView avatar, int statusCode, @Nullable URI alternateContact, boolean isResendAllowed)
    {
        EnrichedCallingPostCallFT postCall = (EnrichedCallingPostCallFT) ((HistoryEntryData) historyEntry).getData();
        super.bindStatusIcon(avatar, StatusCodes.postCallFileCode(postCall), postCall.getPeer(), isResendAllowed);
    }
}
