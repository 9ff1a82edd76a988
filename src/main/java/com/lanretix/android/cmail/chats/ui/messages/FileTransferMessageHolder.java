/*
 * Binds a file-transfer history entry into an MMS-style outgoing row. It reads the entry's
 * FileTransferInfo, styles the balloon, timestamp, SIM and status icons, then uses the MmsCache
 * entry to choose between a parsing spinner, one of several failure views, and the message-parts
 * list. For transfers that are not xMS, it then sets the progress wheel, download button and
 * cancel button from the timeout state and the transfer state. It subscribes to filtered progress
 * events while a transfer is active and releases that subscription when the transfer ends.
 * Progress events reach the UI through a MessageScrollRunnable posted to the fragment's UI thread.
 */
package com.lanretix.android.cmail.chats.ui.messages;

import android.content.Context;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lanretix.android.cmail.R;
import com.dortatra.wcl.FileTransferDefinitions;
import com.dortatra.wcl.FileTransferInfo;
import com.dortatra.wcl.HistoryEntry;
import com.dortatra.wcl.HistoryEntryData;
import com.dortatra.wcl.api.ConversationAPI;
import com.dortatra.wcl.sdk.filestore.FileStore;
import com.calmetra.wmc.uicomponents.ProgressWheel;

import unnamed.AttributeManager;
import unnamed.BaseChatFragment;
import unnamed.ChatMessageMmsOutgoingBinding;
import unnamed.FileTransferHelper;
import unnamed.FileTransferMessageBalloon;
import unnamed.ItemViewType;
import unnamed.LayoutChangeListener;
import unnamed.MessageScrollRunnable;
import unnamed.MmsCache;
import unnamed.MmsContents;
import unnamed.MmsParseState;
import unnamed.MmsUtils;
import unnamed.PreferenceResetTask;
import unnamed.StatusCodes;
import unnamed.TechUtils;
import unnamed.UiLog;

/**
 * Row holder for file transfers using the ChatMessageMmsOutgoingBinding layout. It is also the
 * callback that subscribeProgress registers, so it receives progress only for the transfer id it
 * bound.
 */
public final class FileTransferMessageHolder extends FileTransferMessageBalloon implements ConversationAPI.EventFileTransferProgressCallback
{
    public FileTransferMessageHolder(Context context, BaseChatFragment host, HistoryEntry historyEntry)
    {
        super(context, host, historyEntry);
    }

    /**
     * Only slot id -1 counts as disabled; every other value, including 0, is treated as usable.
     */
    @Override
    public final boolean isSimSlotDisabled(int slotId)
    {
        return slotId == -1;
    }

    @Override
    @ItemViewType
    public final int getLayoutResId()
    {
        // The adapter uses this layout identifier; bindViewHolder and the getters cast whatever
        // binding it produces to ChatMessageMmsOutgoingBinding.
        return 11;
    }

    @Nullable
    @Override
    @ItemViewType
    public final ImageView getAvatarView()
    {
        // The lottie status view serves as the avatar. The result is null while no binding is
        // stored.
        ChatMessageMmsOutgoingBinding binding = (ChatMessageMmsOutgoingBinding) this.binding;

        if (binding == null)
        {
            return null;
        }

        return binding.lottieView;
    }

    @Override
    @Nullable
    public final View getBalloonView(@NonNull MotionEvent event)
    {
        // The event is not inspected: the whole balloon is returned wherever the touch landed.
        ChatMessageMmsOutgoingBinding binding = (ChatMessageMmsOutgoingBinding) this.binding;

        if (binding == null)
        {
            return null;
        }

        return binding.balloonView;
    }

    @Nullable
    @Override
    public final RecyclerView getRecyclerView()
    {
        ChatMessageMmsOutgoingBinding itemBinding = (ChatMessageMmsOutgoingBinding) binding;
        if (itemBinding != null)
        {
            return itemBinding.recyclerView;
        }
        return null;
    }

