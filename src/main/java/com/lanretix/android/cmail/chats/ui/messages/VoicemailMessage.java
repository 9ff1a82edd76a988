/*
 * Renders a received voicemail file transfer with a play control, an optional transcription and
 * transfer progress. bindViewHolder resets the play button and binds the shared status views. It
 * then connects voicePlayer to the play button, duration view and seek bar, and picks the views
 * from the timeout flag and transfer state. progressSubscription holds at most one subscription,
 * created only when it is null; showFallbackState, the finished states and onRecycle release it.
 * voicePlayer must be set before bindViewHolder or onRecycle runs, since both call it without a
 * null check.
 */
package com.lanretix.android.cmail.chats.ui.messages;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;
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
import com.dortatra.wcl.EventSubscription;
import com.dortatra.wcl.FileTransferDefinitions;
import com.dortatra.wcl.FileTransferInfo;
import com.dortatra.wcl.HistoryEntry;
import com.dortatra.wcl.HistoryEntryData;
import com.dortatra.wcl.api.ConversationAPI;

import java.util.HashMap;

import unnamed.AttributeManager;
import unnamed.AudioSeekHelper;
import unnamed.AudioFocusHelper;
import unnamed.BaseChatFragment;
import unnamed.ChatMessageBindingBase;
import unnamed.ItemViewType;
import unnamed.RxUtils;
import unnamed.StatusCodes;
import unnamed.TextFormatter;
import unnamed.UiLog;
import unnamed.UriChecks;
import unnamed.VoicemailProgressUpdate;

public final class VoicemailMessage extends BaseChatMessage implements ConversationAPI.EventFileTransferProgressCallback {

    /**
     * Null means no progress subscription; subscribeProgress relies on this to avoid subscribing
     * twice.
     */
    public EventSubscription progressSubscription;
    /**
     * Playback helper bound to this bubble's play button, duration text and seek bar.
     */
    public AudioSeekHelper voicePlayer;

    public VoicemailMessage(Context context, BaseChatFragment chatFragment, HistoryEntry historyEntry) {
        super(context, chatFragment, historyEntry);
    }

    @Override
    @ItemViewType
    public int getLayoutResId() {
        return 27;
    }

