package unnamed;

import com.dortatra.wcl.FileTransferInfo;
import com.dortatra.wcl.api.ConversationAPI;

/**
 * Receives the file transfer info that FileTransferController fetches after a state change event
 * (which carries only the id) and passes it on as a change of that transfer.
 */
public final class FileTransferStateCallback implements ConversationAPI.FileCallback {
    public final FileTransferController controller;
    public final int stateReason;

    public FileTransferStateCallback(FileTransferController controller, int stateReason) {
        this.controller = controller;
        this.stateReason = stateReason;
    }

    @Override
    public final void onFile(FileTransferInfo fileInfo) {
        // A transfer that is gone by now has no info to pass on.
        if (fileInfo == null) {
            UiLog.debug(controller.tag, "onEventFileTransferStateChanged.onFile", "No file transfer info; stateReason=" + stateReason);
            return;
        }
        UiLog.debug(controller.tag, "onEventFileTransferStateChanged.onFile", "stateReason=" + stateReason);
        controller.notifyTransferChanged(fileInfo);
    }
}
