/*
 * Receives the loaded vCards for a message and posts their handling to the UI thread through the
 * presenter's fragment, carrying the message binding and transfer info along.
 */
package unnamed;

import com.lanretix.android.cmail.chats.ui.messages.VCardItem;
import com.dortatra.wcl.FileTransferInfo;

import java.util.List;

public final class FileTransferResultCallback implements ContactSelectionCallback {

    public final VCardItem presenter;
    public final ChatMessageVcardBaseBinding messageModel;
    public final FileTransferInfo transferInfo;

    public FileTransferResultCallback(
            VCardItem vcardMessagePresenter,
            ChatMessageVcardBaseBinding messageModel,
            FileTransferInfo transferInfo) {
        this.presenter = vcardMessagePresenter;
        this.messageModel = messageModel;
        this.transferInfo = transferInfo;
    }

    @Override
    public final void onVCardsLoaded(List list) {
        VCardItem presenter = this.presenter;
        ResultForwardingFragment fragment = presenter.chatContext;
        // When the presenter has no fragment, the loaded list is dropped and nothing runs.
        if (fragment != null) {
            fragment.runOnUiThread(new LatchCheckRunnable(presenter, this.messageModel, this.transferInfo, list));
        }
    }
}
