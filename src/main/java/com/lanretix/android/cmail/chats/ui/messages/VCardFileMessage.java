/*
 * Renders a file-transfer message whose file holds vCards, and follows the transfer state.
 * bindViewHolder shows a placeholder contact, then tags the title view with the file path. It then
 * draws cached vCards at once or starts a load with a VCardLoadCallback. drawVCards compares that
 * tag with the path, so a result that arrives after the view was rebound is dropped. Next, the
 * timeout flag, a failure status code and the transfer state decide which of the progress wheel
 * and the download, accept and options buttons show. Progress events are posted to the UI thread
 * as ChatMessagesUpdateTask.
 */
package com.lanretix.android.cmail.chats.ui.messages;

import android.content.Context;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.databinding.ViewDataBinding;

import com.lanretix.android.cmail.R;
import com.dortatra.wcl.FileTransferDefinitions;
import com.dortatra.wcl.FileTransferInfo;
import com.dortatra.wcl.HistoryEntry;
import com.dortatra.wcl.HistoryEntryData;
import com.dortatra.wcl.sdk.filestore.FileStore;
import com.dortatra.wcl.vcard.VCard;
import com.calmetra.wmc.uicomponents.font.FontTextView;

import java.util.List;

import unnamed.AttributeManager;
import unnamed.BaseChatFragment;
import unnamed.ChatMessagesUpdateTask;
import unnamed.NavigationUtils;
import unnamed.ImageLoaderProvider;
import unnamed.ItemLayoutBinding;
import unnamed.ItemViewType;
import unnamed.StatusCodes;
import unnamed.UiLog;
import unnamed.UriChecks;
import unnamed.VCardBaseItem;
import unnamed.VCardBinding;
import unnamed.VCardClickListener;
import unnamed.VCardLoadCallback;
import unnamed.VCardManager;

public final class VCardFileMessage extends VCardBaseItem {

    public VCardFileMessage(Context context, BaseChatFragment chatFragment, HistoryEntry historyEntry) {
        super(context, chatFragment, historyEntry);
    }

    @Override
    @ItemViewType
    public int getLayoutResId() {
        return 15;
    }

