/*
 * Displays a chat history entry whose data is an outgoing audio file transfer, sharing the
 * incoming item's structure with different state handling. bindViewHolder fills the balloon and
 * shows the playback time from the media manager when that file is loaded there, else the
 * controller's duration. It then checks the timeout state, then the failure status code, and only
 * then switches on the transfer state. Progress events arrive through a filtered subscription that
 * is posted to the UI thread, and the subscription is cleared when playback is set up, on failure,
 * on timeout and on recycle. hidePlayButton leaves the button alone for URIs that
 * FileTransferHelper.isOwnPeer accepts, so every branch that hides it obeys that rule.
 */
package com.lanretix.android.cmail.chats.ui.messages;

import android.content.Context;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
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
import com.dortatra.wcl.URI;
import com.dortatra.wcl.api.ConversationAPI;
import com.dortatra.wcl.sdk.filestore.FileStore;

import java.util.List;

import unnamed.AttributeManager;
import unnamed.AudioFocusHelper;
import unnamed.AudioSeekHelper;
import unnamed.BaseChatFragment;
import unnamed.ChatMessageAudioOutgoingBinding;
import unnamed.FileTransferHelper;
import unnamed.ItemViewType;
import unnamed.MediaManagerImpl;
import unnamed.MessagePositionRunnable;
import unnamed.RxUtils;
import unnamed.ServiceLocator4;
import unnamed.StatusCodes;
import unnamed.UriChecks;

/**
 * This class holds all necessary logic to perform the scenario <b>(Outgoing Audio File)</b>.
 */
public final class AudioOutgoingMessageItem extends BaseChatMessage implements ConversationAPI.EventFileTransferProgressCallback
{
    /**
     * Bound to the play button, time text and seek bar on each bind, attached to the transfer when
     * playback is set up, and reset on recycle.
     */
    public AudioSeekHelper audioController;
    /**
     * Null when no progress subscription is held; subscribeProgress only subscribes while it is
     * null, so each unsubscribe also clears it.
     */
    public EventSubscription subscription;
    
    public AudioOutgoingMessageItem(Context context, BaseChatFragment chatContext, HistoryEntry historyEntry)
    {
        super(context, chatContext, historyEntry);
    }
    
    @Override
    @ItemViewType
    public final int getLayoutResId()
    {
        // View type 3; the incoming audio item returns 2.
        return 3;
    }
    
