/*
 * Binds a chat balloon for a voicemail file transfer, showing the transcribed text, a play
 * control, a seek bar and transfer progress, and listens for progress events on that transfer.
 * bindViewHolder fills the common balloon parts first. It then either handles a timed-out transfer
 * and returns, or picks the progress, download and action icons from the transfer state.
 * fileTransferSubscription is shared by bindViewHolder, subscribeProgress and onRecycle:
 * subscribeProgress creates it only while it is null, and the other two clear it on timeout, on
 * some states and on recycle. Progress events are handed to the fragment's runOnUiThread as a
 * ReplyUpdateTask.
 */
package com.lanretix.android.cmail.chats.ui.messages;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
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
import com.calmetra.wmc.lottiewrapper.components.WMCLottieView;
import com.calmetra.wmc.uicomponents.ProgressWheel;
import com.calmetra.wmc.uicomponents.font.FontTextView;

import java.util.HashMap;

import unnamed.BaseChatFragment;
import unnamed.ChatMessageVvmOutgoingBinding;
import unnamed.FileTransferHelper;
import unnamed.ItemViewType;
import unnamed.AudioSeekHelper;
import unnamed.ReplyUpdateTask;
import unnamed.RxUtils;
import unnamed.StatusCodes;
import unnamed.AttributeManager;
import unnamed.UiLog;
import unnamed.AudioFocusHelper;
import unnamed.UriChecks;

public final class VoicemailFileTransferMessage extends BaseChatMessage implements ConversationAPI.EventFileTransferProgressCallback {
    /**
     * Non-null only while progress events for this message's transfer are subscribed; null means
     * the next subscribeProgress call creates a new subscription.
     */
    public EventSubscription fileTransferSubscription;
    /**
     * Playback helper: bindViewHolder reads its played position and binds it to this holder's
     * views, and onRecycle resets it.
     */
    public AudioSeekHelper voicemailPlayer;

    public VoicemailFileTransferMessage(Context context, BaseChatFragment baseChatFragment, HistoryEntry historyEntry) {
        super(context, baseChatFragment, historyEntry);
    }

    @Override
    @ItemViewType
    public final int getLayoutResId() {
        // A fixed @ItemViewType value shared by every voicemail balloon.
        return 28;
    }

    /**
     * Only a peer that FileTransferHelper reports as own gets the play icon. For others the icon
     * is INVISIBLE, so it keeps its layout space, and its click listener is removed.
     */
    public static void updatePlayButton(ImageView imageView, FileTransferInfo fileTransferInfo) {
        if (FileTransferHelper.isOwnPeer(fileTransferInfo.getPeer())) {
            setPlayPauseIcon(imageView, fileTransferInfo);
        } else {
            imageView.setVisibility(View.INVISIBLE);
            imageView.setOnClickListener(null);
        }
    }

    public static void setPlayPauseIcon(@NonNull ImageView imageView, @NonNull FileTransferInfo fileTransferInfo) {
        // Makes the icon visible and picks the left or right play/pause drawable from the theme by
        // transfer direction; incoming uses the left one.
        imageView.setVisibility(View.VISIBLE);

        int resId;
        if (fileTransferInfo.isIncoming()) {
            resId = AttributeManager.INSTANCE.getResourceId(R.attr.iconPlayPauseLeft);
        } else {
            resId = AttributeManager.INSTANCE.getResourceId(R.attr.iconPlayPauseRight);
        }

        imageView.setImageResource(resId);
    }

