/*
 * Displays a chat history entry whose data is an incoming audio file transfer, and keeps the
 * balloon current while the transfer runs. bindContent fills the shared balloon parts first. It
 * then picks which of the progress view, download button, action views and play/pause button are
 * shown, checking the timeout state before the transfer state. While the transfer is idle, queued,
 * pre-processing, connecting or transferring, the item subscribes to progress events for the
 * transfer id, and each event is passed to a runnable on the UI thread. The subscription field is
 * dropped once the transfer ends or fails, and on recycle together with the audio controller
 * reset.
 */
package com.lanretix.android.cmail.chats.ui.messages;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.ImageViewCompat;
import androidx.databinding.ViewDataBinding;

import com.lanretix.android.cmail.R;
import com.dortatra.wcl.COMLibApp;
import com.dortatra.wcl.EventSubscription;
import com.dortatra.wcl.FileTransferDefinitions;
import com.dortatra.wcl.FileTransferInfo;
import com.dortatra.wcl.HistoryEntry;
import com.dortatra.wcl.HistoryEntryData;
import com.dortatra.wcl.api.ConversationAPI;

import java.util.List;

import unnamed.AttributeManager;
import unnamed.AudioSeekHelper;
import unnamed.BaseChatFragment;
import unnamed.ChatMessageAudioIncomingBinding;
import unnamed.FileTransferHelper;
import unnamed.IncomingAudioProgressRunnable;
import unnamed.ItemViewType;
import unnamed.RxUtils;
import unnamed.StatusCodes;
import unnamed.TextFormatter;

/**
 * This class holds all necessary logic to perform the scenario <b>(Incoming Audio File)</b>.
 */
public class AudioIncomingMessageItem extends BaseChatMessage implements ConversationAPI.EventFileTransferProgressCallback
{
    /**
     * Created with the item and never replaced. It is bound to the play button, duration text and
     * seek bar on every bind, attached to the transfer once the audio is playable, and reset on
     * recycle.
     */
    @NonNull
    public final AudioSeekHelper audioController = new AudioSeekHelper();
    
    /**
     * Null while no progress subscription is held. subscribeProgress only subscribes when this is
     * null, so each place that unsubscribes also clears it, which lets a later bind subscribe
     * again.
     */
    public EventSubscription subscription;
    
    public AudioIncomingMessageItem(Context context, BaseChatFragment chatContext, HistoryEntry historyEntry)
    {
        super(context, chatContext, historyEntry);
        // Assigned after super(...), so this value replaces whatever the base constructor left in
        // the inherited tag.
        logTag = "ChatMessageAudioIncoming";
    }
    
    
    @Override
    @ItemViewType
    public int getLayoutResId()
    {
        // View type 2; the outgoing audio item returns 3.
        return 2;
    }
    
    @Override
    @Nullable
    @ItemViewType
    public final ImageView getAvatarView()
    {
        // No binding is stored until a bind has run, so there is no view to return.
        if (binding == null) {
            return null;
        }
        // The same view p that bindContent passes to bindStatusIcon.
        return ((ChatMessageAudioIncomingBinding) binding).p;
    }
    
    @Override
    public void bindViewHolder(@NonNull ViewDataBinding binding, int position)
    {
        bindContent((ChatMessageAudioIncomingBinding) binding, position);
    }
    
    @Override
    public final boolean onPartialUpdate(@NonNull ViewDataBinding binding, int position, @NonNull List payloads)
    {
        final ChatMessageAudioIncomingBinding bind = (ChatMessageAudioIncomingBinding) binding;
        
        // Only payload value 1 is handled, by re-tinting the play button and seek bar; any other
        // payload list returns false and leaves the views untouched.
        if (payloads.contains(1)) {
            tintPlayControls(bind.e, bind.i);
            return true;
            
        } else {
            return false;
        }
    }
    
    @Override
    public void onRecycle(boolean isCleanup)
    {
        super.onRecycle(isCleanup);
        
        // Clearing the field as well as unsubscribing lets the next bind of this item subscribe
        // afresh.
        RxUtils.unsubscribe(subscription);
        subscription = null;
        audioController.reset(isCleanup);
    }
    
    @Override
    public final boolean shouldDiscardTouch(long lastTouch)
    {
        // Uses the audio controller so the check can take playback interaction into account
        // alongside the last touch time.
        return shouldDiscardClickEvent(audioController, lastTouch);
    }
    
    public FileTransferInfo getFileTransferInfo()
    {
        // The casts require historyEntry to be a HistoryEntryData whose data is a
        // FileTransferInfo; any other entry throws ClassCastException here.
        return (FileTransferInfo) ((HistoryEntryData) historyEntry).getData();
    }
    