    @Override
    public final void bindViewHolder(@NonNull ViewDataBinding binding, int position)
    {
        final ChatMessageAudioOutgoingBinding bind = (ChatMessageAudioOutgoingBinding) binding;
        // Stored before anything else so the getters and base helpers see this layout.
        this.binding = bind;
        this.position = position;
        
        final FileTransferInfo fti = (FileTransferInfo) ((HistoryEntryData) historyEntry).getData();
        // Computed once and used both for the status icon and for the failure check that precedes
        // the state switch.
        final int code = StatusCodes.fileTransferCode(fti);
        
        resetViewEffects(bind.h);
        
        applyTopPadding(bind.h);
        applyMaskIdAlt(bind.f);
        applySelectedMaskColor(bind.f, position);
        hideStatusIcon(bind.m);
        
        bindTextAndStatus(bind.p, formatFileTimestamp(fti));
    
        final int stateReason = StatusCodes.mapLegacyCode(fti.getStateReason());
        final boolean allowResend = isResendAllowed(fti.getPeer(), stateReason);
        
        bindSimIcon(bind.n, fti.getPeer(), allowResend);
        bindStatusIcon(bind.o, code, fti.getPeer(), allowResend);
        bindMegaphoneIcon(bind.d);
        bindFileStateText(bind.l, fti);
        
        // update audio file time
        if (((MediaManagerImpl) ServiceLocator4.get()).isAudioFileInMediaPlayer(fti.getId())) {
            int currentPosition = ((MediaManagerImpl) ServiceLocator4.get())
                    .getFileCurrentPosition(fti.getId(), FileStore.fullpath(fti.getFilePath()));
            if (currentPosition != 0) {
                bind.j.setText(AudioFocusHelper.formatDuration(currentPosition, false));
            } else {
                // Set duration audio file
                bind.j.setText(AudioFocusHelper.formatDuration(audioController.getDuration(), false));
            }
        } else {
            bind.j.setText(AudioFocusHelper.formatDuration(audioController.getDuration(), false));
        }
        bindGestureDetector(bind.f);
        applyGroupMask(bind.f);
        
        bindFileStatusText(bind.k, fti, bind.i, bind.j);
        // Bound before the state branches so the attach calls below act on a controller that
        // already holds these views.
        audioController.bindFileTransfer(chatContext, fti, bind.e, bind.j, bind.i);
        
        if (fti.getTimeoutState() == FileTransferInfo.TimeoutState.FT_TIMEOUT_STATE_TIMEOUT) {
            // A timed-out transfer sends no more progress, so the subscription is dropped
            // whichever timeout branch follows.
            RxUtils.unsubscribe(subscription);
            subscription = null;
            
            // Check if the audio can be played back
            if (UriChecks.isTimeoutRecoverable(fti)) {
                hideViewAndResetPadding(bind.g);
                hideNullableView(bind.b);
                audioController.attach(fti);
            } else {
                showIndeterminateProgress(bind.g);
                bindDownloadButton(bind.b, bind.g, fti);
                
            }
            
            // Both timeout branches hide the accept and optional action views.
            hideView(bind.a);
            hideViewAndClearListener(bind.c);
        } else {
            // Check if we are in a failure state
            if (StatusCodes.isFailureCode(code)) {
                showFailedState(bind, fti, position);
            } else {
                final FileTransferInfo.State state = fti.getState();
                
                switch (state) {
                    case FT_STATE_IDLE:
                    case FT_STATE_PRE_PROCESSING: {
                        // A no-op if already subscribed, so rebinding during a transfer keeps a
                        // single subscription.
                        subscribeProgress(fti.getId());
                        
                        showTransferProgress(bind.g, getFileTransferState(fti));
                        
                        hideViewAndClearListener(bind.c);
                        hideView(bind.a);
                        bindDownloadButton(bind.b, bind.g, fti);
                        hidePlayButton(bind.e);
                        
                        break;
                    }
                    case FT_STATE_PENDING_ACCEPT: {
                        hideViewAndResetPadding(bind.g);
                        hideViewAndClearListener(bind.c);
                        hideNullableView(bind.b);
                        
                        bindFileActionClick(position, bind.a, bind.b, fti, bind.g);
                        hidePlayButton(bind.e);
                        break;
                    }
                    case FT_STATE_PENDING_RESUME: {
                        hideViewAndResetPadding(bind.g);
                        hideNullableView(bind.b);
                        hideView(bind.a);
                        bindOptionalAction(bind.c, fti, position);
                        hidePlayButton(bind.e);
                        break;
                    }
                    case FT_STATE_TRANSFERRING: {
                        subscribeProgress(fti.getId());
                        
                        // Transferring reads progress through FileTransferHelper, while idle,
                        // pre-processing and queued use getFileTransferState.
                        showTransferProgress(bind.g, FileTransferHelper.getTransferProgress(fti));
                        
                        hideViewAndClearListener(bind.c);
                        hideView(bind.a);
                        
                        bindDownloadButton(bind.b, bind.g, fti);
                        hidePlayButton(bind.e);
                        break;
                    }
                    case FT_STATE_TRANSFER_QUEUE: {
                        subscribeProgress(fti.getId());
                        
                        showTransferProgress(bind.g, getFileTransferState(fti));
                        
                        hideViewAndClearListener(bind.c);
                        hideView(bind.a);
                        
                        bindDownloadButton(bind.b, bind.g, fti);
                        hidePlayButton(bind.e);
    
                        break;
                    }
                    case FT_STATE_TRANSFERRED:
                    case FT_STATE_POST_PROCESSING:
                    case FT_STATE_SENDING: {
                        hideViewAndResetPadding(bind.g);
                        
                        // If an optional action is shown, the play button is hidden and the
                        // subscription is kept. Otherwise the subscription is dropped, the action
                        // cleared, and the play button shown with the controller attached.
                        if (bindOptionalAction(bind.c, fti, position)) {
                            hidePlayButton(bind.e);
                        } else {
                            RxUtils.unsubscribe(subscription);
                            subscription = null;
    
                            hideViewAndClearListener(bind.c);
                            showPlayButton(bind.e);
                            
                            audioController.attach(fti);
                        }
                        
                        hideView(bind.a);
                        hideNullableView(bind.b);
                        // Calls the override below, which also applies the right-side audio time
                        // colours.
                        showFileTransferState(bind.k, bind.i, bind.j);
                        break;
                    }
                    case FT_STATE_CONNECTING: {
                        // Connecting neither subscribes nor shows a measured value, only an
                        // indeterminate progress.
                        showIndeterminateProgress(bind.g);
                        
                        hideViewAndClearListener(bind.c);
                        hideView(bind.a);
                        bindDownloadButton(bind.b, bind.g, fti);
                        hidePlayButton(bind.e);
                        break;
                    }
                    case FT_STATE_CANCELLED_LOCALLY:
                    case FT_STATE_CANCELLED_REMOTELY:
                    case FT_STATE_EXPIRED:
                    case FT_STATE_FAILED: {
                        showFailedState(bind, fti, position);
                        break;
                    }
                }
            }
        }
    }
    
    @Override
    @Nullable
    @ItemViewType
    public final ImageView getAvatarView()
    {
        if (binding == null) {
            return null;
        }
        // The same view o that bindViewHolder passes to bindStatusIcon.
        return ((ChatMessageAudioOutgoingBinding) binding).o;
    }
    