    @Override
    public void bindViewHolder(@NonNull ViewDataBinding binding, int position) {
        // The binding keeps this item's views for getBalloonView, getAvatarView and bindVCardList,
        // which read binding later and return early or null while it is unset.
        VCardBinding vcardBinding = (VCardBinding) binding;
        this.binding = vcardBinding;
        this.position = position;

        // The history entry is assumed to carry a FileTransferInfo; any other payload fails this
        // cast.
        FileTransferInfo fileTransferInfo = (FileTransferInfo) ((HistoryEntryData) historyEntry).getData();

        // The same code drives the status icon and the failure check that comes before the state
        // switch.
        int statusCode = StatusCodes.fileTransferCode(fileTransferInfo);

        resetViewEffects(vcardBinding.container);
        applyTopPadding(vcardBinding.container);

        ChatMessageBalloonView chatMessageBalloonView = vcardBinding.balloonView;

        applyMaskIdAlt(chatMessageBalloonView);
        applySelectedMaskColor(chatMessageBalloonView, position);

        // The placeholder is drawn first so the bubble has content whether or not vCards arrive;
        // drawVCards replaces it later.
        showDefaultVCard(vcardBinding, fileTransferInfo);

        // Set the tag with the filename, to make sure only update the view when
        // the cached vCard ids correspond to the filename of this bubble.
        vcardBinding.titleView.setTag(fileTransferInfo.getFilePath());

        // Try retrieve vCards from cache.
        VCardManager vCardManager = ImageLoaderProvider.get();
        // A null result means nothing is cached and triggers a load. An empty list is a cached
        // result, and drawVCards then keeps the placeholder.
        List<VCard> vCardItems = vCardManager.getVCardsFromCache(FileStore.fullpath(fileTransferInfo.getFilePath()));
        if (vCardItems != null) {
            drawVCards(vcardBinding, fileTransferInfo, vCardItems);
        } else {
            // Retrieve vCards
            ImageLoaderProvider.get().loadVCards(FileStore.fullpath(fileTransferInfo.getFilePath()),
                    new VCardLoadCallback(this, vcardBinding, fileTransferInfo));
        }

        hideStatusIcon(vcardBinding.timeView);
        bindTextAndStatus(vcardBinding.subtitleView, formatFileTimestamp(fileTransferInfo));

        // File transfers map their reason with mapLegacyCode before the resend check.
        final int stateReason = StatusCodes.mapLegacyCode(fileTransferInfo.getStateReason());
        boolean resendAllowed = isResendAllowed(fileTransferInfo.getPeer(), stateReason);

        bindSimIcon(vcardBinding.statusView, fileTransferInfo.getPeer(), resendAllowed);
        bindStatusIcon(vcardBinding.iconView, statusCode, fileTransferInfo.getPeer(), resendAllowed);
        bindMegaphoneIcon(vcardBinding.actionView);
        bindFileStateText(vcardBinding.timeStampView, fileTransferInfo);

        bindGestureDetector(chatMessageBalloonView);
        applyGroupMask(chatMessageBalloonView);

        // Check for the Timeout state
        if (fileTransferInfo.getTimeoutState() == FileTransferInfo.TimeoutState.FT_TIMEOUT_STATE_TIMEOUT) {

            // In the timeout branch the progress subscription is dropped before any view is
            // chosen, whether the file is present or not.
            unsubscribeProgress();

            // If the file is already available there is nothing to wait for, so the wheel and
            // download button are hidden. Otherwise the wheel spins and the download button is
            // bound.
            if (UriChecks.isFileAvailable(fileTransferInfo)) {
                hideViewAndResetPadding(vcardBinding.progressWheel);
                hideNullableView(vcardBinding.downloadButton);
            } else {
                // Show a progress bar while we wait for a state update from the stack.
                showIndeterminateProgress(vcardBinding.progressWheel);
                bindDownloadButton(vcardBinding.downloadButton, vcardBinding.progressWheel, fileTransferInfo);
            }

            hideView(vcardBinding.acceptButton);
            hideViewAndClearListener(vcardBinding.optionsButton);

        } else if (StatusCodes.isFailureCode(statusCode)) {
            // Failure codes take priority over the state switch. This is checked after the timeout
            // branch, so a timed-out transfer never gets here.
            showErrorState(vcardBinding, fileTransferInfo, position);
        } else {
            // Each state sets every control itself. The default case leaves the progress and
            // button views as they are.
            switch (fileTransferInfo.getState()) {
                case FT_STATE_PENDING_ACCEPT: {
                    hideViewAndResetPadding(vcardBinding.progressWheel);
                    hideViewAndClearListener(vcardBinding.optionsButton);
                    hideNullableView(vcardBinding.downloadButton);

                    // Pending accept hides progress, options and download, then wires the accept
                    // and download clicks together with the wheel.
                    bindFileActionClick(position, vcardBinding.acceptButton, vcardBinding.downloadButton, fileTransferInfo, vcardBinding.progressWheel);
                    break;
                }
                case FT_STATE_PENDING_RESUME:
                    hideViewAndResetPadding(vcardBinding.progressWheel);
                    hideNullableView(vcardBinding.downloadButton);
                    hideView(vcardBinding.acceptButton);
                    bindOptionalAction(vcardBinding.optionsButton, fileTransferInfo, position);
                    break;
                case FT_STATE_TRANSFERRED:
                case FT_STATE_SENDING:
                case FT_STATE_POST_PROCESSING: {
                    hideViewAndResetPadding(vcardBinding.progressWheel);

                    // Show the options button only if there are valid available actions.
                    if (bindOptionalAction(vcardBinding.optionsButton, fileTransferInfo, position)) {
                        // Hide the fallback avatar while the options button is shown.
                        vcardBinding.fileIconView.setVisibility(View.INVISIBLE);
                    } else {
                        // With no actions to offer, the progress subscription is dropped along
                        // with the options button.
                        unsubscribeProgress();
                        hideViewAndClearListener(vcardBinding.optionsButton);
                    }

                    hideView(vcardBinding.acceptButton);
                    hideNullableView(vcardBinding.downloadButton);
                    break;
                }
                case FT_STATE_TRANSFER_QUEUE: {
                    // Queued transfers get an indeterminate wheel and no progress subscription,
                    // unlike the transferring and connecting states.
                    showIndeterminateProgress(vcardBinding.progressWheel);
                    hideViewAndClearListener(vcardBinding.optionsButton);

                    hideView(vcardBinding.acceptButton);

                    bindDownloadButton(vcardBinding.downloadButton, vcardBinding.progressWheel, fileTransferInfo);
                    break;
                }
                case FT_STATE_TRANSFERRING: {
                    subscribeProgress(fileTransferInfo);
                    showTransferProgress(vcardBinding.progressWheel, getFileTransferState(fileTransferInfo));
                    hideViewAndClearListener(vcardBinding.optionsButton);
                    hideView(vcardBinding.acceptButton);
                    bindDownloadButton(vcardBinding.downloadButton, vcardBinding.progressWheel, fileTransferInfo);
                    break;
                }
                case FT_STATE_PRE_PROCESSING:
                // Idle and pre-processing are handled exactly like TRANSFERRING: subscribe, then
                // show the computed transfer progress.
                case FT_STATE_IDLE: {
                    subscribeProgress(fileTransferInfo);
                    showTransferProgress(vcardBinding.progressWheel, getFileTransferState(fileTransferInfo));
                    hideViewAndClearListener(vcardBinding.optionsButton);
                    hideView(vcardBinding.acceptButton);
                    bindDownloadButton(vcardBinding.downloadButton, vcardBinding.progressWheel, fileTransferInfo);
                    break;
                }
                case FT_STATE_CONNECTING: {
                    subscribeProgress(fileTransferInfo);
                    // Connecting takes its progress value from getConnectingProgress instead of
                    // getFileTransferState.
                    showTransferProgress(vcardBinding.progressWheel, UriChecks.getConnectingProgress(fileTransferInfo));
                    hideViewAndClearListener(vcardBinding.optionsButton);
                    hideView(vcardBinding.acceptButton);
                    bindDownloadButton(vcardBinding.downloadButton, vcardBinding.progressWheel, fileTransferInfo);
                    break;
                }
                case FT_STATE_CANCELLED_LOCALLY:
                case FT_STATE_CANCELLED_REMOTELY:
                case FT_STATE_EXPIRED:
                // Cancelled, expired and failed states share the error view used for failure
                // status codes.
                case FT_STATE_FAILED: {
                    showErrorState(vcardBinding, fileTransferInfo, position);
                    break;
                }
                default:
                    break;
            }
        }
    }

