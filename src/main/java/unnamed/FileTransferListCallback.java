/*
 * Once vCards are loaded, binds them into one file-transfer item's views on the UI thread. The
 * views, the actions binding and the transfer info are captured at construction and passed
 * unchanged to the owner's bindVCardView.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dortatra.wcl.FileTransferInfo;

import java.util.List;

public final class FileTransferListCallback implements ContactSelectionCallback {
    public final TextView titleView;
    public final TextView subtitleView;
    public final ImageView iconView;
    public final ChatVCardBinding actions;
    public final FileTransferInfo transferInfo;
    public final FileTransferMessageItem owner;
    public final LinearLayout container;

    public FileTransferListCallback(FileTransferMessageItem owner, LinearLayout container, TextView titleView, TextView subtitleView, ImageView iconView, ChatVCardBinding actions, FileTransferInfo transferInfo) {
        this.owner = owner;
        this.container = container;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.iconView = iconView;
        this.actions = actions;
        this.transferInfo = transferInfo;
    }

    @Override
    public final void onVCardsLoaded(final List vcardList) {
        // chatContext is read when the load finishes, not when the callback was built. If it is
        // null by then, the loaded list is dropped and nothing is bound.
        ResultForwardingFragment fragment = owner.chatContext;
        if (fragment != null) {
            fragment.runOnUiThread(() -> owner.bindVCardView(container, titleView, subtitleView, iconView, actions, transferInfo, vcardList));
        }
    }

}