    @Override
    public final boolean shouldDiscardTouch(long lastTouch)
    {
        // Uses the audio controller so the check can take playback interaction into account
        // alongside the last touch time.
        return shouldDiscardClickEvent(audioController, lastTouch);
    }
    
    @Override
    public final boolean onPartialUpdate(
            @NonNull ViewDataBinding binderBinding,
            int position,
            @NonNull List payloads)
    {
        final ChatMessageAudioOutgoingBinding bind = (ChatMessageAudioOutgoingBinding) binderBinding;
        // Only payload value 1 is handled, by re-applying the balloon mask and its selected colour
        // for this position; other payloads return false with no view change.
        if (payloads.contains(1)) {
            applyMaskIdAlt(bind.f);
            applySelectedMaskColor(bind.f, position);
            return true;
        } else {
            return false;
        }
    }
    
    @Override
    public final void onRecycle(boolean isCleanup)
    {
        super.onRecycle(isCleanup);
        
        // Cleanup subscription & audio controller
        RxUtils.unsubscribe(subscription);
        // Cleared so that a later bind can subscribe again.
        subscription = null;
        audioController.reset(isCleanup);
    }
    
    public final void hidePlayButton(@NonNull ImageView imageView)
    {
        final URI uri = historyEntry.getURI();
        // For URIs that FileTransferHelper.isOwnPeer accepts, the play button is never
        // hidden, even while transferring or failed.
        if (FileTransferHelper.isOwnPeer(uri)) {
            // Returning early keeps whatever visibility and listener the button already has.
            return;
        }
        
        // The listener is cleared too, so a hidden button cannot start playback.
        imageView.setVisibility(View.INVISIBLE);
        imageView.setOnClickListener(null);
    }
    
    public final void showFailedState(
            @NonNull ChatMessageAudioOutgoingBinding bind,
            @NonNull FileTransferInfo fti,
            int position)
    {
        // Failed transfers send no more progress.
        RxUtils.unsubscribe(subscription);
        subscription = null;
        
        hideViewAndResetPadding(bind.g);
        hideNullableView(bind.b);
        hideView(bind.a);
        
        // Unlike the incoming item, when no optional action is shown the play button stays visible
        // and enabled, and the controller is attached as in the finished states.
        if (bindOptionalAction(bind.c, fti, position)) {
            hidePlayButton(bind.e);
        } else {
            showPlayButton(bind.e);
            hideViewAndClearListener(bind.c);
            
            audioController.attach(fti);
        }
    }
    
    public final void showPlayButton(@NonNull ImageView playButton)
    {
        // Visibility, background, icon and colour filter are all set on each call because the view
        // may come from an earlier bind that hid or restyled it.
        playButton.setVisibility(View.VISIBLE);
        playButton.setBackgroundResource(AttributeManager.INSTANCE.getResourceId(R.attr.iconPlayPauseBackgroundRight));
        playButton.setImageResource(AttributeManager.INSTANCE.getResourceId(R.attr.iconPlayPauseRight));
        playButton.setColorFilter(chatContext.chatTheme.getColorFilter());
    }
    
    public final void subscribeProgress(final int id)
    {
        // Only one subscription per item; the id filters events down to this transfer.
        if (null == subscription) {
            subscription = COMLibApp.comLibInstance().apis().conversation()
                    .subscribeFilteredFileTransferProgressEvent(this, id);
        }
    }
    
    @Nullable
    @Override
    public final View getBalloonView(@NonNull final MotionEvent ev)
    {
        // No balloon exists before the first bind.
        if (binding == null) {
            return null;
        }
        
        final ChatMessageAudioOutgoingBinding binding = (ChatMessageAudioOutgoingBinding) this.binding;
        return binding.f;
    }
    
    @Override
    public final void onEventFileTransferProgress(
            final int fileId,
            final long totalBytesTransferred,
            final long totalBytes,
            final FileTransferDefinitions.FileTransferProgressStep step,
            final Pair<Long, Long> audioFileProgress)
    {
        // fileId and step are not passed on because the subscription is already filtered by id.
        // runOnUiThread makes the view updates happen on the UI thread whichever thread delivers
        // the event.
        Runnable r = new MessagePositionRunnable(this, totalBytesTransferred, totalBytes, audioFileProgress);
        chatContext.runOnUiThread(r);
    }
    
    @Override
    public final void showFileTransferState(TextView statusView, View progressView, View timeDurationView)
    {
        // The base sets up status, progress and time views, then the time text gets the right-side
        // audio colour and its selected variant.
        super.showFileTransferState(statusView, progressView, timeDurationView);
        applyTextColor((TextView) timeDurationView, R.attr.textViewAudioTimeAudioPlayerRightTextColor,
                R.attr.textViewAudioTimeAudioPlayerRightTextColorSelected);
    }
}
