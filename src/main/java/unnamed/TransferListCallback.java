/*
 * Passes loaded vCards, with the binding and transfer info given at construction, to the message
 * view, which draws them on the UI thread.
 */
package unnamed;

import com.lanretix.android.cmail.chats.ui.messages.VCardFileMessage;
import com.dortatra.wcl.FileTransferInfo;

import java.util.List;

public final class TransferListCallback implements ContactSelectionCallback {

    /**
     * Held so the asynchronous callback can reach the view and transfer data later.
     */
    public final VCardFileMessage messagesView;
    public final VCardBinding transferCallback;
    public final FileTransferInfo transferInfo;

    public TransferListCallback(VCardFileMessage messagesView,
                         VCardBinding transferCallback,
                         FileTransferInfo transferInfo) {

        this.messagesView = messagesView;
        this.transferCallback = transferCallback;
        this.transferInfo = transferInfo;
    }

    @Override
    public final void onVCardsLoaded(List vCards) {
        // When the view's chatContext is null, the loaded list is dropped without drawing.
        final ResultForwardingFragment fragment = messagesView.chatContext;
        if (fragment != null) {
            fragment.runOnUiThread(() -> messagesView.drawVCards(transferCallback,
                    transferInfo,
                    vCards));
        }
    }
}
