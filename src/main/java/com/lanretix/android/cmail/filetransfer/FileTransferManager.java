package com.lanretix.android.cmail.filetransfer;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.collection.SparseArrayCompat;

import com.dortatra.wcl.COMLibApp;
import com.dortatra.wcl.FileTransferInfo;
import com.dortatra.wcl.api.ConversationAPI;

import unnamed.FileSender;
import unnamed.FileTransferEventHandler;
import unnamed.FileTransferEventListener;
import unnamed.FileTransferIncomingListener;
import unnamed.SettingAction;
import unnamed.Strand;
import unnamed.UiLog;
import unnamed.WmcTask;

/**
 * Holds the file transfer manager, FileSender, and the transfers whose notifications are pending,
 * shown or grouped, each set guarded by its own lock. The library's file transfer events are
 * handled on the "FileTransferManager" strand.
 */
@Keep
public class FileTransferManager {

    private static final String TAG = "FileTransferManager";

    public static volatile FileSender instance;

    /**
     * Transfers waiting for their notification.
     */
    public static final Object pendingLock = new Object();
    public static final SparseArrayCompat<FileTransferInfo> pendingTransfers = new SparseArrayCompat<>();

    /**
     * Transfers notified while their MMS contents were still loading.
     */
    public static final Object notifiedLock = new Object();
    public static final SparseArrayCompat<FileTransferInfo> notifiedTransfers = new SparseArrayCompat<>();

    /**
     * Failed transfers shown together in the retry notification.
     */
    public static final Object groupLock = new Object();
    public static final SparseArrayCompat<FileTransferInfo> groupedTransfers = new SparseArrayCompat<>();

    @Keep
    public static FileSender getInstance() {
        if (instance == null) {
            synchronized (FileTransferManager.class) {
                if (instance == null) {
                    instance = new FileSender();
                }
            }
        }
        return instance;
    }

    /**
     * Subscribes the listeners of file transfer changes, state changes and incoming transfers.
     */
    @Keep
    public static void subscribeNotifications() {
        UiLog.debug(TAG, "subscribeNotifications", "");
        ConversationAPI conversation = COMLibApp.comLibInstance().apis().conversation();
        conversation.subscribeFileTransferChangedEvent(new FileTransferEventListener());
        conversation.subscribeFileTransferStateChangedEvent(new FileTransferEventHandler());
        // The mode only matters for the listener's feature check, not for the event.
        conversation.subscribeIncomingFileTransferEvent(new FileTransferIncomingListener(0));
    }

    /**
     * Runs the work as a task named after the label on the shared "FileTransferManager" strand,
     * so file transfer events are handled one at a time and in order.
     */
    public static void executeOnStrand(@NonNull Runnable runnable, @NonNull String label) {
        WmcTask.TaskBuilder builder = new WmcTask.TaskBuilder(label);
        builder.setStrand(Strand.StrandFactory.getOrCreate(TAG));
        builder.setRunnable(runnable);
        SettingAction.submitTask(builder);
    }

    /**
     * Forgets the transfer in every notification set.
     */
    public static void removeTransfer(@NonNull FileTransferInfo transferInfo) {
        int id = transferInfo.getId();
        synchronized (pendingLock) {
            pendingTransfers.remove(id);
        }
        synchronized (notifiedLock) {
            notifiedTransfers.remove(id);
        }
        synchronized (groupLock) {
            groupedTransfers.remove(id);
        }
    }
}
