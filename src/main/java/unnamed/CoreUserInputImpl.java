/*
 * Routes a numeric reason from the communication layer to notification or input-service actions.
 * Reason 1 may show an attention notification, 0 starts the input service, 2 stops it, and any
 * other value does nothing.
 */
package unnamed;

import com.lanretix.android.cmail.core.CoreUserInputService;
import com.lanretix.android.cmail.notifications.AppNotificationManager;
import com.dortatra.wcl.CoreUserInputInterface;

public final class CoreUserInputImpl extends CoreUserInputInterface {

    @Override
    public final void processPushBackgroundTimeAction(int reason) {
        UiLog.debug("CoreUserInputImpl", "processPushBackgroundTimeAction", "reason=" + reason);
        switch (reason) {
            // Request attention.
            case 1:
                // The remote setting defaults to "2.0". Only the exact string "3.0" suppresses the
                // notification; any other value shows it.
                if (RemoteConfig.instance.getString("/wcl/push/version", "2.0")
                        .equals("3.0")) {
                    UiLog.debug("CoreUserInputImpl", "processPushBackgroundTimeAction", "Reason.REQUEST_ATTENTION ignored, since comlib was handling a 3.0 push notification");
                } else {
                    AppNotificationManager.showRequestAttentionNotification(false);
                }

                break;
            case 0:
                // Starts the input service, passing true; reason 2 is the only path that stops it
                // again.
                CoreUserInputService.startInputService(true);
                break;
            case 2:
                CoreUserInputService.stopInputService();
                break;
            default:
                break;
        }
    }
}