    @Override
    public final void bindViewHolder(@NonNull ViewDataBinding binding, int position) {
        ChatMessageVvmOutgoingBinding binding2 = (ChatMessageVvmOutgoingBinding) binding;
        this.binding = binding2;
        this.position = position;
        // One-element argument array for the voicemail_sent string, filled with the formatted
        // timestamp further down.
        Object[] formatArgs = new Object[1];
        FileTransferInfo fileTransferInfo = (FileTransferInfo) ((HistoryEntryData) this.historyEntry).getData();
        BaseChatMessage.resetViewEffects(binding2.wrapper);
        applyTopPadding(binding2.wrapper);
        ChatMessageBalloonView balloonView = binding2.balloonView;
        applyMaskIdAlt(balloonView);
        applySelectedMaskColor(balloonView, position);
        hideStatusIcon(binding2.footerText);
        String date = formatFileTimestamp(fileTransferInfo);
        TextView captionText = binding2.captionText;
        bindTextAndStatus(captionText, date);

        // The transfer's state reason is mapped through StatusCodes.mapLegacyCode before the
        // resend check, and the same result drives both the SIM icon and the status icon.
        boolean resendAllowedVar0 = BaseChatMessage.isResendAllowed(fileTransferInfo.getPeer(), StatusCodes.mapLegacyCode(fileTransferInfo.getStateReason()));

        ImageView simIcon = binding2.thumbnail;
        bindSimIcon(simIcon, fileTransferInfo.getPeer(), resendAllowedVar0);

        int fileTransferCode = StatusCodes.fileTransferCode(fileTransferInfo);
        WMCLottieView lottieView = binding2.lottieView;
        bindStatusIcon(lottieView, fileTransferCode, fileTransferInfo.getPeer(), resendAllowedVar0);

        bindFileStateText(binding2.timeText, fileTransferInfo);

        AudioSeekHelper voicemailPlayer = this.voicemailPlayer;
        // The title starts with the player's played position, formatted by AudioFocusHelper;
        // bindFileStatusText and the player binding below receive the same title and seek bar
        // views.
        String positionText = AudioFocusHelper.formatDuration(voicemailPlayer.getPlayedPosition(), false);
        TextView titleText = binding2.titleText;
        titleText.setText(positionText);
        FontTextView subtitleText = binding2.subtitleText;
        SeekBar seekBar = binding2.seekBar;
        bindFileStatusText(subtitleText, fileTransferInfo, seekBar, titleText);
        bindGestureDetector(balloonView);
        applyGroupMask(balloonView);
        BaseChatFragment baseChatFragment = this.chatContext;
        FontTextView titleView = binding2.titleText;
        SeekBar seekBar1 = binding2.seekBar;
        // The player receives this holder's statusIcon, title and seek bar, along with the
        // fragment and the transfer.
        this.voicemailPlayer.bindFileTransfer(baseChatFragment, fileTransferInfo, binding2.statusIcon, titleView, seekBar1);

        String formattedTimestamp = formatFileTimestamp(fileTransferInfo);
        formatArgs[0] = formattedTimestamp;
        String message = this.chatContext.getString(R.string.voicemail_sent, formatArgs);
        TextView errorText = binding2.errorText;
        errorText.setText(message);

        // Key 6 holds the visual voicemail text
        HashMap<Integer, String> metaData = fileTransferInfo.getMetaData();
        Integer vvmTextKey = 6;
        String vvmText;
        // A missing key logs an error and leaves the text empty, which hides detailText; a present
        // key with an empty value hides it too, without a log.
        if (metaData.containsKey(vvmTextKey)) {
            vvmText = metaData.get(vvmTextKey);
        } else {
            UiLog.error("ChatUtils", "getVvmTextMessage", "Error occur getting vvm message: ");
            vvmText = "";
        }
        FontTextView detailText = binding2.detailText;

        if (TextUtils.isEmpty(vvmText)) {
            detailText.setVisibility(View.GONE);
        } else {
            detailText.setVisibility(View.VISIBLE);
            detailText.setText(vvmText);
        }

        FileTransferInfo.TimeoutState timeoutState = fileTransferInfo.getTimeoutState();
        ImageView topIcon = binding2.topIcon;
        ImageView bottomIcon = binding2.bottomIcon;
        ProgressWheel progressWheel = binding2.progressWheel;
        // A timed-out transfer stops listening for progress and returns early, so none of the
        // state cases below run. Recoverable timeouts hide the progress wheel and top icon; others
        // show an indeterminate wheel with the download button. The bottom icon is cleared either
        // way.
        if (timeoutState == FileTransferInfo.TimeoutState.FT_TIMEOUT_STATE_TIMEOUT) {
            RxUtils.unsubscribe(this.fileTransferSubscription);
            this.fileTransferSubscription = null;

            if (UriChecks.isTimeoutRecoverable(fileTransferInfo)) {
                hideViewAndResetPadding(progressWheel);
                BaseChatMessage.hideNullableView(topIcon);
            } else {
                BaseChatMessage.showIndeterminateProgress(progressWheel);
                bindDownloadButton(topIcon, progressWheel, fileTransferInfo);
            }

            BaseChatMessage.hideViewAndClearListener(bottomIcon);
            return;
        }

        ImageView statusIcon = binding2.statusIcon;
        // Cases are FileTransferInfo.State ordinals
        int fileState = fileTransferInfo.getState().ordinal();
        // Ordinals follow the enum's declaration order, so these cases must be kept in step with
        // it. States 0, 1 and 6 subscribe and show the value from getFileTransferState; 5
        // subscribes but shows FileTransferHelper.getTransferProgress instead.
        switch (fileState) {
            case 0:
            case 1:
                this.subscribeProgress(fileTransferInfo.getId());
                showTransferProgress(progressWheel, getFileTransferState(fileTransferInfo));
                BaseChatMessage.hideViewAndClearListener(bottomIcon);
                bindDownloadButton(topIcon, progressWheel, fileTransferInfo);
                updatePlayButton(statusIcon, fileTransferInfo);
                break;
            // State 2 shows no progress wheel but keeps the download button.
            case 2:
                hideViewAndResetPadding(progressWheel);
                BaseChatMessage.hideViewAndClearListener(bottomIcon);
                bindDownloadButton(topIcon, progressWheel, fileTransferInfo);
                updatePlayButton(statusIcon, fileTransferInfo);
                break;
            // State 3 swaps the top download icon for the optional bottom action, and the result
            // of bindOptionalAction is not checked here.
            case 3:
                hideViewAndResetPadding(progressWheel);
                BaseChatMessage.hideNullableView(topIcon);
                bindOptionalAction(bottomIcon, fileTransferInfo, position);
                updatePlayButton(statusIcon, fileTransferInfo);
                break;
            case 5:
                this.subscribeProgress(fileTransferInfo.getId());
                showTransferProgress(progressWheel, FileTransferHelper.getTransferProgress(fileTransferInfo));
                BaseChatMessage.hideViewAndClearListener(bottomIcon);
                bindDownloadButton(topIcon, progressWheel, fileTransferInfo);
                updatePlayButton(statusIcon, fileTransferInfo);
                break;
            case 6:
                this.subscribeProgress(fileTransferInfo.getId());
                showTransferProgress(progressWheel, getFileTransferState(fileTransferInfo));
                BaseChatMessage.hideViewAndClearListener(bottomIcon);
                bindDownloadButton(topIcon, progressWheel, fileTransferInfo);
                updatePlayButton(statusIcon, fileTransferInfo);
                break;
            // State 4 shows an indeterminate wheel without subscribing to progress.
            case 4:
                BaseChatMessage.showIndeterminateProgress(progressWheel);
                BaseChatMessage.hideViewAndClearListener(bottomIcon);
                bindDownloadButton(topIcon, progressWheel, fileTransferInfo);
                updatePlayButton(statusIcon, fileTransferInfo);
                break;
            // For 7, 8 and 9 the bottom icon stays only if bindOptionalAction reports it bound;
            // otherwise the subscription is dropped and the icon cleared. The play/pause icon is
            // set directly, without the own-peer check, and the player is attached to the
            // transfer.
            case 8:
            case 7:
            case 9:
                hideViewAndResetPadding(progressWheel);
                if (!bindOptionalAction(bottomIcon, fileTransferInfo, position)) {
                    RxUtils.unsubscribe(this.fileTransferSubscription);
                    this.fileTransferSubscription = null;
                    BaseChatMessage.hideViewAndClearListener(bottomIcon);
                }
                BaseChatMessage.hideNullableView(topIcon);
                showFileTransferState(subtitleText, seekBar, titleText);
                setPlayPauseIcon(statusIcon, fileTransferInfo);
                this.voicemailPlayer.attach(fileTransferInfo);
                break;
            // For 10 to 13 the subscription is always dropped. The play button is updated only
            // when an optional action was bound; otherwise the bottom icon is cleared and the play
            // icon is left as an earlier bind set it.
            case 11:
            case 12:
            case 10:
            case 13:
                RxUtils.unsubscribe(this.fileTransferSubscription);
                this.fileTransferSubscription = null;
                hideViewAndResetPadding(progressWheel);
                BaseChatMessage.hideNullableView(topIcon);
                if (bindOptionalAction(bottomIcon, fileTransferInfo, position)) {
                    updatePlayButton(statusIcon, fileTransferInfo);
                    break;
                }
                BaseChatMessage.hideViewAndClearListener(bottomIcon);
                break;
            // Any other ordinal leaves the wheel, the icons and the subscription as they were.
            default:
                break;
        }
    }

