/*
 * Logs a file-transfer state change and, in two cases, asks the conversation API for the
 * transfer's details. Reason 7, while no chat or media-exchange screen is current, goes to
 * RestoreCallbackHandler. A failed state with any other reason goes to
 * FileTransferNotificationHandler.
 */
package unnamed;

import com.lanretix.android.cmail.BaseActivity;
import com.lanretix.android.cmail.chats.ui.BaseChatActivity;
import com.lanretix.android.cmail.mediaexchange.MediaExchangeActivity;
import com.dortatra.wcl.FileTransferInfo;

public final class FileTransferStateRunnable implements Runnable {

    public final int ftId;
    public final FileTransferInfo.State state;
    public final int reason;

    public FileTransferStateRunnable(int ftId, FileTransferInfo.State state, int reason) {
        this.ftId = ftId;
        this.state = state;
        this.reason = reason;
    }

    @Override
    public final void run() {
        // log event
        BackupDryRunListener.appendAndLog(
                new StringBuilder("ftId=").append(ftId)
                        .append(", state=").append(state)
                        .append(", reason="),
                reason,
                "FileTransferManager",
                "handleFtStateChanged");

        // Reason is tested before state, so a failed transfer with reason 7 never reaches the
        // failure branch. While a chat or media-exchange activity is current, that case requests
        // nothing.
        if (reason == 7) {
            BaseActivity currentActivity = BaseActivity.currentActivity;
            if (reason == 7 && !(currentActivity instanceof BaseChatActivity
                    || currentActivity instanceof MediaExchangeActivity)) {
                PreferenceResetTask.conversationApi()
                        .getFileTransferInfo(new RestoreCallbackHandler(), ftId);
            }
        } else if (state == FileTransferInfo.State.FT_STATE_FAILED) {
            PreferenceResetTask.conversationApi()
                    .getFileTransferInfo(new FileTransferNotificationHandler(), ftId);
        }
    }
}
