package unnamed;

import com.lanretix.android.cmail.notifications.AppNotificationManager;
import com.calmetra.libs.notifications.SimpleNotification;
import com.calmetra.libs.notifications.callbacks.IGetTypeNotificationsCallback;

import java.util.List;

/**
 * Shows a missed circuit-switched call over the call notifications already posted (type 2). Missed
 * call notifications share one id, so the new one replaces the missed call notification that is
 * showing; the calls that one counted are added to the new one's count.
 */
public final class CallNotificationCallback implements IGetTypeNotificationsCallback {

    public final CallNotification callNotification;

    public CallNotificationCallback(CallNotification callNotification) {
        this.callNotification = callNotification;
    }

    @Override
    public void onNotifications(List<SimpleNotification> notifications) {
        int number = callNotification.getNumber();
        if (notifications != null) {
            for (SimpleNotification existing : notifications) {
                if (!(existing instanceof BaseCallNotification) || existing.getId() != callNotification.getId()) {
                    continue;
                }
                BaseCallNotification.CallNotificationState state = ((BaseCallNotification) existing).callState;
                if (state == BaseCallNotification.CallNotificationState.MISSED_CS_CALL
                        || state == BaseCallNotification.CallNotificationState.MISSED_CALL_OR_CONFERENCE) {
                    number += existing.getNumber();
                }
            }
        }
        UiLog.debug("NotificationManager", "createMissedCsCallNotification", "missed calls=" + number);
        callNotification.setNumber(number);
        AppNotificationManager.getController().createNotification(callNotification);
    }
}
