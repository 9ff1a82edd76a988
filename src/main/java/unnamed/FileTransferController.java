/*
 * Bridges conversation-API file transfer events for one URI to a ChatFileTransferListener. stop()
 * subscribes to four filtered event streams for that URI (added, changed, state changed,
 * incoming), and start() cancels all four through RxUtils.unsubscribe. Added events go straight to
 * the listener, changed events and ordinary incoming transfers go through notifyTransferChanged,
 * and state changes trigger a fresh info lookup answered by FileTransferStateCallback.
 * updateProgress asks the API to resume the transfer with the given id.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.dortatra.wcl.COMLibApp;
import com.dortatra.wcl.EventSubscription;
import com.dortatra.wcl.FileTransferDefinitions;
import com.dortatra.wcl.FileTransferInfo;
import com.dortatra.wcl.URI;
import com.dortatra.wcl.api.ConversationAPI;

public final class FileTransferController extends FileTransferBase implements ConversationAPI.EventFileTransferAddedCallback, ConversationAPI.EventFileTransferChangedCallback, ConversationAPI.EventFileTransferStateChangedCallback, ConversationAPI.EventFileTransferIncomingCallback {

    /**
     * Set by stop() and cancelled by start(), along with the three fields below.
     */
    public EventSubscription fileTransferAddedSubscription;
    public EventSubscription fileTransferChangedSubscription;
    public EventSubscription fileTransferStateChangedSubscription;
    public EventSubscription incomingFileTransferSubscription;

    public FileTransferController(URI uri, ChatFileTransferListener fileTransferListener) {
        super(uri, fileTransferListener);
        // Assigned after super() so every later log call in this class uses this tag.
        tag = "FileTransferAPIController";
    }

    @Override // unnamed.FileTransferBase
    public final void start() {
        UiLog.info(tag, "pause", "");
        // All four handles are cancelled in one call.
        RxUtils.unsubscribe(fileTransferAddedSubscription, fileTransferChangedSubscription, fileTransferStateChangedSubscription, incomingFileTransferSubscription);
    }

    @Override // unnamed.FileTransferBase
    public final void stop() {
        UiLog.info(tag, "resume", "");
        // Every subscription is filtered by this controller's uri and uses this object as the
        // callback.
        ConversationAPI api = COMLibApp.comLibInstance().apis().conversation();
        URI uri = this.uri;
        // Call start() before calling stop() again, because a second stop() overwrites these
        // fields and start() then cancels only the newest handles.
        this.fileTransferAddedSubscription = api.subscribeFilteredFileTransferAddedEvent(this, uri);
        this.fileTransferChangedSubscription = COMLibApp.comLibInstance().apis().conversation().subscribeFilteredFileTransferChangedEvent(this, uri);
        this.fileTransferStateChangedSubscription = COMLibApp.comLibInstance().apis().conversation().subscribeFilteredFileTransferStateChangedEvent(this, uri);
        this.incomingFileTransferSubscription = COMLibApp.comLibInstance().apis().conversation().subscribeFilteredIncomingFileTransferEvent(this, uri);
    }

    @Override // unnamed.FileTransferBase
    public final void updateProgress(int id) {
        UiLog.debug(tag, "resumeFileTransfer", "id=" + id);
        // The id is passed to the API unchanged.
        COMLibApp.comLibInstance().apis().conversation().resumeFile(id);
    }

    @Override // com.dortatra.wcl.api.ConversationAPI.EventFileTransferAddedCallback
    public final void onEventFileTransferAdded(FileTransferInfo fileTransferInfo) {
        UiLog.debug(tag, "onEventFileTransferAdded", DebugStrings.fileTransferInfoToString(fileTransferInfo));
        ChatFileTransferListener fileTransferListener = this.listener;
        // With no listener, the event is logged and dropped.
        if (fileTransferListener == null) {
            UiLog.debug(tag, "notifyFileTransferAdded", "Missing listener");
        } else {
            fileTransferListener.onEventFileTransferAdded(fileTransferInfo);
        }
    }

    @Override // com.dortatra.wcl.api.ConversationAPI.EventFileTransferChangedCallback
    public final void onEventFileTransferChanged(@NonNull FileTransferInfo fileTransferInfo) {
        UiLog.debug(tag, "onEventFileTransferChanged", DebugStrings.fileTransferInfoToString(fileTransferInfo));
        notifyTransferChanged(fileTransferInfo);
    }

    @Override // com.dortatra.wcl.api.ConversationAPI.EventFileTransferStateChangedCallback
    public final void onEventFileTransferStateChanged(@NonNull URI uri, int fileTransferId, @NonNull FileTransferInfo.State state, int stateReason) {
        UiLog.debug(tag, "onEventFileTransferStateChanged", "uri=" + uri + "; fileTransferID=" + fileTransferId + "; fileState=" + state + "; stateReason=" + stateReason);
        // The state argument is only logged; handling relies on the info fetched again by id, with
        // stateReason handed to FileTransferStateCallback.
        COMLibApp.comLibInstance().apis().conversation().getFileTransferInfo(new FileTransferStateCallback(this, stateReason), fileTransferId);
    }

    @Override // com.dortatra.wcl.api.ConversationAPI.EventFileTransferIncomingCallback
    public final void onEventIncomingFileTransfer(@NonNull FileTransferInfo fileTransferInfo, int flags) {
        UiLog.debug(tag, "onEventIncomingFileTransfer", DebugStrings.fileTransferInfoToString(fileTransferInfo) + " | flags=" + flags);
        // This is an equality test, not a bit test, so flags carrying this code plus any other bit
        // take the notifyTransferChanged path.
        if (flags == FileTransferDefinitions.FileTransferAdditionalStatusCode.FT_NOT_ENOUGH_SPACE_AVAILABLE.value()) {
            ChatFileTransferListener fileTransferListener = this.listener;
            if (fileTransferListener == null) {
                // With no listener, the low-space event is logged and dropped, and
                // notifyTransferChanged is not called either.
                UiLog.debug(tag, "notifyIncomingFileTransferNotEnoughSpace", "Missing listener");
            } else {
                fileTransferListener.onIncomingNotEnoughSpace(fileTransferInfo);
            }
        } else {
            notifyTransferChanged(fileTransferInfo);
        }
    }
}
