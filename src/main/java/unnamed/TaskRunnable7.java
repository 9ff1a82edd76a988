/*
 * Runnable whose work is chosen by taskType. target and argument are held as Object and cast in
 * run, so whoever builds one must pair each type with matching objects. Type 1 attaches post-call
 * data to the first matching call log entry. Type 2 writes a bitmap to a newly obtained temporary
 * profile image file and releases the fragment's save latch. Type 3 swaps a loading dialog for the
 * SIM slot dialog. Any value without its own case updates or adds a sticker item.
 */
package unnamed;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.lanretix.android.cmail.calls.ui.CallsLogFragment;
import com.lanretix.android.cmail.sharewith.ShareWithActionActivity;
import com.dortatra.wcl.URI;
import com.dortatra.wcl.api.enrichedcalling.postcall.EnrichedCallingPostCall;

import java.util.Date;
import java.util.concurrent.CountDownLatch;

public final class TaskRunnable7 implements Runnable {

    public final int taskType;
    public final Object target;
    public final Object argument;

    public TaskRunnable7(int taskType, Object target, Object argument) {
        this.taskType = taskType;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public void run() {
        switch (taskType) {
            case 0:
                BaseChatListFragment baseChatListFragment = (BaseChatListFragment) target;
                // Type 0: redraws the visible list items for one URI.
                baseChatListFragment.refreshVisibleItemsFor(ListUtils2.setOf((URI) argument));
                return;
            case 1:
                {
                    CallsLogAdapter callsLogAdapter = ((CallsLogFragment) target).adapter;
                    callsLogAdapter.getClass();
                    EnrichedCallingPostCall call = (EnrichedCallingPostCall) argument;
                    UiLog.debug("CallsLogAdapter", "updateCallEntry", call.toString());
                    URI peer = call.getPeer();
                    Date historyTimestamp = call.getHistoryTimestamp();
                    CallLogEntry matchingEntry = null;
                    // Linear scan: only the first entry that isSameCall accepts for this peer and
                    // timestamp is updated, and with no match the adapter is left unchanged.
                    for (CallLogEntry entry : callsLogAdapter.entries) {
                        if (CallActionHelper.isSameCall(entry.uri, peer, entry.timestamp, historyTimestamp)) {
                            matchingEntry = entry;
                            break;
                        }
                    }
                    if (matchingEntry != null) {
                        matchingEntry.setPostCall(call);
                        callsLogAdapter.notifyItemChangedSafely(callsLogAdapter.indexOfItem(matchingEntry));
                    }
                    return;
                }
            case 2:
                {
                    ProfileImagePreviewFragment fragment = (ProfileImagePreviewFragment) target;
                    // The previously saved preview file is unregistered first, so only the latest
                    // temporary image stays recorded under this preference.
                    String previousFileId = PreferencesManager.getInstance(true).getString("current_profile_preview_image_file_id", null);
                    if (previousFileId != null) {
                        FileLocatorHolder.getInstance().unregisterFile(previousFileId);
                    }
                    // Example: a clock reading of 12345 ms gives profile_image12345.png, and its
                    // MIME type is then looked up from that name.
                    String fileName = "profile_image" + System.currentTimeMillis() + ".png";
                    if (TextUtils.isEmpty(fileName)) {
                        fileName = System.currentTimeMillis() + ".tmp";
                    }
                    FileInfo fileRequest = new FileInfo();
                    fileRequest.fileName = fileName;
                    fileRequest.mimeType = MediaTypeUtils.getMimeType(fileName);
                    // Misc purpose in the cache storage, a new file registered for the UI.
                    fileRequest.purpose = 0;
                    fileRequest.flags = 4;
                    fileRequest.reuseExisting = false;
                    fileRequest.uiRegistry = true;
                    String fileId = FileLocatorHolder.getInstance().obtainFile(fileRequest);
                    // An empty id means no file could be obtained, and nothing is stored in that
                    // case.
                    boolean empty = fileId.isEmpty();
                    // Counted down exactly once on each path below, so a thread waiting on the
                    // fragment's latch is released.
                    CountDownLatch latch = fragment.getImageSaveLatch();
                    if (empty) {
                        UiLog.error(fragment.logTag, "saveTemporarilyImage.runnable", "Failed to obtain file. fileInfo=" + fileRequest);
                        latch.countDown();
                    } else {
                        // On success the id goes to the fragment and to preferences, so the next
                        // run unregisters it; on failure the fragment's id is cleared and the new
                        // file is unregistered.
                        if (BitmapUtils.storeBitmapToFileId((Bitmap) argument, fileId, 0, 100)) {
                            fragment.setImageFileId(fileId);
                            PreferencesManager.getInstance(true).putString("current_profile_preview_image_file_id", fileId);
                        } else {
                            fragment.setImageFileId(null);
                            FileLocatorHolder.getInstance().unregisterFile(fileId);
                            UiLog.error(fragment.logTag, "saveTemporarilyImage.runnable",
                                    "Error while storing the temporary profile image!");
                        }
                        latch.countDown();
                    }
                    return;
                }
            case 3:
                ShareWithActionActivity shareWithActionActivity = (ShareWithActionActivity) target;
                // The loading dialog is hidden before the SIM choice dialog opens, so the two are
                // not shown together.
                shareWithActionActivity.hideLoadingDialog();
                FileOperationHelper.showSimSlotSelectionDialog(shareWithActionActivity, (SimSlotChoiceCallback) argument);
                return;
            default:
                StoreMyStickersTab storeMyStickersTab = (StoreMyStickersTab) target;
                StoreItemsAdapterBase storeItemsAdapter2 = storeMyStickersTab.adapter;
                ChatMessage2 chatMessage2 = (ChatMessage2) argument;
                // An item already in the list by equals is updated in place; otherwise it is
                // appended as a one-item list, so the same message is not added twice.
                if (storeItemsAdapter2.items.contains(chatMessage2)) {
                    storeItemsAdapter2.updateItem(chatMessage2);
                } else {
                    storeItemsAdapter2.addItems(ListUtils2.listOf(chatMessage2));
                }
                storeMyStickersTab.updateEmptyViews(true);
                return;
        }
    }
}