    public void bindContent(ChatMessageAudioIncomingBinding binding, int position)
    {
        // Stored first so that getAvatarView, getBalloonView and the base helpers work on this
        // layout during and after the bind.
        this.binding = binding;
        this.position = position;
        
        final FileTransferInfo fileTransferInfo = getFileTransferInfo();
        // Views are reused, so the enabled flag, visibility and click listener left by an earlier
        // bind, such as the disabled button from showFailedState, are reset before the state logic
        // sets them again.
        binding.e.setEnabled(true);
        // Hide the play/pause button by default
        binding.e.setVisibility(View.INVISIBLE);
        binding.e.setOnClickListener(null);
        resetViewEffects(binding.h);
        
        applyMaskIdAlt(binding.f);
        applySelectedMaskColor(binding.f, position);
        applyTopPadding(binding.h);
        setFileIncomingStatus(binding.n, fileTransferInfo);
        
        bindTextAndStatus(binding.q, formatFileTimestamp(fileTransferInfo));
        
        // The mapped reason only feeds the resend decision, which is then shared by the SIM icon
        // and the status icon.
        final int stateReason = StatusCodes.mapLegacyCode(fileTransferInfo.getStateReason());
        final boolean allowResend = isResendAllowed(fileTransferInfo.getPeer(), stateReason);
        
        bindSimIcon(binding.o, fileTransferInfo.getPeer(), allowResend);
        
        final int code = StatusCodes.fileTransferCode(fileTransferInfo);
        
        bindStatusIcon(binding.p, code, fileTransferInfo.getPeer(), allowResend);
        
        // Text time duration and Progressbar
        bindFileStatusText(binding.k, fileTransferInfo, binding.i, binding.j);
        bindFileStateText(binding.l, fileTransferInfo);
        
        bindGestureDetector(binding.f);
        bindAvatarAndName(binding.d, binding.f, binding.m);
        
        tintPlayControls(binding.e, binding.i);
        
        // Bound before the state switch so the attach call in the finished branch acts on a
        // controller that already holds these views.
        audioController.bindFileTransfer(chatContext, fileTransferInfo, binding.e, binding.j, binding.i);
        final FileTransferInfo.TimeoutState timeoutState = fileTransferInfo.getTimeoutState();
        
        // A timed-out transfer shows the failed layout whatever its state value, even a finished
        // state.
        if (timeoutState == FileTransferInfo.TimeoutState.FT_TIMEOUT_STATE_TIMEOUT) {
            showFailedState(binding, fileTransferInfo, position);
        } else {
            final FileTransferInfo.State state = fileTransferInfo.getState();
            
            switch (state) {
                case FT_STATE_IDLE:
                case FT_STATE_TRANSFER_QUEUE:
                case FT_STATE_PRE_PROCESSING: {
                    // A no-op when a subscription is already held, so repeated binds during one
                    // transfer never stack subscriptions.
                    subscribeProgress(fileTransferInfo.getId());
                    
                    showTransferProgress(binding.g, getFileTransferState(fileTransferInfo));
                    
                    hideViewAndClearListener(binding.c);
                    
                    bindDownloadButton(binding.b, binding.g, fileTransferInfo);
                    
                    hideView(binding.a);
                    
                    // Nothing is playable yet, so the duration text is blanked rather than left
                    // from an earlier bind.
                    binding.j.setText(TextFormatter.getEmptyDurationText());
                    break;
                }
                case FT_STATE_PENDING_ACCEPT: {
                    hideViewAndResetPadding(binding.g);
                    hideViewAndClearListener(binding.c);
                    hideNullableView(binding.b);
                    binding.j.setText(TextFormatter.getEmptyDurationText());
                    
                    // Accept handling: the action view and download button are bound for the user
                    // to accept the transfer.
                    bindFileActionClick(position, binding.a, binding.b, fileTransferInfo, binding.g);
                    break;
                }
                case FT_STATE_PENDING_RESUME: {
                    hideViewAndResetPadding(binding.g);
                    // The return value is ignored here; the play button is hidden in either case.
                    bindOptionalAction(binding.c, fileTransferInfo, position);
                    hideView(binding.a);
                    hideNullableView(binding.b);
                    binding.e.setVisibility(View.INVISIBLE);
                    binding.e.setOnClickListener(null);
                    break;
                }
                case FT_STATE_CONNECTING: {
                    subscribeProgress(fileTransferInfo.getId());
                    
                    // Connecting reads progress through FileTransferHelper, while idle, queued and
                    // transferring use getFileTransferState.
                    showTransferProgress(binding.g, FileTransferHelper.getTransferProgress(fileTransferInfo));
                    
                    hideViewAndClearListener(binding.c);
                    
                    hideView(binding.a);
                    
                    bindDownloadButton(binding.b, binding.g, fileTransferInfo);
                    binding.j.setText(TextFormatter.getEmptyDurationText());
                    break;
                }
                case FT_STATE_TRANSFERRING: {
                    subscribeProgress(fileTransferInfo.getId());
                    
                    showTransferProgress(binding.g, getFileTransferState(fileTransferInfo));
                    
                    hideViewAndClearListener(binding.c);
                    
                    hideView(binding.a);
                    
                    bindDownloadButton(binding.b, binding.g, fileTransferInfo);
                    binding.j.setText(TextFormatter.getEmptyDurationText());
                    break;
                }
                case FT_STATE_TRANSFERRED:
                case FT_STATE_POST_PROCESSING:
                case FT_STATE_SENDING: {
                    // The file has arrived, so no further progress events are needed.
                    RxUtils.unsubscribe(subscription);
                    subscription = null;
                    
                    hideViewAndResetPadding(binding.g);
                    hideViewAndClearListener(binding.c);
                    hideView(binding.a);
                    hideNullableView(binding.b);
                    
                    binding.e.setVisibility(View.VISIBLE);
    
                    // The icon side follows the transfer's own direction flag: left when incoming,
                    // right otherwise.
                    int resource = fileTransferInfo.isIncoming() ?
                                   AttributeManager.INSTANCE.getResourceId(R.attr.iconPlayPauseLeft) :
                                   AttributeManager.INSTANCE.getResourceId(R.attr.iconPlayPauseRight);
                    
                    binding.e.setImageResource(resource);
                    
                    // Attaching only here means playback is wired up only once the file is
                    // present.
                    audioController.attach(fileTransferInfo);
                    // Calls the override below, which also applies the audio-player time colours.
                    showFileTransferState(binding.k, binding.i, binding.j);
                    break;
                }
                case FT_STATE_CANCELLED_LOCALLY:
                case FT_STATE_CANCELLED_REMOTELY:
                case FT_STATE_FAILED:
                case FT_STATE_EXPIRED: {
                    // Cancellations, failures and expiry share the timeout layout.
                    showFailedState(binding, fileTransferInfo, position);
                    break;
                }
            }
        }
    }
    
