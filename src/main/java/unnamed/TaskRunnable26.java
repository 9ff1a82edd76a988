/*
 * Runs one of two jobs chosen by taskType. Type 0 pushes a file transfer's participant states to a
 * provider under a history id. Any other type opens the fast contacts discovery screen for new
 * users. owner, firstArg and secondArg change meaning with the type, so mismatched arguments throw
 * ClassCastException.
 */
package unnamed;

import android.content.Intent;

import com.lanretix.android.cmail.BaseActivity;
import com.lanretix.android.cmail.fcd.ui.FastContactsDiscoveryActivity;
import com.lanretix.android.cmail.utils.DeviceUtils;
import com.dortatra.wcl.FileTransferInfo;
import com.dortatra.wcl.HistoryID;
import com.dortatra.wcl.URI;

import java.util.ArrayList;
import java.util.Map;

public final class TaskRunnable26 implements Runnable {

    public final int taskType;
    public final Object owner;
    public final Object firstArg;
    public final Object secondArg;

    /**
     * The argument order is owner, firstArg, taskType, secondArg, so taskType is the third
     * argument.
     */
    public TaskRunnable26(Object owner, Object firstArg, int taskType, Object secondArg) {
        this.taskType = taskType;
        this.owner = owner;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
    }

    @Override
    public final void run() {
        FileTransferInfo info;
        HistoryID id;
        Map<URI, FileTransferInfo.ParticipantState> states;
        switch (this.taskType) {
            case 0: {
                ParticipantStateProvider provider = (ParticipantStateProvider) this.owner;
                provider.getClass();
                info = (FileTransferInfo) this.firstArg;
                // States are read from the transfer info when the task runs, not when it was
                // built.
                states = info.getParticipantsStates();
                id = (HistoryID) this.secondArg;
                provider.updateParticipantStates(id, states);
                break;
            }

            // Any other type opens the new-contacts dialog: owner is a CapabilitiesManagerImpl,
            // firstArg the user list, secondArg the activity.
            default: {
                CapabilitiesManagerImpl manager = (CapabilitiesManagerImpl) this.owner;
                manager.getClass();
                ArrayList newUsers = (ArrayList) this.firstArg;
                String msg = "displaying new RCS contacts dialog, new users: " + newUsers.toString();
                UiLog.debug(manager.getModuleName(), "showNotification.runOnUiThread", msg);
                BaseActivity activity = (BaseActivity) this.secondArg;
                // The soft keyboard is hidden before the discovery screen is started.
                SoftKeyboardUtils.hideKeyboard(activity);
                TypingNotificationHelper.getSharedInstance().getClass();
                Intent intent = new Intent(activity, FastContactsDiscoveryActivity.class);
                intent.setFlags(603979776);
                intent.putExtra("com.lanretix.android.cmail.intent.extra.CONTACT_IDS", newUsers);
                // On tablets the screen is asked to show as a dialog; on other devices it is not.
                intent.putExtra(".intent.extra.EXTRA_SHOW_AS_DIALOG", DeviceUtils.isTablet());
                activity.startActivity(intent);
            }
        }
    }
}