    /**
     * Stops progress updates, hides the wheel, download and accept controls, and keeps the options
     * button only when bindOptionalAction reports actions. The file icon is set INVISIBLE in that
     * case, so it keeps its space.
     */
    public void showErrorState(VCardBinding binding, FileTransferInfo fileTransferInfo, int position) {
        unsubscribeProgress();
        hideViewAndResetPadding(binding.progressWheel);

        hideNullableView(binding.downloadButton);
        hideView(binding.acceptButton);

        // Show the options button only if there are valid available actions.
        if (bindOptionalAction(binding.optionsButton, fileTransferInfo, position)) {
            // Hide the fallback avatar while the options button is shown.
            binding.fileIconView.setVisibility(View.INVISIBLE);
        } else {
            hideViewAndClearListener(binding.optionsButton);
        }
    }

    @UiThread
    public void showDefaultVCard(@NonNull VCardBinding vcardBinding, @NonNull FileTransferInfo fileTransferInfo) {
        // Restores the placeholder in both directions: it hides the vCard list and count and shows
        // the title and size again. This way a recycled bubble that once drew vCards returns to a
        // single default contact.
        vcardBinding.fileIconView.setImageResource(AttributeManager.INSTANCE.getResourceId(R.attr.imageViewVCardShareBalloonIcon));

        vcardBinding.vcardsContainer.setVisibility(View.GONE);
        vcardBinding.contactsCountView.setVisibility(View.GONE);

        FontTextView titleView = vcardBinding.titleView;
        titleView.setVisibility(View.VISIBLE);
        titleView.setText(chatContext.getString(R.string.vcard_default_contact_name));

        FontTextView timeView = vcardBinding.fileSizeView;
        timeView.setText(NavigationUtils.formatFileSize(timeView.getContext(), fileTransferInfo.getFileSize()));
        timeView.setVisibility(View.VISIBLE);

        // Passes false where bindVCardList passes hasAvailableActions.
        VCardBaseItem.setTransferStateIcon(vcardBinding.fileIconView, fileTransferInfo, false);
    }

