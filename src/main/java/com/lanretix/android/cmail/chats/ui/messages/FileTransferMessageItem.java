/*
 * Draws one chat history entry that holds a file transfer into its bound item view, and keeps its
 * progress display current. bindViewHolder reads the FileTransferInfo from the history entry and
 * looks up parsed MMS contents in MmsCache by transfer id. It then makes two passes. The first
 * pass sets the balloon layout: a centred Lottie fallback, expiry info or a failure icon. The
 * second pass sets which buttons, progress wheel and text show, based on parse state, timeout and
 * the state's ordinal. The stored binding, position and layout listener are what the getters and
 * showPlaceholderItem later rely on, while non-XMS transfers in progress subscribe once to
 * progress events that are marshalled to the UI thread.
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
import com.dortatra.wcl.URI;
import com.dortatra.wcl.api.ConversationAPI;
import com.dortatra.wcl.sdk.filestore.FileStore;
import com.calmetra.wmc.lottiewrapper.components.WMCLottieView;
import com.calmetra.wmc.uicomponents.ProgressWheel;
import com.calmetra.wmc.uicomponents.font.FontTextView;

import java.util.Date;
import java.util.HashMap;

import unnamed.BaseChatFragment;
import unnamed.DateFormatter;
import unnamed.NavigationUtils;
import unnamed.FileTransferItemBinding;
import unnamed.FileTransferMessageBalloon;
import unnamed.FileTransferHelper;
import unnamed.ItemViewType;
import unnamed.LayoutChangeListener;
import unnamed.MmsCache;
import unnamed.MmsContents;
import unnamed.MmsParseState;
import unnamed.MmsUtils;
import unnamed.PreferenceResetTask;
import unnamed.ProgressRunnable;
import unnamed.StatusCodes;
import unnamed.TechUtils;
import unnamed.UiLog;

/**
 * This class handles message item behaviour when it contains a file transfer message
 */
public final class FileTransferMessageItem extends FileTransferMessageBalloon implements ConversationAPI.EventFileTransferProgressCallback
{
    /**
     * Adds no state of its own; the arguments go straight to the superclass.
     */
    public FileTransferMessageItem(Context context, BaseChatFragment fragment, HistoryEntry historyEntry)
    {
        super(context, fragment, historyEntry);
    }