    @Override
    public final void onRecycle(boolean recycle) {
        super.onRecycle(recycle);
        // Dropping the subscription keeps a recycled holder from receiving progress for the
        // transfer it used to show, and nulling it lets the next bind subscribe again.
        RxUtils.unsubscribe(this.fileTransferSubscription);
        this.fileTransferSubscription = null;
        this.voicemailPlayer.reset(recycle);
    }

    public final void subscribeProgress(int fileTransferId) {
        EventSubscription eventSubscription = this.fileTransferSubscription;
        // Subscribing only while the field is null keeps repeated binds of an in-progress transfer
        // from stacking subscriptions; events are filtered to fileTransferId.
        if (eventSubscription == null) {
            this.fileTransferSubscription = COMLibApp.comLibInstance().apis().conversation().subscribeFilteredFileTransferProgressEvent(this, fileTransferId);
        }
    }

    @Override
    @Nullable
    public final View getBalloonView(@NonNull MotionEvent motionEvent) {
        // Null before the first bind, since binding is set only in bindViewHolder.
        ChatMessageVvmOutgoingBinding dataBinding = (ChatMessageVvmOutgoingBinding) binding;
        if (dataBinding == null) {
            return null;
        } else {
            return dataBinding.balloonView;
        }
    }

    @Override
    public final void onEventFileTransferProgress(int fileTransferId, long currentBytes, long totalBytes, FileTransferDefinitions.FileTransferProgressStep progressStep, Pair<Long, Long> remainingTime) {
        // currentBytes, totalBytes and remainingTime go into a ReplyUpdateTask, which is handed to
        // the fragment's runOnUiThread.
        ReplyUpdateTask updateTask = new ReplyUpdateTask(this, currentBytes, totalBytes, remainingTime);
        BaseChatFragment fragment = this.chatContext;
        fragment.runOnUiThread(updateTask);
    }

    @Override
    @Nullable
    @ItemViewType
    public final ImageView getAvatarView() {
        // Uses the Lottie status view as the avatar view, or null before any bind.
        ChatMessageVvmOutgoingBinding dataBinding = (ChatMessageVvmOutgoingBinding) binding;
        if (dataBinding == null) {
            return null;
        } else {
            return dataBinding.lottieView;
        }
    }
}
