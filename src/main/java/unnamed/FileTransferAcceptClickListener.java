/*
 * Click handler for a file-transfer accept button. It captures the message item, its position, two
 * views, the transfer info and the progress wheel when built, and on click hands them all to the
 * message item's onAcceptButtonClick.
 */
package unnamed;

import android.view.View;

import com.lanretix.android.cmail.chats.ui.messages.BaseChatMessage;
import com.dortatra.wcl.FileTransferInfo;
import com.calmetra.wmc.uicomponents.ProgressWheel;

public final class FileTransferAcceptClickListener implements View.OnClickListener {

    public final BaseChatMessage messageItem;
    public final int position;
    public final View view;
    public final FileTransferInfo transferInfo;
    public final ProgressWheel progressWheel;
    public final View button;

    public FileTransferAcceptClickListener(BaseChatMessage messageItem, int position, View view, FileTransferInfo transferInfo, ProgressWheel progressWheel, View button) {
        this.messageItem = messageItem;
        this.position = position;
        this.view = view;
        this.transferInfo = transferInfo;
        this.progressWheel = progressWheel;
        this.button = button;
    }

    @Override
    public final void onClick(View view) {
        // The clicked view argument is not passed on; the view captured at construction is used
        // instead.
        messageItem.onAcceptButtonClick(position, this.view, button, transferInfo, progressWheel);
    }
}
