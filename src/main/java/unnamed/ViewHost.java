/*
 * Chat media fragment that acts as the callback target for its chat controllers, file operations,
 * location and announcements. onActivityCreated reads the chat type, builds the
 * AnnouncementController and restores it. initUnreadCountListener then assembles a
 * ChatActionsController from overridable factory methods, with this fragment as callback, and
 * onPause, onResume and onDestroyView drive or detach it. File-operation callbacks are logged and
 * turned into dialogs posted through postOnUi. Many chat and session events are ignored or only
 * logged, and send questions go to the hosting chat screen through getListener.
 */
package unnamed;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.lanretix.android.cmail.chats.sms.SMSPolicyHelper;
import com.lanretix.android.cmail.R;
import com.dortatra.wcl.COMLibApp;
import com.dortatra.wcl.ChatbotMessage;
import com.dortatra.wcl.FileTransferInfo;
import com.dortatra.wcl.HistoryEntry;
import com.dortatra.wcl.HistoryID;
import com.dortatra.wcl.Location;
import com.dortatra.wcl.URI;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class ViewHost extends MediaExchangeFragment implements LocationCallbacks, ConversationCallbacks, ChatEntryView, ResultAttachment, ChatHeaderProvider, ChatStateSource, ChatActionsCallback, ChatFileTransferListener {
    /**
     * Built in initUnreadCountListener; onPause, onResume, onDestroyView and the per-entry wrapper
     * all dereference it without a null check.
     */
    public ChatActionsController chatController;
    /** Chat type from the arguments (CHAT_TYPE); the controller factories switch on it. */
    public int chatType;
    /**
     * Created in onActivityCreated; refreshUi uses it unchecked, while onSaveInstanceState checks
     * it for null.
     */
    public AnnouncementController stateRestorer;

    public ViewHost() {
        // Used as the tag of every UiLog call below.
        this.logTag = "BaseChatMediaExchangeFragment";
    }

    /** The file operation callbacks arrive on worker threads; their dialogs go to the UI thread. */
    public final void postOnUi(@NonNull Runnable runnable) {
        runOnUiThread(runnable);
    }

    @Override
    public final int getState() {
        // A fixed state value that does not depend on the chat or the connection.
        return 4;
    }

    @Override
    public final boolean isDialogDismissConsumed(@NonNull String overlayID) {
        // Only the group chat delivery info sheet counts as consumed; calling equals on the
        // constant keeps a null id from throwing.
        return "com.lanretix.android.cmail.OVERLAY_ID_SHEET_GROUP_CHAT_DELIVERY_INFO".equals(overlayID);
    }

    @Override
    @NonNull
    public final ResultAttachment getEntryDetails(@NonNull final HistoryEntry entry) {
        // Each call creates a new wrapper. It forwards every callback to this fragment and uses
        // the captured entry only in onIdentityChanged.
        return new ResultAttachment() {
            @Override
            public final void onStatusChanged(@NonNull FileOperationCallback file) {
                ViewHost.this.onStatusChanged(file);
            }

            @Override
            public final void onTimeout(long sizeLimit, @NonNull PendingOperationListener listener) {
                ViewHost.this.onTimeout(sizeLimit, listener);
            }

            @Override
            public final void onBatchUpdate(@NonNull HashSet set, @NonNull ArrayList optionList, @NonNull ResizeOptionCallback needed) {
                ViewHost.this.onBatchUpdate(set, optionList, needed);
            }

            @Override
            public final void onItemsLoaded(int status, @NonNull ArrayList items, @NonNull TransferUriCallback uriCallback) {
                ViewHost.this.onItemsLoaded(status, items, uriCallback);
            }

            @Override
            public final void onIdentityChanged(@NonNull SendResult result, @NonNull String transactionId) {
                // Any non-null result takes this branch. When the result carries ftInfo, the
                // entry's transfer is first deleted through the chat controller, and both branches
                // then forward the result.
                if (result instanceof SendResult) {
                    FileTransferInfo transfer = result.ftInfo;
                    if (transfer != null) {
                        ViewHost.this.chatController.deleteFileTransferEntry(entry, transfer);
                    }
                    ViewHost.this.onIdentityChanged(result, transactionId);
                } else {
                    ViewHost.this.onIdentityChanged(result, transactionId);
                }
            }

            @Override
            public final void onEnabledChanged(boolean visible, @NonNull Refreshable listener) {
                ViewHost.this.onEnabledChanged(visible, listener);
            }

            @Override
            public final void onProgressReported(long resultCode, boolean multi_sim, @NonNull ResizeWarningCallback callback) {
                ViewHost.this.onProgressReported(resultCode, multi_sim, callback);
            }

            @Override
            public final void onError(@NonNull FileConfirmCallback callback) {
                ViewHost.this.onError(callback);
            }

            @Override
            public final void onResultReceived(@NonNull TransferConfirmationHandler callback) {
                ViewHost.this.onResultReceived(callback);
            }

            @Override
            public final void onVisibleChanged(boolean show) {
                ViewHost.this.onVisibleChanged(show);
            }
        };
    }

    @Override
    public void refreshUi() {
        super.refreshUi();
        // When the SMS policy disallows SMS, announcements with flag 4 are removed; stateRestorer
        // must already exist from onActivityCreated.
        if (!ChatUtils.isSmsPolicyAllowed(getContext(), true)) {
            this.stateRestorer.removeByFlags(4);
        }
    }

    @Override
    public final void onStatusChanged(@NonNull FileOperationCallback downloadCallback) {
        UiLog.debug(this.logTag, "onSimSlotRequest", "");
        // Logged under the name onSimSlotRequest; the SIM slot dialog is built on the UI thread
        // with the callback.
        postOnUi(() -> FileOperationHelper.showSimSlotSelectionDialog(this, downloadCallback));
    }

    @Override
    public boolean handleDialogAction(@NonNull String reason, @NonNull String param, @NonNull TypedBundle data) {
        switch (reason) {
            // This reason is consumed here with no further action, so the superclass never sees
            // it.
            case "com.lanretix.android.cmailCHAT_FILE_TRANSFER_DELIVERY_NOT_AVAILABLE":
                return true;
            default:
                return super.handleDialogAction(reason, param, data);
        }
    }

    @Override
    public void onChatUpdated() {
    }

    @Override
    public final void showInfo(GroupChatData chatData) {
    }

    @Override
    public final void onTimeout(long sizeLimit, @NonNull PendingOperationListener listener) {
        UiLog.debug(this.logTag, "onResizeMaxExceeded", "");
        // DeferredCall carries the size limit and the listener to the UI thread.
        postOnUi(new DeferredCall(this, sizeLimit, listener));
    }

    @Override
    public final void onBatchUpdate(@NonNull HashSet missedFiles, @NonNull ArrayList sizes, @NonNull ResizeOptionCallback needed) {
        UiLog.debug(this.logTag, "onResizeOptionNeeded", missedFiles + " sizes=" + sizes);
        // The missing files and the sizes are logged and passed on unchanged.
        postOnUi(new ResizeOptionRunnable(this, missedFiles, sizes, needed));
    }

    @Override
    public final void onItemsLoaded(int status, @NonNull ArrayList items, @NonNull TransferUriCallback uriCallback) {
        // This is an unchecked cast: items is taken to hold Strings, and a non-String element
        // fails only where it is read as one.
        postOnUi(() -> FileOperationHelper.showNotWhitelistedSendingDialog(this, status, (List<String>) items, uriCallback));
    }

    @Override
    public final void onLocationChanged(Location loc) {
    }

    @Override
    public final void doCopyText(@NonNull HistoryID id) {
        // The entry is loaded asynchronously by id, and CopyTextChatLoadedCallback receives it
        // when it arrives.
        HistoryFragmentHelper.getHistoryApi().loadEntriesIds(new CopyTextChatLoadedCallback(this), ListUtils2.listOf(id));
    }

    @Override
    @WorkerThread
    public final void onMessageInserted(@NonNull UiChatMessage chatMessage) {
    }

    @Override
    public final void doSendAsSms(@NonNull HistoryID id) {
        // The same load as doCopyText, with the result going to a ChatLoadedDispatcher created
        // with 0.
        HistoryFragmentHelper.getHistoryApi().loadEntriesIds(new ChatLoadedDispatcher(this, 0), ListUtils2.listOf(id));
    }

    @Override
    public final void onIdentityChanged(@NonNull SendResult result, @NonNull String imdnId) {
        // Only logged here; the per-entry wrapper deletes the replaced transfer before it forwards
        // to this method.
        UiLog.debug(this.logTag, "onSingleSendComplete", "Result=" + result);
    }

    @Override
    public final void doShowMessageInfo(@NonNull HistoryID id) {
        // Loaded the same way, with MessageInfoLoadedCallback receiving the entry.
        HistoryFragmentHelper.getHistoryApi().loadEntriesIds(new MessageInfoLoadedCallback(this), ListUtils2.listOf(id));
    }

    @Override
    public final void openConversation(URI conversationId) {
    }

    @Override
    public final void onAttachmentAdded(@NonNull TypedBundle pendingMessage) {
    }

    @Override
    public void initUnreadCountListener(@Nullable Bundle savedInstanceState) {
        super.initUnreadCountListener(savedInstanceState);
        // chatType must already be 3 or 6 at this point, because createSpecificChatController
        // throws for any other value, including the default 0.
        ChatActionsController.Builder builder = createChatControllerBuilder(savedInstanceState);
        builder.uri = this.contactUri;
        builder.chatType = this.chatType;
        builder.entryController = getListEntryController();
        builder.locationController = new LocationController(this);
        builder.chatController = createSpecificChatController();
        builder.fileTransferController = createMediaController();
        // The fragment registers itself as callback; onDestroyView later clears the controllers'
        // references back to it.
        builder.callbackController = this;
        // The controller returned by validate() is the one that every later lifecycle method uses.
        this.chatController = builder.validate();
    }

    @NonNull
    public ChatActionsController.Builder createChatControllerBuilder(@Nullable Bundle savedInstanceState) {
        // Hook for subclasses; savedInstanceState is ignored here and a blank builder is returned.
        return new ChatActionsController.Builder();
    }

    @Override
    public final void onMessageAdded(@NonNull AnnouncementParams cachePath) {
        // The chat closes only for a type 4 announcement while SMS is disabled by policy; other
        // types are ignored.
        if (cachePath.type == 4 && !SMSPolicyHelper.getInstance().isEnabled(getContext())) {
            closeChat();
        }
    }

    @Override
    public final void onEnabledChanged(boolean show, @NonNull Refreshable listener) {
        UiLog.debug(this.logTag, "showDownloadingDialog", "show=" + show);
        // ConditionalAttachTask receives the show flag and the listener and runs on the UI thread.
        postOnUi(new ConditionalAttachTask(this, show, listener));
    }

    @Override
    public final void setSelectionMode(boolean selection) {
    }

    @Override
    public final void openChatRoom(URI chatRoom) {
    }

    @Override
    public final void onStatusUpdated(@NonNull GroupParticipant status) {
    }

    @Override
    @WorkerThread
    public final void refreshInBackground() {
    }

    @Override
    @WorkerThread
    public final void onMessageDeleted(@NonNull UiChatMessage chatMessage) {
    }

    @Override
    public final void onProgressReported(long resultCode, boolean multi_sim, @NonNull ResizeWarningCallback callback) {
        UiLog.debug(this.logTag, "onResizeWarningExceed", resultCode + " isMultiFile=" + multi_sim);
        // The result code and the multi-file flag are logged, then carried with the callback to
        // the UI thread.
        postOnUi(new ResultDeliveryRunnable(this, resultCode, multi_sim, callback));
    }

    @Override
    public final void onError(@NonNull FileConfirmCallback fileCallback) {
        UiLog.debug(this.logTag, "hasRemoteFiles", "");
        // The user confirms downloading the remote files; the answer goes back to the callback.
        postOnUi(() -> FileOperationHelper.showDownloadConfirmationDialog(this, fileCallback));
    }

    @Override
    public final void onChatbotMessage(ChatbotMessage message) {
    }

    @Override
    public final void onMessageRemoved(@NonNull AnnouncementParams cachePath) {
    }

    @Override
    public final void onResultReceived(@NonNull TransferConfirmationHandler callback) {
        UiLog.debug(this.logTag, "onInvalidFilesSelected", "");
        // A TaskRunnable3 created with 2 receives the callback and runs on the UI thread.
        postOnUi(new TaskRunnable3(2, this, callback));
    }

    @Override
    public boolean isSelectionMode() {
        // Always true, while setSelectionMode ignores its argument.
        return true;
    }

    @Override
    public final int getViewType() {
        return 0;
    }

    @Override
    @Nullable
    public final AnnouncementView getLiveData() {
        // The rollout bar of the bound layout serves as the announcement view.
        return this.binding.rolloutBar;
    }

    @Override
    public final void onEventFileTransferAdded(FileTransferInfo transfer) {
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        // Read before anything else, because the controller factories switch on it; a missing key
        // yields 0, which createSpecificChatController rejects.
        this.chatType = getArguments().getInt("com.lanretix.android.cmail.intent.CHAT_TYPE", 0);
        // The restorer is built with this fragment in both roles and a single
        // ConnectivityStateMachine.
        this.stateRestorer = new AnnouncementController(this, this, new PlaybackController[]{new ConnectivityStateMachine()});
        // Restored before super.onActivityCreated, so saved state is already back when the
        // superclass continues its setup.
        this.stateRestorer.restoreState(savedInstanceState);
        this.binding.getRoot().setBackground(null);
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public final void onDestroyView() {
        // Release the controllers' references back to this fragment
        ChatActionsController controller = this.chatController;
        // chatController must be non-null here; each sub-controller's link back to this fragment
        // is dropped.
        controller.chatController.headerProvider = null;
        controller.fileTransferController.listener = null;
        controller.entryController.listener = null;
        controller.locationController.host = null;
        // The superclass tears down the view only after the references are cleared.
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        // The controller pauses before the superclass does, and in onResume it resumes after the
        // superclass, mirroring the order.
        this.chatController.pause();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        this.chatController.resume();
    }

    @NonNull
    public BaseChatSession createSpecificChatController() {
        // 3 selects GroupChatPresenter and 6 selects GroupChatController; any other type throws
        // IllegalArgumentException with the value in its message.
        switch (this.chatType) {
            case 3:
                return new GroupChatPresenter(this, this.contactUri);
            case 6:
                return new GroupChatController(this, this.contactUri);
            default:
                throw new IllegalArgumentException("newSpecificChatControllerInstance: Invalid type=" + this.chatType);
        }
    }

    @NonNull
    public FileTransferBase createMediaController() {
        // Overridable; the default controller handles transfers for contactUri, with this fragment
        // as listener.
        return new FileTransferController(this.contactUri, this);
    }

    @Override
    public final void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        AnnouncementController restoreController = this.stateRestorer;
        // The null check covers a save that happens before onActivityCreated has created the
        // restorer.
        if (restoreController != null) {
            restoreController.saveState(outState);
        }
    }

    @Override
    public final void showContactCard(URI uri) {
    }

    @Override
    public final void onFileTransferAdded(@NonNull FileTransferInfo transferInfo) {
        // Rule (b): the FileTransferRunnable post (ActionRunnable18 kind 0: FileTransferHelper
        // canHandleTransfers/handleTransfer) reaches members that exist nowhere; it is left out, as
        // in ActionRunnable18.
    }

    @Override
    public final void onVisibleChanged(boolean visible) {
        // Logs the flag with the Success= label under the name onOperationFinish.
        LogHelper.debug(visible, "Success=", this.logTag, "onOperationFinish");
        if (visible) {
            // Rule (b): the finish step for a visible result (FileTransferHelper.isBusy and
            // OperationFinishRunnable) reaches members that exist nowhere; it is left out.
            return;
        }
        // Only a false flag reaches this line; a UiTask created with 1 is posted to the UI thread.
        postOnUi(new UiTask(this, 1));
    }

    @Override
    @WorkerThread
    public final void refreshInBackgroundDone() {
    }

    @Override
    public final void onAttachmentRemoved(@NonNull TypedBundle pendingMessage) {
    }

    /**
     * No session hands chat information to this media screen to show, so it is only logged (as
     * in BaseChatFragment).
     */
    @Override
    public final void showChatInfo(ChatMessageConfiguration configuration) {
        UiLog.debug(this.logTag, "showChatInfo", "configuration=" + configuration);
    }

    /**
     * The media list takes its entries from the history (pending added/updated/deleted); the
     * session's message update is only logged here, like the send completion above.
     */
    @Override
    @WorkerThread
    public final void onMessageUpdated(@NonNull UiChatMessage message) {
        UiLog.debug(this.logTag, "onMessageUpdated", "message=" + message);
    }

    @Override
    public final void onParticipantChanged(@NonNull GroupParticipant participant) {
        UiLog.debug(this.logTag, "onParticipantChanged", "participant=" + participant);
    }

    @Override
    public final void onGroupPhotoUpdated(URI groupChatUri) {
        UiLog.debug(this.logTag, "onGroupPhotoUpdated", "uri=" + groupChatUri);
    }

    @Override
    public final void showParticipantTyping(URI participantUri) {
        UiLog.debug(this.logTag, "showParticipantTyping", "uri=" + participantUri);
    }

    @Override
    public final void hideParticipantTyping(URI participantUri) {
        UiLog.debug(this.logTag, "hideParticipantTyping", "uri=" + participantUri);
    }

    /**
     * Starts a conversation with the URI: its chat screen opens.
     */
    @Override
    public final void startConversation(URI uri) {
        // requireContext throws IllegalStateException when the fragment is not attached; the
        // trailing arguments are fixed values.
        startActivity(IntentCreator.createChatIntent(requireContext(), uri, false, null, -1, false));
    }

    /**
     * The tech switch belongs to the chat screen hosting this media screen.
     */
    @Override
    public final boolean isTechPreferred() {
        // Without a host listener this reports false.
        return getListener() != null && getListener().isTechPreferred();
    }

    /**
     * Send questions are asked by the chat screen hosting this media screen.
     */
    @Override
    public final void showSmsServiceLostDialog(@NonNull TypedBundle args) {
        if (getListener() == null) {
            // With no host screen, the question is reported as an assertion error and dropped
            // instead of shown.
            UiLog.reportAssertError(new AssertionError("No chat screen for the service-lost question"));
            return;
        }
        getListener().showSmsServiceLostDialog(args);
    }

    @Override
    public final void showConvertMessageDialog(@NonNull TypedBundle args) {
        if (getListener() == null) {
            UiLog.reportAssertError(new AssertionError("No chat screen for the SMS to MMS conversion question"));
            return;
        }
        getListener().showConvertMessageDialog(args);
    }

    @Override
    public final void showSendBlockedDialog() {
        if (getListener() == null) {
            UiLog.reportAssertError(new AssertionError("No chat screen for the send blocked dialog"));
            return;
        }
        getListener().showSendBlockedDialog();
    }

    /**
     * A type 4 announcement closes the chat: the host activity is finished (on tablets the chat
     * tab is asked to retry instead).
     */
    public final void closeChat() {
        finishHostActivity();
    }

    /**
     * A message could not be sent again.
     */
    @Override
    public final void setResendFailed(boolean failed) {
        if (failed) {
            // Only a failure shows the not-sent snackbar, posted to the UI thread; false does
            // nothing.
            runOnUiThread(() -> AppUtils.showSnackbar(R.string.dialog_message_not_sent, 0, getActivity()));
        }
    }

    /**
     * Messages may fall back to SMS: the app is allowed to send SMS.
     */
    @Override
    public final boolean isSmsFallbackAllowed() {
        // The same SMS policy check as refreshUi, but using the library's application context
        // instead of the fragment's.
        return ChatUtils.isSmsPolicyAllowed(COMLibApp.getContext(), true);
    }

    /**
     * How files go out when they fall back from RCS (MMS or link).
     */
    @Override
    public final int getFallbackMode() {
        return TechUtils.getDefaultTechSetting();
    }

    /**
     * Listener of the file of an entry sent again: the per-entry wrapper of this fragment's file
     * operation callbacks, which deletes the replaced entry's transfer once the new one is sent.
     */
    @Override
    @NonNull
    public final ResultAttachment createHistoryListener(@NonNull HistoryEntry entry) {
        // Each call returns a new wrapper bound to this entry.
        return getEntryDetails(entry);
    }

    /**
     * An incoming file does not fit in the free storage: the no-space dialog (with retry) is shown
     * on the UI thread with the transfer's id and size.
     */
    @Override
    @WorkerThread
    public final void onIncomingNotEnoughSpace(@NonNull FileTransferInfo info) {
        // The id and size are read from info when the posted task runs on the UI thread.
        postOnUi(() -> UriChecks.showNoSpaceDialog(this, info.getId(), info.getFileSize()));
    }
}
