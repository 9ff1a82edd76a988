package unnamed;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

import com.dortatra.wcl.COMLibApp;
import com.dortatra.wcl.FileTransferInfo;
import com.dortatra.wcl.HistoryEntry;
import com.dortatra.wcl.URI;
import com.dortatra.wcl.api.GenericFileTransferAPI;
import com.dortatra.wcl.sdk.filestore.FileStore;

import java.util.List;

/**
 * Runnable whose action is selected by its kind.
 */
public final class DeferredTask implements Runnable {
    public final int kind;
    public final Object target;
    public final Object callback;
    public final Object view;

    /**
     * Kind and the two objects only (kind 2: the input form fragment and its checked attachments).
     */
    public DeferredTask(int kind, Object target, Object callback) {
        this(target, callback, kind, null);
    }

    public DeferredTask(Object target, Object callback, int kind, Object extra) {
        this.kind = kind;
        this.target = target;
        this.callback = callback;
        this.view = extra;
    }

    @Override
        public final void run() {
            // Kind 0 expects a fragment, a non-empty entry list and a URI; any other kind expects
            // file info, a state callback and an ImageView.
            switch(kind) {
                case 0: {
                    BroadcastRevokeEntriesFragment fragment = (BroadcastRevokeEntriesFragment) target;
                    HistoryEntry entry = ((List<HistoryEntry>)(callback)).get(0);
                    URI uri = (URI) view;
                    fragment.addEntry(BroadcastRevokeEntriesFragment.createTransferEntry(entry, ListUtils2.listOf(uri)));
                    break;
                }

                case 2: {
                    // The attachments DownloadCleanupTask kept replace the input form's ones; each
                    // goes through addAttachment (duplicate check, item limit, resize, preview)
                    // without notifying the attachments observer.
                    ChatInputFormFragment fragment = (ChatInputFormFragment) target;
                    fragment.getSelectedAttachments().clear();
                    fragment.clearAttachmentsPreview(false);
                    for (AttachmentItem item : (List<AttachmentItem>) callback) {
                        fragment.addAttachment(item, false);
                    }
                    break;
                }

                default: {
                    FileTransferInfo fileInfo = (FileTransferInfo) target;

                    // Only transferred or sending files are shown; other states leave the
                    // subscription active.
                    if(!(fileInfo.getState() == FileTransferInfo.State.FT_STATE_TRANSFERRED || fileInfo.getState() == FileTransferInfo.State.FT_STATE_SENDING)) {
                        return;
                    }

                    GenericFileTransferAPI.StateChangedCallback callback1 = (GenericFileTransferAPI.StateChangedCallback) callback;
                    // Unsubscribes before loading so later state changes do not trigger the load
                    // again.
                    COMLibApp.comLibInstance().apis().genericFileTransfer().unsubscribeStateChangedEventById(callback1);

                    String path = FileStore.fullpath(fileInfo.getFilePath());
                    ImageView imageView = (ImageView) view;
                    // The finished photo file is shown in the call's photo view.
                    Glide.with(imageView.getContext()).load(path).into(imageView);
                    break;
                }
            }
        }
}