    /**
     * Return the item type for file transfer items.
     *
     * @return Item type
     */
    @Override
    public final int getLayoutResId()
    {
        // Returns the fixed value 10 for every instance, whatever the entry's state.
        return 10;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void onAcceptButtonClick(int position, @NonNull View button, @NonNull View buttonDuplicate,
                                       @NonNull FileTransferInfo fileTransferInfo, @NonNull ProgressWheel progressWheel)
    {
        HashMap<String, Integer> mmsValues = MmsUtils.mmsMaxSizes;
        // The accept click is dropped silently when the MMS download check for the button's
        // context fails; only when it passes does the superclass handle the click.
        if (!MmsUtils.MmsHelpers.canDownloadMms(button.getContext()))
        {
            return;
        }

        super.onAcceptButtonClick(position, button, buttonDuplicate, fileTransferInfo, progressWheel);
    }

    /**
     * Called to bind the item contents onto the item view holder.
     *
     * @param data     Item view holder to bind onto
     * @param position Position of the item in the list
     */
    @Override
    public final void bindViewHolder(@NonNull ViewDataBinding data, int position)
    {
        // The cast assumes the holder was inflated from the file transfer layout, and any other
        // binding type throws ClassCastException. Storing binding and position here is what lets
        // getRecyclerView, getBalloonView, getAvatarView and showPlaceholderItem reach the current
        // views.
        FileTransferItemBinding binding = (FileTransferItemBinding) data;
        this.binding = binding;
        this.position = position;
        // Get file transfer entry
        FileTransferInfo fileTransferInfo = ((FileTransferInfo) ((HistoryEntryData) historyEntry).getData());

        FileStore.fullpath(fileTransferInfo.getFilePath());

        // Get layout inflater
        LayoutInflater inflater = LayoutInflater.from(chatContext.getActivity());

        // Attach shared recycler view pool
        binding.recyclerView.setRecycledViewPool(animationHelper.viewPool);

        // Detach adapter from recycler view
        RecyclerView recyclerView = binding.recyclerView;
        FileTransferMessageBalloon.detachAdapter(recyclerView);

        // Reset view effects and apply top padding
        RelativeLayout container = binding.container;
        // Effects are reset on each bind because RecyclerView reuses holders, which may still
        // carry an earlier item's state.
        resetViewEffects(container);
        applyTopPadding(container);

        // Apply balloon mask
        ChatMessageBalloonView balloon = binding.balloon;
        // The same alternate mask is applied again by showBalloonContent, while resetBalloonState
        // switches to mask id 0.
        applyMaskIdAlt(balloon);

        // Set incoming status
        setFileIncomingStatus(binding.incomingStatusText, fileTransferInfo);

        // Show message timestamp
        bindTextAndStatus(binding.timestampText, formatFileTimestamp(fileTransferInfo));

        // Show message sim icon
        boolean isResendAllowed = isResendAllowed(fileTransferInfo.getPeer(), StatusCodes.mapLegacyCode(fileTransferInfo.getStateReason()));
        // Resend permission is computed once from the peer and the legacy-mapped state reason,
        // then reused for both the sim icon and the status icon.
        bindSimIcon(binding.simIcon, fileTransferInfo.getPeer(), isResendAllowed);

        // Set status icon
        int statusCode = StatusCodes.fileTransferCode(fileTransferInfo);
        URI peer = fileTransferInfo.getPeer();
        WMCLottieView statusIcon = binding.statusIcon;
        // This status icon may be replaced later in the first pass, either by the Lottie fallback
        // or, for ordinal 13 with a failure reason, by status code 9.
        bindStatusIcon(statusIcon, statusCode, peer, isResendAllowed);

        // Set message status
        FontTextView stateText = binding.stateText;
        bindFileStateText(stateText, fileTransferInfo);

        // Bind balloon gestures
        bindGestureDetector(balloon);

        // Show avatar image and name
        bindAvatarAndName(binding.avatarView, balloon, binding.nameView);

        // Parts are filled only when the transfer has no failure reason. A failed transfer keeps
        // its parts list unfilled and may get failure text in the second pass instead.
        if (!MmsUtils.hasFailureReason(fileTransferInfo))
        {
            // Get MMS contents from cache
            MmsContents contents = MmsCache.getInstance().validateParts(fileTransferInfo.getId());

            // Fill message parts
            setMessagePartsUi(statusIcon.getContext(), binding.recyclerView, binding.statusIcon, fileTransferInfo, contents);
        }

        // Check if there's a valid entry in cache
        MmsContents mediaChild = MmsCache.getInstance().validateParts(fileTransferInfo.getId());
        // First pass: with no cached contents and a file path that MmsUtils does not allow, the
        // balloon is centred and the fallback shown, whatever the transfer state.
        if (mediaChild == null && !MmsUtils.isAllowedMmsPath(fileTransferInfo.getFilePath().getPath()))
        {
            addCenterRule(binding);
            showLottieFallback(statusIcon, fileTransferInfo);
        }
        else if (mediaChild != null && mediaChild.parseState == MmsParseState.INVALID_CONTENT)
        {
            // Contents that were cached but failed to parse also get the fallback icon, but no
            // centre rule is added on this path.
            showLottieFallback(statusIcon, fileTransferInfo);
        }
        else
        {
            // Handle MMS state
            switch (fileTransferInfo.getState().ordinal())
            {
                // Ordinals 4, 5 and 6 share this handling. Only when cached contents exist does
                // the balloon get expiry info. Without contents, the item falls back to the
                // centred Lottie icon.
                case 4:
                case 5:
                case 6:
                    if (mediaChild == null)
                    {
                        // MMS content not available, use lottie fallback
                        addCenterRule(binding);
                        showLottieFallback(statusIcon, fileTransferInfo);
                    }
                    else
                    {
                        showMmsExpiryInfo(binding, mediaChild);
                    }
                    break;
                case 13:
                    // For ordinal 13 with a failure reason, the balloon is moved off centre and
                    // the status icon is redrawn with code 9. Resend permission here is computed
                    // with reason 0, not the transfer's own reason.
                    if (MmsUtils.hasFailureReason(fileTransferInfo))
                    {
                        removeCenterRule(binding);
                        boolean canResend = isResendAllowed(fileTransferInfo.getPeer(), 0);
                        bindStatusIcon(statusIcon, 9, fileTransferInfo.getPeer(), canResend);
                    }
                    else
                    {
                        addCenterRule(binding);
                        showLottieFallback(statusIcon, fileTransferInfo);
                    }
                    break;
                // Ordinal 2 is handled the same way as ordinals 4 to 6.
                case 2:
                    if (mediaChild == null)
                    {
                        addCenterRule(binding);
                        showLottieFallback(statusIcon, fileTransferInfo);
                    }
                    else
                    {
                        showMmsExpiryInfo(binding, mediaChild);
                    }
                    break;
                // These ordinals always get the centred fallback, even when cached contents exist.
                case 3:
                case 10:
                    addCenterRule(binding);
                    showLottieFallback(statusIcon, fileTransferInfo);
                    break;
                case 7:
                case 9:
                case 8:
                    addCenterRule(binding);
                    // Ordinals 7, 8 and 9 lose the balloon's click listener, and no fallback icon
                    // is drawn for them.
                    balloon.setOnClickListener(null);
                    break;
                default:
                    break;
            }
        }

        // Check if MMS is being parsed or if could not be parsed
        MmsCache mediaInfo = MmsCache.getInstance();
        MmsContents currentMediaParts = mediaInfo.validateParts(fileTransferInfo.getId());
        MmsCache instance = MmsCache.getInstance();
        boolean mmsFile = FileTransferHelper.isMmsTransfer(fileTransferInfo);
        // Second pass, checked in priority order: a parse still pending (as judged by isValidEntry
        // with the MMS flag), then INVALID_CONTENT, then INVALID_MIGRATION, then timeout. The
        // state switch runs only if none of these applies.
        if (instance.isValidEntry(mmsFile, currentMediaParts))
        {
            UiLog.debug(logTag, "setFtState", "MMS is being parsed. id=" + fileTransferInfo.getId());
            showProgressState(binding, fileTransferInfo);
        }
        else if (currentMediaParts != null && currentMediaParts.parseState == MmsParseState.INVALID_CONTENT)
        {
            // The parsed text becomes the failure title.
            showTransferFailure(binding, fileTransferInfo, position, currentMediaParts.text);
        }
        else if (currentMediaParts != null && currentMediaParts.parseState == MmsParseState.INVALID_MIGRATION)
        {
            Context context = binding.expiryText.getContext();
            // A migration failure always shows the fixed failed title and message and ignores the
            // transfer's own reason.
            showFailureMessage(binding, context.getString(R.string.mms_failed_title), context.getString(R.string.mms_failed_message));
        }
        else if (fileTransferInfo.getTimeoutState() == FileTransferInfo.TimeoutState.FT_TIMEOUT_STATE_TIMEOUT)
        {
            // The title is the cached text when contents exist, else the failed title string. If
            // there is no failure reason, showTransferFailure still draws the item as delivered.
            showTransferFailure(binding, fileTransferInfo, position, currentMediaParts != null ? currentMediaParts.text : binding.expiryText.getContext().getString(R.string.mms_failed_title));
        }
        else
        {
            ImageView acceptButton = binding.acceptButton;
            ImageView openButton = binding.openButton;
            ImageView downloadButton = binding.downloadButton;
            ProgressWheel progressWheel = binding.progressWheel;
            // Check the state of the file transfer to draw it accordingly
            switch (fileTransferInfo.getState().ordinal())
            {
                // Ordinals 0, 1 and 4 hide all buttons and show progress. XMS tech gets an
                // indeterminate wheel; other techs subscribe to events and start from the current
                // transfer progress.
                case 0:
                case 4:
                case 1:
                    hideView(acceptButton);
                    hideViewAndClearListener(openButton);
                    hideNullableView(downloadButton);
                    showTextInfo(binding);
                    if (TechUtils.isXmsTech(fileTransferInfo.getTech()))
                    {
                        showIndeterminateProgress(progressWheel);
                    }
                    else
                    {
                        subscribeProgress(fileTransferInfo);
                        showTransferProgress(progressWheel, FileTransferHelper.getTransferProgress(fileTransferInfo));
                    }
                    break;
                case 2:
                    // This is the only case in this switch that calls bindFileActionClick; the
                    // wheel, open button and download button are hidden.
                    bindFileActionClick(position, acceptButton, downloadButton, fileTransferInfo, progressWheel);
                    hideViewAndResetPadding(progressWheel);
                    hideViewAndClearListener(openButton);
                    hideNullableView(downloadButton);
                    showTextInfo(binding);
                    showBalloonContent(binding);
                    break;
                case 3:
                    hideView(acceptButton);
                    hideViewAndResetPadding(progressWheel);
                    hideNullableView(downloadButton);
                    showTextInfo(binding);
                    showBalloonContent(binding);
                    // Disable open action for XMS items
                    if (TechUtils.isXmsTech(fileTransferInfo.getTech()))
                    {
                        hideViewAndClearListener(openButton);
                    }
                    else
                    {
                        // Non-XMS items get the open action bound for this position.
                        bindOptionalAction(openButton, fileTransferInfo, position);
                    }
                    break;
                // Ordinal 5 does exactly what showProgressState does, written out inline, while
                // ordinal 6 calls that method directly.
                case 5:
                    hideView(acceptButton);
                    hideViewAndClearListener(openButton);
                    showTextInfo(binding);
                    showBalloonContent(binding);
                    // Show indeterminate progress for XMS items
                    if (TechUtils.isXmsTech(fileTransferInfo.getTech()))
                    {
                        showIndeterminateProgress(progressWheel);
                        hideNullableView(downloadButton);
                    }
                    else
                    {
                        subscribeProgress(fileTransferInfo);
                        showTransferProgress(progressWheel, FileTransferHelper.getTransferProgress(fileTransferInfo));
                        bindDownloadButton(downloadButton, progressWheel, fileTransferInfo);
                    }
                    break;
                case 6:
                    showProgressState(binding, fileTransferInfo);
                    break;
                case 7:
                case 9:
                case 8:
                    // Any progress subscription is released first. Then every control is hidden
                    // and the plain parts-list layout is restored through resetBalloonState.
                    releaseSubscription();
                    hideViewAndResetPadding(progressWheel);
                    hideViewAndClearListener(openButton);
                    hideView(acceptButton);
                    hideNullableView(downloadButton);
                    showTextInfo(binding);
                    resetBalloonState(binding);
                    break;
                case 10:
                    hideView(acceptButton);
                    hideViewAndResetPadding(progressWheel);
                    hideNullableView(downloadButton);
                    showTextInfo(binding);
                    resetBalloonState(binding);
                    // Disable open action for XMS items
                    if (TechUtils.isXmsTech(fileTransferInfo.getTech()))
                    {
                        hideViewAndClearListener(openButton);
                    }
                    else
                    {
                        // Only this branch releases the subscription. XMS items never subscribe in
                        // this class, because every subscribeProgress call sits in a non-XMS
                        // branch.
                        releaseSubscription();
                        bindOptionalAction(openButton, fileTransferInfo, position);
                    }
                    break;
                case 11:
                case 12:
                case 13:
                    // Ordinals 11 to 13 go through showTransferFailure, titled by the cached text
                    // when present or else the failed title string.
                    showTransferFailure(binding, fileTransferInfo, position, currentMediaParts != null ? currentMediaParts.text : binding.expiryText.getContext().getString(R.string.mms_failed_title));
                    break;
                default:
                    break;
            }
        }

        // Apply selected mask color
        applySelectedMaskColor(balloon, position);

        LinearLayout linearLayout = binding.contentLayout;

        // The translation is reset because a recycled content layout may still carry an offset
        // from an earlier item.
        linearLayout.setTranslationX(0.0F);
        // Update content layout on recycler view layout changes
        LayoutChangeListener layoutChangeListener;
        // A new listener is added on every bind and kept in layoutChangeListener; the position and
        // the true flag are passed to it unchanged.
        recyclerView.addOnLayoutChangeListener(layoutChangeListener = new LayoutChangeListener(this, position, true, linearLayout));
        this.layoutChangeListener = layoutChangeListener;
    }

    @Nullable
    @Override
    public final RecyclerView getRecyclerView()
    {
        // Returns null until a binding has been stored by bindViewHolder.
        FileTransferItemBinding binding = (FileTransferItemBinding) this.binding;
        if (binding != null)
        {
            return binding.recyclerView;
        }
        return null;
    }

    @Override
    public final void showPlaceholderItem(@Nullable FileTransferInfo fileTransferInfo)
    {
        // Centres the balloon before the superclass draws the placeholder. This needs a stored
        // binding, since the cast and the layout params lookup both use it.
        addCenterRule((FileTransferItemBinding) binding);
        super.showPlaceholderItem(fileTransferInfo);
    }

    /**
     * Show message transfer failure. Show the failure message when a failure reason is
     * available, otherwise show the file as delivered.
     *
     * @param binding      Item view holder
     * @param transferInfo File transfer info
     * @param itemPosition Position of the item in the list
     * @param text         Failure title
     */
    public final void showTransferFailure(@NonNull FileTransferItemBinding binding, @NonNull FileTransferInfo transferInfo, int itemPosition, @NonNull String text)
    {
        // With a failure reason, the given text becomes the title and the reason description the
        // body. Without one, the item is drawn as a delivered file with its open action bound,
        // even though the callers reach this from failure paths.
        if (MmsUtils.hasFailureReason(transferInfo))
        {
            showFailureMessage(binding, text, transferInfo.getReasonDescription());
        }
        else
        {
            // Otherwise show it as a delivered file
            final ImageView button = binding.openButton;
            hideView(binding.acceptButton);
            hideViewAndResetPadding(binding.progressWheel);
            hideNullableView(binding.downloadButton);
            resetBalloonState(binding);
            showTextInfo(binding);
            bindOptionalAction(button, transferInfo, itemPosition);
        }
    }

    /**
     * Show failure text and message.
     *
     * @param binding Item view holder
     * @param title   Message title
     * @param message Message content
     */
    public final void showFailureMessage(@NonNull FileTransferItemBinding binding, @NonNull String title, @NonNull String message)
    {
        final FontTextView expiry = binding.expiryText;
        final FontTextView size = binding.sizeText;

        // Hide accept and download buttons and progress wheel
        hideView(binding.acceptButton);
        hideViewAndResetPadding(binding.progressWheel);
        hideNullableView(binding.downloadButton);

        // Show message content
        removeCenterRule(binding);
        // The centre rule is removed so the failure text sits in the normal balloon position
        // rather than the centred fallback spot.
        showBalloonContent(binding);

        // Show failure message
        expiry.setText(message);
        // The message goes into the expiry field and the title into the bubble text.
        setBubbleText(binding.bubbleText, title);

        // Show error icon and expiry text, hide size text
        expiry.setVisibility(View.VISIBLE);
        // showTextInfo makes size text visible and hides the error icon, so these lines must run
        // after any showTextInfo call on the same binding.
        size.setVisibility(View.GONE);
        binding.errorIcon.setVisibility(View.VISIBLE);
    }

    /**
     * Show transfer info (downloading or uploading)
     *
     * @param binding      Item view holder
     * @param transferInfo File transfer info
     */
    public final void showProgressState(FileTransferItemBinding binding, FileTransferInfo transferInfo)
    {
        // Used for pending MMS parses and for ordinal 6. XMS transfers get only an indeterminate
        // wheel because no progress subscription is made for them.
        hideView(binding.acceptButton);
        hideViewAndClearListener(binding.openButton);
        showTextInfo(binding);
        showBalloonContent(binding);

        // Show indeterminate progress for XMS items
        if (TechUtils.isXmsTech(transferInfo.getTech()))
        {
            showIndeterminateProgress(binding.progressWheel);
            hideNullableView(binding.downloadButton);
        }
        else
        {
            subscribeProgress(transferInfo);
            showTransferProgress(binding.progressWheel, FileTransferHelper.getTransferProgress(transferInfo));
            bindDownloadButton(binding.downloadButton, binding.progressWheel, transferInfo);
        }
    }

    /**
     * Show MMS expiry according to expired time
     *
     * @param binding      Item view holder
     * @param mediaContent MMS contents
     */
    public static void showMmsExpiryInfo(@NonNull FileTransferItemBinding binding, @NonNull MmsContents mediaContent)
    {
        // Static, so it works only through the binding: the balloon is taken off centre and the
        // expiry, size and bubble text are filled. new Date reads expiryTime as epoch
        // milliseconds, which are formatted and passed as the single argument of
        // chat_bubble_mms_expire; sizeBytes is formatted the same way into mms_entry_size_text.
        removeCenterRule(binding);
        Object[] objectArray;
        final FontTextView bubble = binding.bubbleText;
        final Context context = bubble.getContext();
        final FontTextView expiry = binding.expiryText;
        expiry.setVisibility(View.VISIBLE);
        bubble.setVisibility(View.VISIBLE);
        final FontTextView size = binding.sizeText;
        size.setVisibility(View.VISIBLE);
        objectArray = new Object[1];
        Object[] objectArray1 = new Object[1];
        objectArray1[0] = DateFormatter.formatDate(context, new Date(mediaContent.expiryTime));
        expiry.setText(context.getString(R.string.chat_bubble_mms_expire, objectArray1));
        objectArray[0] = NavigationUtils.formatFileSize(context, mediaContent.sizeBytes);
        size.setText(context.getString(R.string.mms_entry_size_text, objectArray));
        setBubbleText(bubble, mediaContent.text);
    }

    /**
     * Shows expiry and size text and hides the error icon; the bubble text and preview are left as
     * they are.
     */
    public static void showTextInfo(FileTransferItemBinding binding)
    {
        binding.expiryText.setVisibility(View.VISIBLE);
        binding.sizeText.setVisibility(View.VISIBLE);
        binding.errorIcon.setVisibility(View.GONE);
    }

    public final void showBalloonContent(FileTransferItemBinding binding)
    {
        // Swaps the parts list for the preview look: the recycler is hidden, the preview and text
        // fields are shown and the alternate mask is painted. resetBalloonState reverses each of
        // these steps.
        binding.recyclerView.setVisibility(View.GONE);
        binding.previewContainer.setVisibility(View.VISIBLE);
        binding.bubbleText.setVisibility(View.VISIBLE);
        binding.sizeText.setVisibility(View.VISIBLE);
        binding.expiryText.setVisibility(View.VISIBLE);
        ChatMessageBalloonView balloon = binding.balloon;
        applyMaskIdAlt(balloon);
        balloon.setPaintMask(true);
    }

    public static void removeCenterRule(FileTransferItemBinding binding)
    {
        // The params are fetched, changed and set back so the rule change takes effect in the next
        // layout. The cast assumes balloonContainer sits in a RelativeLayout.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) binding.balloonContainer.getLayoutParams();
        layoutParams.removeRule(RelativeLayout.CENTER_IN_PARENT);
        binding.balloonContainer.setLayoutParams(layoutParams);
    }

    public static void resetBalloonState(FileTransferItemBinding binding)
    {
        // Inverse of showBalloonContent: the parts list is shown again, the preview and text
        // fields are hidden, and mask id 0 is set with mask painting off.
        binding.recyclerView.setVisibility(View.VISIBLE);
        binding.previewContainer.setVisibility(View.GONE);
        binding.bubbleText.setVisibility(View.GONE);
        binding.sizeText.setVisibility(View.GONE);
        binding.expiryText.setVisibility(View.GONE);
        ChatMessageBalloonView balloon = binding.balloon;
        balloon.setMaskId(0);
        balloon.setPaintMask(false);
    }

    public static void addCenterRule(FileTransferItemBinding binding)
    {
        // Counterpart of removeCenterRule; adding a rule that is already set just sets it again,
        // so both passes may call this for one bind.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) binding.balloonContainer.getLayoutParams();
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        binding.balloonContainer.setLayoutParams(layoutParams);
    }

    public final void subscribeProgress(FileTransferInfo transferInfo)
    {
        // Subscribes at most once per item. While eventSubscription is non-null, later calls do
        // nothing, which lets every progress branch in bindViewHolder call this. Events are
        // filtered to this transfer's id.
        if (eventSubscription == null)
        {
            eventSubscription = PreferenceResetTask.conversationApi().subscribeFilteredFileTransferProgressEvent(this, transferInfo.getId());
        }
    }

    @Nullable
    @Override
    public final View getBalloonView(@NonNull MotionEvent event)
    {
        // Returns null before a bind. The event is not read, so any touch maps to the whole
        // balloon view.
        FileTransferItemBinding binding = (FileTransferItemBinding) this.binding;
        if (binding == null)
        {
            return null;
        }
        return binding.balloon;
    }

    /**
     * Callback to be executed when a file transfer progress is received
     *
     * @param requestId       The request Id.
     * @param transferredSize Amount of bytes uploaded
     * @param totalSize       Total bytes to be uploaded
     * @param step            The file transfer progress step
     * @param subprogressSize The file transfer subprogress values
     */
    @Override
    public final void onEventFileTransferProgress(int requestId, final long transferredSize, final long totalSize, FileTransferDefinitions.FileTransferProgressStep step, Pair<Long, Long> subprogressSize)
    {
        // Views are updated only on the UI thread, so the sizes and subprogress go to a
        // ProgressRunnable posted through chatContext; the request id and step are not used.
        ProgressRunnable runnable = new ProgressRunnable(this, transferredSize, totalSize, subprogressSize);
        chatContext.runOnUiThread(runnable);
    }

    @ItemViewType
    @Nullable
    @Override
    public final ImageView getAvatarView()
    {
        // Returns the status icon from the binding, not binding.avatarView, or null before a bind.
        FileTransferItemBinding binding = (FileTransferItemBinding) this.binding;
        if (binding == null)
        {
            return null;
        }
        return binding.statusIcon;
    }
}