    public void drawVCards(@NonNull VCardBinding vcardBinding, @NonNull FileTransferInfo fileTransferInfo, @NonNull List<VCard> vcards) {

        // Make sure that the view still shows the same file
        if (!fileTransferInfo.getFilePath().equals(vcardBinding.titleView.getTag())) {
            return;
        }

        // An empty vCard list falls back to the placeholder rather than an empty container.
        if (vcards.isEmpty()) {
            showDefaultVCard(vcardBinding, fileTransferInfo);
            return;
        }

        final String TAG = "drawVCardsUI";
        UiLog.debug(logTag, TAG, "Disappear");

        // The placeholder views are hidden before the list container is shown, so the two never
        // appear together.
        vcardBinding.fileSizeView.setVisibility(View.GONE);
        vcardBinding.titleView.setVisibility(View.GONE);
        vcardBinding.fileIconView.setVisibility(View.INVISIBLE);

        vcardBinding.vcardsContainer.setVisibility(View.VISIBLE);

        bindVCardList(vcardBinding.firstVcard, vcardBinding.secondVcard, vcardBinding.thirdVcard, vcardBinding.contactsCountView, vcards, fileTransferInfo);
    }

    @Override
    @UiThread
    public void bindVCardList(@NonNull ItemLayoutBinding item1BindingView, @NonNull ItemLayoutBinding item2BindingView, @NonNull ItemLayoutBinding item3BindingView,
                            @NonNull TextView extraTextView, @NonNull List vcards, @NonNull FileTransferInfo fileTransferInfo) {
        // Works on the stored binding, not only the arguments, and does nothing until
        // bindViewHolder has stored one.
        VCardBinding vcardBinding = (VCardBinding) binding;
        if (vcardBinding == null) {
            return;
        }

        final RelativeLayout.LayoutParams vCardImageLayoutParams = (RelativeLayout.LayoutParams) vcardBinding.contactsCountView.getLayoutParams();

        boolean isSingleVCard = vcards.size() == 1;
        boolean hasAvailableActions = hasAvailableActions();
        // && binds tighter than ||, so this reads as (more than one vCard and file not available
        // and not a group URI) or actions available. For example, three vCards with the file
        // present and no actions go to the list branch; one vCard with actions goes to the summary
        // branch.
        if (isSingleVCard == false && !UriChecks.isFileAvailable(fileTransferInfo) && !UriChecks.isGroupUri(historyEntry.getURI()) || hasAvailableActions) {
            vcardBinding.vcardsContainer.setVisibility(View.GONE);

            // The title is the default contact name for exactly one vCard and the contacts label
            // otherwise.
            vcardBinding.titleView.setText(vcards.size() == 1 ? R.string.vcard_default_contact_name : R.string.tab_contacts);
            vcardBinding.titleView.setVisibility(View.VISIBLE);

            extraTextView.setVisibility(View.VISIBLE);
            // The count is passed both as the plural quantity and as the format argument. With 4
            // vCards, the form for 4 is chosen and 4 is put into it.
            extraTextView.setText(chatContext.getResources().getQuantityString(R.plurals.chat_vcard_contacts_num, vcards.size(), vcards.size()));
            final String path = FileStore.fullpath(fileTransferInfo.getFilePath());
            extraTextView.setOnClickListener(new VCardClickListener(this, path));

            // addRule overwrites any earlier BELOW anchor. So switching between summary and list
            // mode on a recycled view moves the count view under the header or under the list.
            vCardImageLayoutParams.addRule(RelativeLayout.BELOW, vcardBinding.headerView.getId());

            //Don't show the icon if we are displaying the available actions
            VCardBaseItem.setTransferStateIcon(vcardBinding.fileIconView, fileTransferInfo, hasAvailableActions);
        } else {
            super.bindVCardList(item1BindingView, item2BindingView, item3BindingView, extraTextView, vcards, fileTransferInfo);
            // The title is made INVISIBLE, not GONE, so it keeps its space above the list.
            vcardBinding.titleView.setVisibility(View.INVISIBLE);
            vCardImageLayoutParams.addRule(RelativeLayout.BELOW, vcardBinding.vcardsContainer.getId());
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
        VCardBinding vcardBinding = (VCardBinding) binding;
        return vcardBinding == null ? null : vcardBinding.balloonView;
    }

    @Nullable
    @Override
    @ItemViewType
    public ImageView getAvatarView() {
        VCardBinding vcardBinding = (VCardBinding) binding;
        // The avatar slot is iconView, which bindStatusIcon also fills.
        return vcardBinding == null ? null : vcardBinding.iconView;
    }

    @Override
    public void onEventFileTransferProgress(int trxId, long totalSize, long progress, FileTransferDefinitions.FileTransferProgressStep step, Pair hashProgress) {
        // Each progress event becomes a task run through chatContext.runOnUiThread, so the views
        // are only touched on the UI thread.
        ChatMessagesUpdateTask r = new ChatMessagesUpdateTask(this, totalSize, progress, hashProgress);
        chatContext.runOnUiThread(r);
    }
}
