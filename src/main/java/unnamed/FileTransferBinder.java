/*
 * Abstract base for chatbot message items that show a file transfer. bindState takes the current
 * FileTransferInfo and decides which of the progress wheel, accept, download and resend views,
 * thumbnail and size label are visible. It opens a progress subscription only while a transfer is
 * idle, pre-processing, connecting or transferring, and drops it in the other handled branches.
 * The transfer used for the size label and for progress is looked up in ChatbotChatMessageCache by
 * historyId. Progress and update callbacks are posted to the UI thread through chatContext, ending
 * in FileTransferProgressUpdateTask or the subclass's onFileTransferBound.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.core.content.ContextCompat;
import androidx.databinding.ViewDataBinding;

import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.chats.ui.messages.BaseChatMessage;
import com.lanretix.android.cmail.components.OverlayImageView;
import com.lanretix.android.cmail.control.ControlManager;
import com.dortatra.wcl.EventSubscription;
import com.dortatra.wcl.FileTransferDefinitions;
import com.dortatra.wcl.FileTransferInfo;
import com.dortatra.wcl.GroupChatInfo;
import com.dortatra.wcl.HistoryEntry;
import com.dortatra.wcl.HistoryID;
import com.dortatra.wcl.URI;
import com.dortatra.wcl.api.ConversationAPI;
import com.dortatra.wcl.sdk.filestore.FileStore;
import com.calmetra.wmc.uicomponents.ProgressWheel;
import com.calmetra.wmc.uicomponents.font.FontTextView;

/*
 * File transfer bindings
 */
