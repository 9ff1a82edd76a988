/*
 * Menu action that opens the spam inbox activity from a fragment, asking for dialog display on
 * tablets; a null fragment is ignored.
 */
package unnamed;

import android.content.Intent;

import com.lanretix.android.cmail.chats.ui.SpamInboxActivity;
import com.lanretix.android.cmail.utils.DeviceUtils;

public final class OpenSpamFolderAction extends CustomRequest.MenuAction {
    @Override
    public final void handle(ResultForwardingFragment f) {
        if (f == null) {
            return;
        }
        IntentCreator.getSharedInstance().getClass();
        Intent spamFolderIntent = new Intent(f.getActivity(), SpamInboxActivity.class);
        spamFolderIntent.setAction("com.lanretix.android.cmail.intent.action.OPEN_SPAM_FOLDER");
        // Set to DeviceUtils.isTablet(), so the show-as-dialog extra is true only on tablets.
        spamFolderIntent.putExtra(".intent.extra.EXTRA_SHOW_AS_DIALOG", DeviceUtils.isTablet());
        f.startActivity(spamFolderIntent);
    }
}
