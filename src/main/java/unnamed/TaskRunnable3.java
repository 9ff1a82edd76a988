/*
 * Runnable that carries one action chosen by kind and applies it to a target object with one
 * argument. Both are cast to the types the chosen case expects, so a mismatched pair fails with
 * ClassCastException when run. Kinds 0 to 3 forward to single UI actions. Kind 4 loads file
 * transfer or location data synchronously into a chatbot message cache. Any other kind refreshes a
 * group MMS chat screen.
 */
package unnamed;

import android.content.Context;

import com.lanretix.android.cmail.media.camera.CameraPhotoFragment;
import com.lanretix.android.cmail.chats.ui.messages.BaseChatMessage;
import com.dortatra.wcl.FileTransferInfo;
import com.dortatra.wcl.HistoryEntry;
import com.dortatra.wcl.HistoryID;
import com.dortatra.wcl.Location;
import com.dortatra.wcl.URI;

import java.io.File;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.CountDownLatch;

public final class TaskRunnable3 implements Runnable {
    public final int kind;
    public final Object target;
    public final Object argument;

    public TaskRunnable3(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                BaseChatComposerFragment composerFragment = (BaseChatComposerFragment) this.target;
                // Kind 0: the argument is the contact URI to remove from the composer.
                composerFragment.removeContact((URI) this.argument);
                return;
            case 1:
                BaseChatFragment chatFragment = (BaseChatFragment) this.target;
                chatFragment.getClass();
                // Kind 1: the argument is the FileTransferInfo shown in the not-whitelisted
                // download dialog.
                FileTransferUtils.showNotWhitelistedDownloadDialog(chatFragment, (FileTransferInfo) this.argument);
                return;
            case 2:
                ConversationView viewHost = (ConversationView) this.target;
                viewHost.getClass();
                // Kind 2: the argument is the Refreshable passed to the empty file warning dialog.
                FileOperationHelper.showEmptyFileWarningDialog(viewHost, (Refreshable) this.argument);
                return;
            case 3:
                CameraPhotoFragment cameraPhotoFragment = (CameraPhotoFragment) this.target;
                cameraPhotoFragment.getClass();
                // Kind 3 closes the processing dialog, then resolves the file name argument to a
                // File and returns its path as the photo result.
                WmcDialogHelper.dismissDialog(cameraPhotoFragment, "com.lanretix.android.cmail.CAMERA_PROCESSING_PHOTO");
                String fileName = (String) this.argument;
                File file = FileLocatorHolder.getInstance().getFile(fileName);
                TypingNotificationHelper.getSharedInstance().getClass();
                IntentCreator.returnPhotoResult(cameraPhotoFragment, file.getPath());
                return;
            case 4:
                ChatbotChatMessageCache chatbotChatMessageCache = (ChatbotChatMessageCache) this.target;
                chatbotChatMessageCache.getClass();
                HistoryID historyID = (HistoryID) this.argument;
                int entryId = historyID.getEntryId();
                int entryType = historyID.getEntryType();
                FileTransferInfo fileTransferInfo = null;
                // Kind 4: ids of type 2 load file transfer info and ids of type 16384 load a
                // location share. Any other type leaves the result null, which is logged as a
                // failure.
                if (entryType == 2) {
                    ApduResponse apduResponse = new ApduResponse();
                    // The API answers through a callback that is given the holder and the latch.
                    // await blocks this thread until the latch is counted down, so this case must
                    // not run where blocking is not allowed.
                    CountDownLatch countDownLatch = new CountDownLatch(1);
                    PreferenceResetTask.conversationApi().getFileTransferInfo(new FileTransferInfoCallback(apduResponse, countDownLatch), entryId);
                    try {
                        UiLog.trace("ChatbotChatMessageCache", "getFileTransferInfoSync", "Locking the execution");
                        countDownLatch.await();
                    } catch (InterruptedException e) {
                        UiLog.error("ChatbotChatMessageCache", "getFileTransferInfoSync", "Failed locking the execution: " + e.getMessage());
                    }
                    UiLog.trace("ChatbotChatMessageCache", "getFileTransferInfoSync", "Thread unlocked");
                    fileTransferInfo = (FileTransferInfo) apduResponse.value;
                } else if (entryType == 16384) {
                    ApduResponse apduResponse2 = new ApduResponse();
                    CountDownLatch countDownLatch2 = new CountDownLatch(1);
                    PreferenceResetTask.conversationApi().getLocationShare(new SendFileCallback(apduResponse2, countDownLatch2), entryId);
                    try {
                        UiLog.trace("ChatbotChatMessageCache", "getLocationShareSync", "Locking the execution");
                        countDownLatch2.await();
                    } catch (InterruptedException e2) {
                        UiLog.error("ChatbotChatMessageCache", "getLocationShareSync", "Failed locking the execution: " + e2.getMessage());
                    }
                    UiLog.trace("ChatbotChatMessageCache", "getLocationShareSync", "Thread unlocked");
                    fileTransferInfo = (Location) apduResponse2.value;
                }
                if (fileTransferInfo == null) {
                    UiLog.error("ChatbotChatMessageCache", "loadCurrentFileTransferContent.runnable", "Failed to load file transfer info");
                    return;
                } else {
                    // The result is cached under its own id before listeners are told, so a
                    // listener that reads the cache finds it.
                    chatbotChatMessageCache.fileTransferCache.put(fileTransferInfo.getId(), fileTransferInfo);
                    chatbotChatMessageCache.notifyFileTransferUpdatedListeners(fileTransferInfo.getId());
                    return;
                }
            default:
                // Default kind: the argument is a map whose keys are the sender URIs of rows that
                // need redrawing.
                GroupMmsChatFragment groupMmsChatFragment = (GroupMmsChatFragment) this.target;
                groupMmsChatFragment.updateToolbar();
                MessageAdapter messageAdapter = groupMmsChatFragment.messageAdapter;
                Context context = groupMmsChatFragment.getContext();
                Objects.requireNonNull(context);
                // The header is rebuilt from the fragment's current group chat info after the
                // toolbar is updated.
                messageAdapter.setHeader(ChatMessageViewFactory.createGroupChatInfoView(context, groupMmsChatFragment, groupMmsChatFragment.groupChatInfo));
                int first = groupMmsChatFragment.messageList.getFirstVisiblePosition();
                int last = groupMmsChatFragment.messageList.getLastVisiblePosition();
                // Only visible positions are scanned, and only when both are non-negative and the
                // last lies inside the adapter's item list. Example: visible rows 3 to 5 with
                // senders A, B, A and map keys {A} refresh rows 3 and 5.
                if (first >= 0 && last >= 0 && last < messageAdapter.items.size()) {
                    while (first <= last) {
                        BaseChatMessage message = messageAdapter.getMessageAt(first);
                        if (message != null) {
                            HistoryEntry historyEntry = message.historyEntry;
                            if (HistoryEntryUtils.getSenderUri(historyEntry) != null) {
                                URI uri = HistoryEntryUtils.getSenderUri(historyEntry);
                                if (uri != null && ((Map) this.argument).keySet().contains(uri)) {
                                    messageAdapter.refreshItem(first);
                                }
                            }
                        }
                        first++;
                    }
                    return;
                }
                return;
        }
    }
}