    @Override
    public final void bindViewHolder(@NonNull ViewDataBinding db, int position)
    {
        // Binding and position are stored first so the getters and later progress updates reach
        // this row's current views.
        final ChatMessageMmsOutgoingBinding binding = (ChatMessageMmsOutgoingBinding) db;
        this.binding = binding;
        this.position = position;

        // The entry must be a HistoryEntryData wrapping a FileTransferInfo; any other payload
        // fails this cast with ClassCastException.
        final FileTransferInfo info = (FileTransferInfo) ((HistoryEntryData) historyEntry).getData();
        final String fullFilePath = FileStore.fullpath(info.getFilePath());

        final Context context = this.chatContext.getActivity();
        final LayoutInflater inflater = LayoutInflater.from(context);

        final RecyclerView recyclerView = binding.recyclerView;

        if (recyclerView != null)
        {
            // The row shares the helper's view pool and detaches any adapter left from a previous
            // bind, so parts from an earlier message do not stay attached.
            recyclerView.setRecycledViewPool(animationHelper.viewPool);
            detachAdapter(recyclerView);
        }

        final RelativeLayout contentLayout = binding.contentLayout;
        resetViewEffects(contentLayout);
        applyTopPadding(contentLayout);

        final ChatMessageBalloonView balloon = binding.balloonView;
        applyMaskIdAlt(balloon);
        hideStatusIcon(binding.statusText);

        bindTextAndStatus(binding.simCardText, formatFileTimestamp(info));

        // Resend permission is derived once, from the peer and the state reason mapped through
        // mapLegacyCode. Both the SIM icon and the status icon use it.
        boolean isResendAllowed = BaseChatMessage.isResendAllowed(info.getPeer(), StatusCodes.mapLegacyCode(info.getStateReason()));

        bindSimIcon(binding.mediaIcon, info.getPeer(), isResendAllowed);
        bindStatusIcon(binding.lottieView, StatusCodes.fileTransferCode(info), info.getPeer(), isResendAllowed);
        bindFileStateText(binding.titleText, info);
        bindGestureDetector(balloon);

        applyGroupMask(balloon);

        final MmsCache mmsCache = MmsCache.getInstance();
        // validateParts gives the cached parse result for this transfer id, or null when none is
        // cached. The failure branch below handles the null case separately.
        final MmsContents mmsEntry = mmsCache.validateParts(info.getId());

        // While the MMS is still being parsed, the row shows only a centred indeterminate wheel
        // over a masked balloon. It returns before text, parts or transfer controls are bound.
        if (MmsCache.isValidEntry(FileTransferHelper.isOutgoing(info), mmsEntry)) // MMS is being parsed
        {
            UiLog.debug(logTag, "onBindViewHolder", "MMS is being parsed. id=" + info.getId());

            final View frameLayout = binding.frameContainer;
            final ProgressWheel progressWheel = binding.progressWheel;

            final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) frameLayout.getLayoutParams();
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            frameLayout.setLayoutParams(layoutParams);

            balloon.setPaintMask(true);
            showIndeterminateProgress(progressWheel);

            return;
        }

        // This undoes the parsing layout (the mask and the centring rule), which a recycled row
        // may still carry from an earlier bind.
        balloon.setPaintMask(false);

        final RelativeLayout.LayoutParams frameParams = (RelativeLayout.LayoutParams) binding.frameContainer.getLayoutParams();
        frameParams.removeRule(RelativeLayout.CENTER_IN_PARENT);
        binding.frameContainer.setLayoutParams(frameParams);