    public final void showFailedState(@NonNull ChatMessageAudioIncomingBinding binding, @NonNull FileTransferInfo fileTransferInfo, int position)
    {
        RxUtils.unsubscribe(subscription);
        subscription = null;
        
        hideViewAndResetPadding(binding.g);
        hideView(binding.a);
        hideNullableView(binding.b);
        
        binding.j.setText(TextFormatter.getEmptyDurationText());
        
        // When bindOptionalAction reports that it showed an action, the play button is hidden.
        // Otherwise the button stays visible but disabled, so the audio is listed but cannot be
        // started.
        if (bindOptionalAction(binding.c, fileTransferInfo, position)) {
            binding.e.setVisibility(View.INVISIBLE);
            binding.e.setOnClickListener(null);
            
        } else {
            // Disable audio playback
            binding.e.setVisibility(View.VISIBLE);
            binding.e.setEnabled(false);
            binding.e.setOnClickListener(null);
        }
    }
    
    public final void tintPlayControls(@NonNull ImageView playPauseButton, @NonNull SeekBar progress)
    {
        // Use specific tint colors for the play/pause button and the progress bar
        final BaseChatFragment chatFragment = chatContext;
        ImageViewCompat.setImageTintList(playPauseButton, chatFragment.chatTheme.getCustomColorStateList());
        
        // mutate() gives this seek bar its own drawable state, so the colour filter does not
        // spread to other views sharing the drawable. The cast assumes a layer drawable, and the
        // null check covers a layer list without a progress layer.
        final Drawable drawable = ((LayerDrawable) progress.getProgressDrawable().mutate())
                .findDrawableByLayerId(android.R.id.progress);
        
        if (drawable != null) {
            drawable.setColorFilter(chatFragment.chatTheme.getColorFilter());
        }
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
        
        final ChatMessageAudioIncomingBinding binding = (ChatMessageAudioIncomingBinding) this.binding;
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
        // Only the byte counts and audio progress are passed on; fileId and step are unused
        // because the subscription is already filtered by id. runOnUiThread makes the view updates
        // happen on the UI thread whichever thread delivers the event.
        Runnable r = new IncomingAudioProgressRunnable(this, totalBytesTransferred, totalBytes, audioFileProgress);
        chatContext.runOnUiThread(r);
    }
    
    @Override
    public final void showFileTransferState(TextView statusView, View progressView, View timeDurationView)
    {
        // The base sets up status, progress and time views, then the time text gets the
        // audio-player colour and its selected variant.
        super.showFileTransferState(statusView, progressView, timeDurationView);
        applyTextColor((TextView) timeDurationView, R.attr.textViewAudioTimeAudioPlayerTextColor,
                R.attr.textViewAudioTimeAudioPlayerTextColorSelected);
    }
}
