/*
 * Marks a call notification as handled and refreshes its description when it belongs to the
 * holder's current call and is in the expected state.
 */
package unnamed;

import com.calmetra.libs.notifications.SimpleNotification;
import com.calmetra.libs.notifications.callbacks.IGetNotificationCallback;

public final class NotificationCallback implements IGetNotificationCallback {
    public final Peer holder;
    public final int expectedAction;

    public NotificationCallback(Peer holder, int expectedAction) {
        this.holder = holder;
        this.expectedAction = expectedAction;
    }

    @Override
    public final void onNotification(SimpleNotification notification) {
        // Other notification types are ignored.
        if (notification != null && notification instanceof BaseCallNotification) {
            var callNotification = (BaseCallNotification) notification;
            var call2 = CallActionHelper.findCallByAccount(this.holder);
            if (call2 != null && call2.getCallId().equals(callNotification.callId)) {
                var actionType = callNotification.callState;
                // expectedAction is compared with the ordinal of the notification's call state, so
                // it must follow that enum's order.
                if (actionType.ordinal() == this.expectedAction) {
                    callNotification.handled = true;
                    callNotification.description = ActionRouter.describeCall(call2);
                    callNotification.notifyNotificationChanged();
                }
            }
        }
    }
}