        // Handle files error
        if (MmsUtils.hasFailureReason(info))
        {
            // On failure: with no cache entry, a placeholder is shown. With invalid content, the
            // lottie fallback is shown. Otherwise the failure text appears with the cached MMS
            // text in the bubble.
            if (mmsEntry == null)
            {
                showPlaceholderItem(info);
            }
            else if (mmsEntry.parseState == MmsParseState.INVALID_CONTENT) // Invalid content: present a default view
            {
                showLottieFallback(binding.lottieView, info);
            }
            else
            {
                showFailedMessage(binding, info.getReasonDescription(), false);
                setBubbleText(binding.timeText, mmsEntry.text);
            }
        }
        else
        {
            // Reset MMS layout
            binding.footerLayout.setVisibility(View.GONE);
            binding.subtitleText.setVisibility(View.GONE);
            binding.rightIcon.setVisibility(View.GONE);

            binding.frameContainer.setVisibility(View.VISIBLE);

            // A migration failure reuses the failed layout with showOptionals true, so
            // frameContainer stays visible whatever the hide-actions attribute says.
            if (mmsEntry != null && mmsEntry.parseState == MmsParseState.INVALID_MIGRATION)
            {
                final Context textContext = binding.timeText.getContext();
                showFailedMessage(binding, textContext.getString(R.string.mms_failed_message), true);
                setBubbleText(binding.timeText, textContext.getString(R.string.mms_failed_title));
            }
            else
            {
                setMessagePartsUi(binding.lottieView.getContext(), binding.recyclerView, binding.lottieView, info, mmsEntry);
            }
        }

        applySelectedMaskColor(balloon, position);

        final LinearLayout infoContainer = binding.infoContainer;
        infoContainer.setTranslationX(0);

        // Each bind stores a new LayoutChangeListener, built with this position and the
        // infoContainer whose translation was just reset to 0.
        recyclerView.addOnLayoutChangeListener(layoutChangeListener = new LayoutChangeListener(this, position, false, infoContainer));

        // xMS transfers have no progress or download controls, so binding stops here and the state
        // switch is skipped.
        if (TechUtils.isXmsTech(info.getTech()))
        {
            // Hide progress and download button
            hideViewAndResetPadding(binding.progressWheel);
            hideNullableView(binding.leftIcon);
            return;
        }

        final ProgressWheel progressWheel = binding.progressWheel;
        final ImageView download = binding.leftIcon;
        final ImageView cancelBtn = binding.statusIcon;

        // A timed-out transfer first drops its progress subscription. Outgoing rows hide the wheel
        // and the download button; incoming rows keep an indeterminate wheel with the download
        // button bound. The cancel button is hidden in both cases.
        if (info.getTimeoutState() == FileTransferInfo.TimeoutState.FT_TIMEOUT_STATE_TIMEOUT)
        {
            releaseSubscription();

            if (FileTransferHelper.isOutgoing(info))
            {
                hideViewAndResetPadding(progressWheel);
                hideNullableView(download);
            }
            else
            {
                showIndeterminateProgress(progressWheel);
                bindDownloadButton(download, progressWheel, info);
            }
            hideViewAndClearListener(cancelBtn);
            return;
        }