public abstract class FileTransferBinder<T extends ViewDataBinding> extends ChatbotMessageBaseHolder<T>
        implements ChatbotChatMessageCache.FileTransferListener, ConversationAPI.EventFileTransferProgressCallback,
        ExtendedCallback {
    /**
     * Key for ChatbotChatMessageCache; bindFileSizeText and subscribeProgress fetch the transfer
     * with it on each call instead of keeping a copy.
     */
    public final HistoryID historyId;

    /**
     * Non-null only while subscribed; subscribeProgress skips when it is set, so rebinding a
     * transferring item does not add a second subscription, and unsubscribeProgress nulls it.
     */
    public EventSubscription progressSubscription;

    /* Local file path */
    public String filePath;

    /**
     * Carried across bindThumbnail calls: each call passes the stored value to
     * BaseChatMessage.isAcceptPending and keeps what it returns.
     */
    public boolean thumbnailReady;

    /**
     * Create transfer bindings
     *
     * @param context
     *            The context.
     * @param fragment
     *            Chat
     * @param entry
     *            Chat message entry.
     * @param layoutSpec
     *            A state for presenting the entry.
     * @param chatbotHistoryUri
     *            Chatbot
     * @param historyId
     *            History id used to look up the file transfer.
     */
    public FileTransferBinder(@NonNull Context context, @NonNull BaseChatFragment fragment, @NonNull HistoryEntry entry,
            @NonNull LayoutSpec layoutSpec, @NonNull String chatbotHistoryUri, @NonNull HistoryID historyId) {
        super(context, fragment, entry, layoutSpec, chatbotHistoryUri);
        this.historyId = historyId;
    }

    /**
     * Bind component listeners for file transfer
     *
     * @param componentView
     *            view of the optional action
     * @param transfer
     *            transfer
     * @param position
     *            position
     */
    @Override
    public final boolean bindOptionalAction(@NonNull View componentView,
            @NonNull FileTransferInfo transfer, int position) {
        // Incoming HTTP transfers always get the action shown with a resend listener, without the
        // group and partial-failure checks below.
        if (transfer.isIncoming() && transfer.getTech() == FileTransferInfo.Tech.FT_TECH_HTTP) {
            componentView.setVisibility(View.VISIBLE);
            componentView.setOnClickListener(new ResendFileClickListener(this, position, transfer));
            return true;
        } else {
            HistoryEntry entry = this.historyEntry;
            // In a group chat whose cached or fetched info says closed, no action is offered; if
            // the info is not available yet, the check passes.
            if (entry.isGC()) {
                URI groupChatUri = entry.getURI();
                GroupChatData groupChat = GroupChatInfoCache.getInstance().getInfoOrFetch(groupChatUri);
                if (groupChat != null && groupChat.state == GroupChatInfo.GroupChatState.GC_STATE_CLOSED) {
                    return false;
                }
            }

            // Otherwise the action appears only for a partially failed transfer whose peer
            // ChatUtils.isSendable accepts, and only while ControlManager's stayInProgress flag is
            // set.
            if (transfer.getFailPartialState() == FileTransferInfo.PartialState.SOME
                    && ChatUtils.isSendable(transfer.getPeer(), 2)) {
                boolean stayInProgress =
                        ControlManager.getInstance().stayInProgress;
                if (stayInProgress) {
                    componentView.setVisibility(View.VISIBLE);
                    componentView.setOnClickListener(new ResendFileClickListener(this, position, transfer));
                    return true;
                }
            }

            // Returning false leaves the view's visibility and listener as they were;
            // bindFailedState hides the view and clears its listener before calling here.
            return false;
        }
    }

    @UiThread
    public abstract void onItemChanged(int position);

    /**
     * Called on the UI thread from onFileTransferUpdated with the updated transfer, so subclasses
     * can rebind it.
     */
    @UiThread
    public abstract void onFileTransferBound(@NonNull FileTransferInfo info);

    /**
     * Bind file transfer failed state
     *
     * @param position
     *            this item position
     */
    @UiThread
    public final void bindFailedState(int position, @NonNull ImageView largeDownloadView,
                                 @NonNull ImageView smallDownloadView, @NonNull ImageView resendBtn, @NonNull OverlayImageView imageView,
                                 @NonNull FileTransferInfo transfer, @NonNull ProgressWheel progressView, @Nullable FontTextView fileSizeTextView) {
        // Clears progress and every transfer control before the thumbnail and size label are
        // drawn, so only the optional action can reappear.
        unsubscribeProgress();

        hideViewAndResetPadding(progressView);
        BaseChatMessage.hideView(largeDownloadView);
        BaseChatMessage.hideNullableView(smallDownloadView);
        BaseChatMessage.hideViewAndClearListener(resendBtn);

        // Cached images may be reused here, unlike in the post-processing, transferred and sending
        // branch of bindState.
        bindThumbnail(imageView, transfer, false);
        bindFileSizeText(fileSizeTextView);
        // Bind optional action (e.g. resend file)
        boolean isAutoForward = bindOptionalAction(resendBtn, transfer, position);
        // When the optional action was shown, the image overlay is turned off.
        if (isAutoForward) {
            imageView.setOverlayVisibility(false);
        }
    }

    @SuppressLint("CheckResult")
    @UiThread
    public void bindThumbnail(@NonNull OverlayImageView thumb, @NonNull FileTransferInfo fti,
                                 boolean ignoreCache) {
        // Previewable transfers go through ChatImageHelper with filePath, which bindState sets in
        // its post-processing, transferred and sending branch, and with the stored thumbnail path
        // if the file store has that file, else null.
        if (FileTransferUtils.isPreviewable(fti)) {
            thumbnailReady = BaseChatMessage.isAcceptPending(fti, thumbnailReady);
            String thumbnailPath = FileStoreUtils.exists(fti.getThumbnailPath()) ?
                    FileStore.fullpath(fti.getThumbnailPath()) : null;
            ChatImageHelper.setImage(thumb, fti,
                    filePath, thumbnailPath, thumbnailReady, ignoreCache, null);
            boolean dimOnUnavailable = false;
            // Dimming applies only to media file names that UriChecks reports as unavailable;
            // every other previewable file is shown undimmed.
            if (MediaTypeUtils.isMediaFileName(fti.getFileName())) dimOnUnavailable = UriChecks.isFileUnavailable(fti);
            thumb.setDimVisibility(dimOnUnavailable);
        } else {
            /* File is not previewable: show the icon for its type instead. */
            String name = fti.getFileName();
            String mimeType = MediaTypeUtils.toMimeString(fti.getFileType());
            // The placeholder icon is chosen from the mime string of the file type together with
            // the file name.
            int placeHolder = UriChecks.getFileIcon(mimeType, name);
            thumb.setImageResource(placeHolder);
            thumb.setTag(R.id.tag_glide_discard, null);
        }
    }

    /**
     * Bind file transfer state
     *
     * @param position
     *            this item position
     * @param fti
     *            transfer info
     */
    @UiThread
    public final void bindState(int position, @NonNull ImageView acceptView,
                           @NonNull ImageView downloadView, @NonNull ImageView resendBtn, @NonNull OverlayImageView imageView,
                           @Nullable FileTransferInfo fti, @NonNull ProgressWheel progressView,
                           @Nullable FontTextView fileSizeTextView) {
        // Without a transfer, the item falls back to the theme's default file icon with no click
        // action, overlay, progress or controls.
        if (fti == null) {
            unsubscribeProgress();

            hideViewAndResetPadding(progressView);
            BaseChatMessage.hideViewAndClearListener(resendBtn);
            BaseChatMessage.hideNullableView(downloadView);
            BaseChatMessage.hideView(acceptView);
            int defImgRes = AttributeManager.INSTANCE.getResourceId(R.attr.imageViewFileDefaultIcon);
            imageView.setImageResource(defImgRes);
            imageView.setOnClickListener(null);
            imageView.setOverlayVisibility(false);

            if (fileSizeTextView != null) {
                fileSizeTextView.setVisibility(View.GONE);
            }
            // bind file size
            bindFileSizeText(fileSizeTextView);

            return;
        }

        // Tapping opens the file through MultiActionClickListener only when UriChecks.canOpen
        // allows it; the overlay is drawn only for document and image types.
        if (UriChecks.canOpen(fti)) {
            imageView.setOnClickListener(new MultiActionClickListener(0, this, fti));
            imageView.setOverlayVisibility(FileTransferUtils.isDocumentType(fti)
                    || FileTransferUtils.isImage(fti));
        } else {
            imageView.setOnClickListener(null);
            imageView.setOverlayVisibility(false);
        }

        // A timed-out transfer is drawn as failed whatever its state, so the switch below is never
        // reached for it.
        if (fti.getTimeoutState() == FileTransferInfo.TimeoutState.FT_TIMEOUT_STATE_TIMEOUT) {
            // Transfer has timeout
            bindFailedState(position, acceptView, downloadView, resendBtn, imageView, fti, progressView, fileSizeTextView);
            return;
        }

        switch (fti.getState()) {
            // Resumable transfer: no progress is shown, the optional action may offer resend, and
            // the size label is shown.
            case FT_STATE_PENDING_RESUME:
                unsubscribeProgress();

                hideViewAndResetPadding(progressView);

                bindOptionalAction(resendBtn, fti, position);
                BaseChatMessage.hideView(acceptView);
                BaseChatMessage.hideNullableView(downloadView);
                bindThumbnail(imageView, fti, false);
                bindFileSizeText(fileSizeTextView);
                break;
            case FT_STATE_PENDING_ACCEPT:
                unsubscribeProgress();

                hideViewAndResetPadding(progressView);

                BaseChatMessage.hideViewAndClearListener(resendBtn);
                BaseChatMessage.hideNullableView(downloadView);
                // Accept and download clicks are wired by bindFileActionClick, and the size label
                // is shown in this state.
                bindFileActionClick(position, acceptView, downloadView, fti, progressView);
                bindThumbnail(imageView, fti, false);
                // bind file size
                bindFileSizeText(fileSizeTextView);

                break;
            case FT_STATE_IDLE:
            case FT_STATE_PRE_PROCESSING:
                // Idle and pre-processing transfers start listening for progress and show the
                // wheel from getFileTransferState; the size label is left as it was.
                subscribeProgress();

                showTransferProgress(progressView, getFileTransferState(fti));
                BaseChatMessage.hideViewAndClearListener(resendBtn);
                BaseChatMessage.hideView(acceptView);
                bindDownloadButton(downloadView, progressView, fti);
                bindThumbnail(imageView, fti, false);
                break;
            case FT_STATE_CONNECTING:
                subscribeProgress();

                // Connecting uses the wheel state from UriChecks.getConnectingState and hides the
                // size label.
                showTransferProgress(progressView, UriChecks.getConnectingState(fti));
                BaseChatMessage.hideViewAndClearListener(resendBtn);
                BaseChatMessage.hideView(acceptView);
                bindDownloadButton(downloadView, progressView, fti);
                bindThumbnail(imageView, fti, false);
                if (fileSizeTextView != null) {
                    fileSizeTextView.setVisibility(View.GONE);
                }
                break;
            case FT_STATE_TRANSFER_QUEUE:
                unsubscribeProgress();

                // Queued transfers spin the wheel without a value and drop the progress
                // subscription.
                BaseChatMessage.showIndeterminateProgress(progressView);
                BaseChatMessage.hideViewAndClearListener(resendBtn);
                BaseChatMessage.hideView(acceptView);
                bindDownloadButton(downloadView, progressView, fti);
                bindThumbnail(imageView, fti, false);
                if (fileSizeTextView != null) {
                    fileSizeTextView.setVisibility(View.GONE);
                }
                break;
            case FT_STATE_TRANSFERRING:
                // Active transfers keep the subscription so onEventFileTransferProgress can update
                // the wheel, and the size label is hidden meanwhile.
                subscribeProgress();

                showTransferProgress(progressView, getFileTransferState(fti));
                BaseChatMessage.hideViewAndClearListener(resendBtn);
                BaseChatMessage.hideView(acceptView);
                bindDownloadButton(downloadView, progressView, fti);
                bindThumbnail(imageView, fti, false);
                if (fileSizeTextView != null) {
                    fileSizeTextView.setVisibility(View.GONE);
                }
                break;
            case FT_STATE_POST_PROCESSING:
            case FT_STATE_TRANSFERRED:
            case FT_STATE_SENDING:
                // filePath is set before bindThumbnail so the thumbnail can load from the local
                // file; ignoreCache true forces a fresh image.
                filePath = FileStore.fullpath(fti.getFilePath());

                unsubscribeProgress();

                hideViewAndResetPadding(progressView);

                BaseChatMessage.hideViewAndClearListener(resendBtn);
                BaseChatMessage.hideView(acceptView);
                BaseChatMessage.hideNullableView(downloadView);

                bindThumbnail(imageView, fti, true);

                if (fileSizeTextView != null) {
                    fileSizeTextView.setVisibility(View.GONE);
                }
                break;
            case FT_STATE_CANCELLED_LOCALLY:
            case FT_STATE_CANCELLED_REMOTELY:
            case FT_STATE_EXPIRED:
            case FT_STATE_FAILED:
                // Cancelled, expired and failed transfers share the timeout path through
                // bindFailedState.
                bindFailedState(position, acceptView, downloadView, resendBtn, imageView, fti, progressView, fileSizeTextView);
                break;
            default:
                // Any other state leaves every view and the subscription as they were.
                break;
        }
    }

    /**
     * fileSizeText may be null when the layout has no size label; the transfer is re-read from the
     * cache by historyId, not taken from bindState's argument.
     */
    @UiThread
    public final void bindFileSizeText(@Nullable TextView fileSizeText) {
        // if the data binding is not available, just bail
        if (fileSizeText == null) {
            return;
        }

        // prepare the text
        Context context = fileSizeText.getContext();
        String   str  = context.getString(R.string.dialog_info_file_size) + ' ';
        // The size is the transfer's, as the chatbot message cache holds it; without the transfer
        // the label shows no number.
        FileTransferInfo transfer = ChatbotChatMessageCache.getInstance().getChatbotFileTransfer(this.historyId);
        String   size = transfer != null ? NavigationUtils.formatFileSize(context, transfer.getFileSize()) : "";
        String sizeText = str + size;

        fileSizeText.setVisibility(View.VISIBLE);
        fileSizeText.setText(sizeText);

        // The label sits on the media without a balloon, so it takes the no-background colors.
        AttributeManager attMgr = AttributeManager.INSTANCE;
        int attr = R.attr.textViewChatPreviewFileTransferFileNameTextColorNoBackground;
        fileSizeText.setTextColor(ContextCompat.getColor(context, attMgr.getResourceId(attr)));
        attr = R.attr.textViewChatPreviewFileTransferFilenameNoBackgroundColor;
        fileSizeText.setBackgroundColor(ContextCompat.getColor(context, attMgr.getResourceId(attr)));
    }

    @UiThread
    public final void subscribeProgress() {
        // Get file transfer
        FileTransferInfo chatbotFileTransfer = ChatbotChatMessageCache.getInstance()
                .getChatbotFileTransfer(this.historyId);
        // Without a cached transfer there is no id to filter by, so no subscription is made and
        // the call simply returns.
        if (chatbotFileTransfer == null) {
            return;
        }
        int id = chatbotFileTransfer.getId();
        // Progress events are filtered by the transfer's id; an existing subscription is kept as
        // is.
        if (this.progressSubscription == null) {
            // Subscribe progress
            this.progressSubscription = PreferenceResetTask.conversationApi()
                    .subscribeFilteredFileTransferProgressEvent(this, id);
        }
    }

    /**
     * Called by bindState in its null, pending, queued and finished branches and by
     * bindFailedState, so each of those drops live progress.
     */
    @UiThread
    public final void unsubscribeProgress() {
        RxUtils.unsubscribe(this.progressSubscription);
        this.progressSubscription = null;
    }

    @Override
    public final void onFileTransferUpdated(@NonNull FileTransferInfo fti) {
        // The updated transfer is bound again on the main thread.
        chatContext.runOnUiThread(() -> onFileTransferBound(fti));
    }

    @Override
    public final void onEventFileTransferProgress(int serviceFileTransferId, long totalBytesTransferred,
                                            long totalSize, FileTransferDefinitions.FileTransferProgressStep step, Pair<Long, Long> sendReceivePair) {
        // Only the byte counts and the send/receive pair travel to the UI thread, where they are
        // handed, with this item, to a FileTransferProgressUpdateTask.
        chatContext.runOnUiThread(
                new FileTransferProgressUpdateTask(this, totalBytesTransferred, totalSize, sendReceivePair));
    }

    @Override
    public final void onCapabilitiesUpdate(@NonNull URI contact, boolean hasCapability) {
        // Capability updates are not expected here; any that arrive are reported through
        // CrashReporter and otherwise ignored.
        CrashReporter.report("Unexpected capabilities update!");
    }
}