    @Override
    public void bindViewHolder(@NonNull ViewDataBinding binding, int position) {
        ChatMessageBindingBase audioBinding = (ChatMessageBindingBase) binding;
        this.binding = audioBinding;
        this.position = position;
        FileTransferInfo fileTransferInfo = (FileTransferInfo) ((HistoryEntryData) historyEntry).getData();

        // The play button starts hidden, enabled and without a listener on every bind. Only the
        // finished states show it again, and the fallback shows it disabled.
        audioBinding.playButton.setEnabled(true);
        audioBinding.playButton.setVisibility(View.INVISIBLE);
        audioBinding.playButton.setOnClickListener(null);

        RelativeLayout container = audioBinding.rootLayout;
        resetViewEffects(container);
        applyTopPadding(container);

        ChatMessageBalloonView balloonView = audioBinding.balloonView;
        applyMaskIdAlt(balloonView);
        applySelectedMaskColor(balloonView, position);

        // Get filename from file path
        setFileIncomingStatus(audioBinding.fileNameView, fileTransferInfo);
        bindTextAndStatus(audioBinding.subtitleView, formatFileTimestamp(fileTransferInfo));

        final int stateReason = StatusCodes.mapLegacyCode(fileTransferInfo.getStateReason());
        // One resendAllowed value feeds both the SIM icon and the status icon.
        boolean resendAllowed = isResendAllowed(fileTransferInfo.getPeer(), stateReason);

        bindSimIcon(audioBinding.statusView, fileTransferInfo.getPeer(), resendAllowed);
        int statusCode = StatusCodes.fileTransferCode(fileTransferInfo);
        bindStatusIcon(audioBinding.iconView, statusCode, fileTransferInfo.getPeer(), resendAllowed);
        bindFileStateText(audioBinding.fileStateView, fileTransferInfo);

        bindFileStatusText(audioBinding.fileStatusView, fileTransferInfo, audioBinding.seekBar, audioBinding.durationView);

        bindGestureDetector(balloonView);
        bindAvatarAndName(audioBinding.contactAvatarView, balloonView, audioBinding.contactNameView);

        // The player is bound before the state switch; the finished branch later attaches it to
        // the file.
        voicePlayer.bindFileTransfer(chatContext, fileTransferInfo,
                audioBinding.playButton, audioBinding.durationView, audioBinding.seekBar);

        String messageFormattedTime = formatFileTimestamp(fileTransferInfo);
        // The title repeats the formatted timestamp inside the voicemail-received string.
        String content = chatContext.getString(R.string.voicemail_received, messageFormattedTime);

        audioBinding.titleView.setText(content);

        HashMap<Integer, String> metaData = fileTransferInfo.getMetaData();

        // Text message (if available)
        String vvmText;
        // A missing entry logs an error and falls back to an empty string. metaData itself is used
        // without a null check.
        if (metaData.containsKey(6)) {
            vvmText = metaData.get(6);
        } else {
            UiLog.error("ChatUtils", "getVvmTextMessage", "Error occur getting vvm message: ");
            vvmText = "";
        }

        // isEmpty covers both a null value stored under the key and an empty string; either hides
        // the transcription.
        if (TextUtils.isEmpty(vvmText)) {
            audioBinding.transcriptionView.setVisibility(View.GONE);
        } else {
            audioBinding.transcriptionView.setVisibility(View.VISIBLE);
            audioBinding.transcriptionView.setText(vvmText);
        }

        // Check for the Timeout state
        if (fileTransferInfo.getTimeoutState() == FileTransferInfo.TimeoutState.FT_TIMEOUT_STATE_TIMEOUT) {
            // A timeout overrides the transfer state and always shows the fallback.
            showFallbackState(audioBinding, fileTransferInfo, position);
        } else {
            switch (fileTransferInfo.getState()) {
                case FT_STATE_IDLE:
                case FT_STATE_PRE_PROCESSING: {
                    // Subscribing on every bind is harmless because subscribeProgress returns
                    // early while a subscription exists.
                    subscribeProgress(fileTransferInfo.getId());
                    showTransferProgress(audioBinding.progressWheel, getFileTransferState(fileTransferInfo));
                    hideViewAndClearListener(audioBinding.optionsButton);
                    bindDownloadButton(audioBinding.downloadButton, audioBinding.progressWheel, fileTransferInfo);
                    hideView(audioBinding.acceptButton);
                    setTimeText(audioBinding.durationView);
                    break;
                }
                case FT_STATE_TRANSFERRING: {
                    subscribeProgress(fileTransferInfo.getId());
                    showTransferProgress(audioBinding.progressWheel, getFileTransferState(fileTransferInfo));
                    hideViewAndClearListener(audioBinding.optionsButton);
                    hideView(audioBinding.acceptButton);
                    bindDownloadButton(audioBinding.downloadButton, audioBinding.progressWheel, fileTransferInfo);
                    setTimeText(audioBinding.durationView);
                    break;
                }
                case FT_STATE_PENDING_ACCEPT: {
                    hideViewAndResetPadding(audioBinding.progressWheel);
                    hideViewAndClearListener(audioBinding.optionsButton);
                    hideNullableView(audioBinding.downloadButton);
                    setTimeText(audioBinding.durationView);

                    bindFileActionClick(position, audioBinding.acceptButton, audioBinding.downloadButton, fileTransferInfo, audioBinding.progressWheel);
                    break;
                }
                case FT_STATE_CONNECTING: {
                    subscribeProgress(fileTransferInfo.getId());
                    // Connecting uses getConnectingProgress instead of the transfer-state
                    // progress.
                    showTransferProgress(audioBinding.progressWheel, UriChecks.getConnectingProgress(fileTransferInfo));
                    hideViewAndClearListener(audioBinding.optionsButton);
                    hideView(audioBinding.acceptButton);
                    bindDownloadButton(audioBinding.downloadButton, audioBinding.progressWheel, fileTransferInfo);
                    setTimeText(audioBinding.durationView);
                    break;
                }
                case FT_STATE_PENDING_RESUME: {
                    hideViewAndResetPadding(audioBinding.progressWheel);
                    // Pending resume keeps the subscription and duration text as they are, and
                    // hides the play button again.
                    bindOptionalAction(audioBinding.optionsButton, fileTransferInfo, position);
                    hideView(audioBinding.acceptButton);
                    hideNullableView(audioBinding.downloadButton);
                    audioBinding.playButton.setVisibility(View.INVISIBLE);
                    audioBinding.playButton.setOnClickListener(null);
                    break;
                }
                case FT_STATE_TRANSFER_QUEUE: {
                    // Queued subscribes for progress but shows only an indeterminate wheel.
                    subscribeProgress(fileTransferInfo.getId());
                    showIndeterminateProgress(audioBinding.progressWheel);
                    hideViewAndClearListener(audioBinding.optionsButton);
                    bindDownloadButton(audioBinding.downloadButton, audioBinding.progressWheel, fileTransferInfo);
                    hideView(audioBinding.acceptButton);
                    setTimeText(audioBinding.durationView);
                    break;
                }
                case FT_STATE_TRANSFERRED:
                case FT_STATE_SENDING:
                case FT_STATE_POST_PROCESSING: {
                    RxUtils.unsubscribe(progressSubscription);
                    // Clearing the field after unsubscribing lets a later rebind to a transferring
                    // state subscribe again.
                    progressSubscription = null;
                    hideViewAndResetPadding(audioBinding.progressWheel);
                    hideViewAndClearListener(audioBinding.optionsButton);
                    hideView(audioBinding.acceptButton);
                    hideNullableView(audioBinding.downloadButton);
                    showFileTransferState(audioBinding.fileStatusView, audioBinding.seekBar, audioBinding.durationView);

                    audioBinding.playButton.setVisibility(View.VISIBLE);
                    // The play icon variant depends on whether the voicemail is incoming.
                    audioBinding.playButton.setImageResource(fileTransferInfo.isIncoming() ?
                            AttributeManager.INSTANCE.getResourceId(R.attr.iconPlayPauseLeft) :
                            AttributeManager.INSTANCE.getResourceId(R.attr.iconPlayPauseRight));

                    AudioSeekHelper voicePlayer = this.voicePlayer;
                    // The duration shows the played position before the player is attached to this
                    // transfer.
                    audioBinding.durationView.setText(AudioFocusHelper.formatDuration(voicePlayer.getPlayedPosition(), false));
                    voicePlayer.attach(fileTransferInfo);
                    break;
                }
                case FT_STATE_FAILED:
                case FT_STATE_CANCELLED_LOCALLY:
                case FT_STATE_CANCELLED_REMOTELY:
                case FT_STATE_EXPIRED: {
                    showFallbackState(audioBinding, fileTransferInfo, position);
                    break;
                }
                default:
                    break;
            }
        }
    }

