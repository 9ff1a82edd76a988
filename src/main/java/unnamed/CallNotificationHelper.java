package unnamed;

import com.lanretix.android.cmail.calls.ui.CallsActivity;
import com.lanretix.android.cmail.notifications.AppNotificationManager;
import com.calmetra.libs.notifications.NotificationController;
import com.lanretix.android.cmail.utils.DeviceUtils;
import com.dortatra.wcl.URI;
import com.dortatra.wcl.sdk.platform.PlatformService;

/**
 * Call notification helper.
 */
public abstract class CallNotificationHelper {

    /**
     * Dismiss call notification.
     *
     * @param uri The uri.
     */
    public static void dismissCallNotification(URI uri) {

        // Get notification controller
        NotificationController controller = AppNotificationManager.getController();

        // Dismiss
        controller.dismissNotification(9, NotificationUtils.getUriHash(uri));
    }

    /**
     * Is call notification required.
     *
     * @param uri The uri.
     * @return true if it is else false.
     */
    public static boolean shouldNotifyCall(URI uri) {

        // Is notification feature enabled
        if (!NotificationUtils.isNotificationFeatureEnabled()) {
            // With the feature off, no call notification is shown.
            return false;
        }

        // Is call fragment current view
        PlatformService platformService = PlatformService.getInstance();
        // Skipped only when the calls screen is in the foreground on a phone and this peer's call
        // is active; tablets always notify.
        if (platformService.isAppForeground() && !DeviceUtils.isTablet() && AppUtils.isCurrentActivity(CallsActivity.class) &&
                CallActionHelper.isActive(CallActionHelper.findCallByAccount(PeerUtils.fromUri(uri)))) {
            return false;
        }

        return true;
    }

}