        // Failed, expired and cancelled states release progress and offer at most an optional
        // action. Active states subscribe and show progress. Post-processing, sending and
        // transferred release the subscription and hide every control.
        switch (info.getState())
        {
            case FT_STATE_FAILED:
            case FT_STATE_EXPIRED:
            case FT_STATE_CANCELLED_LOCALLY:
            case FT_STATE_CANCELLED_REMOTELY:
            {
                releaseSubscription();
                hideViewAndResetPadding(progressWheel);
                hideNullableView(download);
                // bindOptionalAction reports whether it put an action on the cancel button; when
                // it returns false, the button is hidden and its listener cleared.
                if (!bindOptionalAction(cancelBtn, info, position))
                {
                    hideViewAndClearListener(cancelBtn);
                }
            }
            break;
            case FT_STATE_IDLE:
            case FT_STATE_PRE_PROCESSING:
            {
                subscribeProgress(info);
                showTransferProgress(progressWheel, getFileTransferState(info));
                hideViewAndClearListener(cancelBtn);
                bindDownloadButton(download, progressWheel, info);
            }
            break;
            case FT_STATE_CONNECTING:
            {
                subscribeProgress(info);
                // Connecting reads its wheel value from FileTransferHelper.getTransferProgress,
                // while idle, pre-processing and transferring use getFileTransferState.
                showTransferProgress(progressWheel, FileTransferHelper.getTransferProgress(info));
                hideViewAndClearListener(cancelBtn);
                bindDownloadButton(download, progressWheel, info);
            }
            break;
            case FT_STATE_PENDING_ACCEPT:
            case FT_STATE_TRANSFER_QUEUE:
            {
                // Pending-accept and queued states show an indeterminate wheel without subscribing
                // to progress.
                showIndeterminateProgress(progressWheel);
                hideViewAndClearListener(cancelBtn);
                bindDownloadButton(download, progressWheel, info);
            }
            break;
            case FT_STATE_TRANSFERRING:
            {
                subscribeProgress(info);
                showTransferProgress(progressWheel, getFileTransferState(info));
                hideViewAndClearListener(cancelBtn);
                bindDownloadButton(download, progressWheel, info);
            }
            break;
            case FT_STATE_PENDING_RESUME:
            {
                hideViewAndResetPadding(progressWheel);
                hideNullableView(download);
                // As in the failed case, the cancel button is hidden when no optional action
                // applies.
                if (!bindOptionalAction(cancelBtn, info, position))
                {
                    hideViewAndClearListener(cancelBtn);
                }
            }
            break;
            case FT_STATE_POST_PROCESSING:
            case FT_STATE_SENDING:
            case FT_STATE_TRANSFERRED:
            {
                // Once data has been handed on or fully transferred, progress is no longer needed,
                // so the subscription is released and all transfer controls are hidden.
                releaseSubscription();
                hideViewAndResetPadding(progressWheel);
                hideViewAndClearListener(cancelBtn);
                hideNullableView(download);
            }
            break;
        }
    }

    /**
     * A subscription is created only while eventSubscription is null, so rebinding an active row
     * does not register a second callback. The filter limits events to this transfer id.
     */
    public final void subscribeProgress(FileTransferInfo info)
    {
        if (eventSubscription == null)
        {
            eventSubscription = PreferenceResetTask.conversationApi().subscribeFilteredFileTransferProgressEvent(this, info.getId());
        }
    }

    /**
     * Switches the row to its failure layout: the parts list is hidden and the footer, text,
     * subtitle (set to error) and right icon are shown. The frame container is hidden only when
     * showOptionals is false and the theme attribute is true; for example, false with the
     * attribute false keeps it visible.
     */
    public final void showFailedMessage(@NonNull ChatMessageMmsOutgoingBinding binding, @NonNull String error, boolean showOptionals)
    {
        binding.recyclerView.setVisibility(View.GONE);
        binding.footerLayout.setVisibility(View.VISIBLE);
        binding.timeText.setVisibility(View.VISIBLE);
        binding.subtitleText.setVisibility(View.VISIBLE);
        binding.rightIcon.setVisibility(View.VISIBLE);
        binding.subtitleText.setText(error);

        boolean hideActions = AttributeManager.INSTANCE.getBooleanAttribute(R.attr.hide_actions_for_failed_outgoing_mms);
        binding.frameContainer.setVisibility(showOptionals || !hideActions ? View.VISIBLE : View.GONE);

        ChatMessageBalloonView balloon = binding.balloonView;

        applyMaskIdAlt(balloon);
        balloon.setPaintMask(true);
    }

    /**
     * The id and step are not used. The byte counts and pair are wrapped in a
     * MessageScrollRunnable and run on the fragment's UI thread, since the views may only be
     * touched there.
     */
    @Override
    public final void onEventFileTransferProgress(int id, long received, long bytesToReceive, FileTransferDefinitions.FileTransferProgressStep currentStep, Pair<Long, Long> pair)
    {
        MessageScrollRunnable messageScrollRunnable = new MessageScrollRunnable(this, received, bytesToReceive, pair);
        chatContext.runOnUiThread(messageScrollRunnable);
    }
}
