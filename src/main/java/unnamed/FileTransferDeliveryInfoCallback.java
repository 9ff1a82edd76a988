package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.dortatra.wcl.FileTransferInfo;
import com.dortatra.wcl.GroupChatInfo;
import com.dortatra.wcl.URI;

/**
 * Loads the latest state of a group file transfer and shows its delivery info, like
 * LocationDeliveryInfoCallback does for locations.
 */
public final class FileTransferDeliveryInfoCallback implements ChatInfoListener {
    public final ConversationView context;
    public final URI uri;
    public final FileTransferInfo fileTransfer;

    public FileTransferDeliveryInfoCallback(ConversationView context, URI uri, FileTransferInfo fileTransfer) {
        this.context = context;
        this.uri = uri;
        this.fileTransfer = fileTransfer;
    }

    @Override
    public void onResult(GroupChatData item) {
        // Broadcast chats read the transfer from the broadcast store, any other chat from the
        // conversation store; both show it the same way on the main thread.
        if ((item != null) && (item.getType() == GroupChatInfo.GroupChatType.GC_TYPE_BROADCAST)) {
            FeatureGate2.broadcastApi().loadFile(
                    result -> showDeliveryInfo(result), fileTransfer.getId());
        } else {
            PreferenceResetTask.conversationApi().getFileTransferInfo(
                    result -> showDeliveryInfo(result), fileTransfer.getId());
        }
    }

    private void showDeliveryInfo(FileTransferInfo result) {
        new Handler(Looper.getMainLooper()).post(() -> ChatUtils.showFileTransferDeliveryInfo(context, uri, result));
    }
}