    @Override
    public void onRecycle(boolean isDeleted) {
        // The base recycle runs first. Then the subscription is released and the player is reset,
        // which is told whether the item was deleted.
        super.onRecycle(isDeleted);

        RxUtils.unsubscribe(progressSubscription);
        progressSubscription = null;

        voicePlayer.reset(isDeleted);
    }

    public static void setTimeText(TextView timeTextView) {
        // Shows the empty-duration placeholder from TextFormatter.
        timeTextView.setText(TextFormatter.getEmptyDurationText());
    }

    /**
     * When options exist, the play button is hidden. Otherwise it stays visible but disabled with
     * no listener, so the bubble still shows a play control that cannot start playback.
     */
    public void showFallbackState(ChatMessageBindingBase audioBinding, FileTransferInfo fileTransferInfo, int position) {
        RxUtils.unsubscribe(progressSubscription);
        progressSubscription = null;

        hideViewAndResetPadding(audioBinding.progressWheel);

        hideView(audioBinding.acceptButton);
        hideNullableView(audioBinding.downloadButton);
        setTimeText(audioBinding.durationView);

        boolean doDisplayAction = bindOptionalAction(audioBinding.optionsButton, fileTransferInfo, position);
        if (doDisplayAction) {
            audioBinding.playButton.setVisibility(View.INVISIBLE);
            audioBinding.playButton.setOnClickListener(null);
        } else {
            audioBinding.playButton.setVisibility(View.VISIBLE);
            audioBinding.playButton.setEnabled(false);
            audioBinding.playButton.setOnClickListener(null);
        }
    }

    public void subscribeProgress(int fileTransferId) {
        // The early return means a call with a different id is ignored while a subscription
        // exists, so the old one has to be released first.
        if (progressSubscription == null) {
            // Events are filtered to this transfer id and delivered to this object's
            // onEventFileTransferProgress.
            progressSubscription = COMLibApp.comLibInstance().apis().conversation()
                    .subscribeFilteredFileTransferProgressEvent(this, fileTransferId);
        }
    }

    /**
     * Get the message's balloon view
     *
     * @return message view
     */
    @Nullable
    @Override
    public View getBalloonView(@NonNull MotionEvent event) {
        ChatMessageBindingBase audioBinding = (ChatMessageBindingBase) binding;
        // Null until bindViewHolder has stored a binding.
        return audioBinding == null ? null : audioBinding.balloonView;
    }

    @Nullable
    @Override
    @ItemViewType
    public ImageView getAvatarView() {
        ChatMessageBindingBase audioBinding = (ChatMessageBindingBase) binding;
        // The avatar slot is iconView, the same view bindStatusIcon fills.
        return audioBinding == null ? null : audioBinding.iconView;
    }

    @Override
    public void onEventFileTransferProgress(int trxId, long totalSize, long progress, FileTransferDefinitions.FileTransferProgressStep step, Pair<Long, Long> hashProgress) {
        // Progress values are wrapped in a task and run on the UI thread through chatContext.
        VoicemailProgressUpdate r = new VoicemailProgressUpdate(this, totalSize, progress, hashProgress);
        chatContext.runOnUiThread(r);
    }
}
