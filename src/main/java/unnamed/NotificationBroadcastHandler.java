/*
 * Listener that resumes starting a call from a notification after a block-list transfer update. It
 * ignores both the URI and the blocked flag. It always passes the stored notification id, call
 * parameters and validity-check flag to NotificationBroadcastReceiver.resumeStartCall, so the call
 * resumes whatever the update reported.
 */
package unnamed;

import com.lanretix.android.cmail.notifications.NotificationBroadcastReceiver;
import com.dortatra.wcl.URI;

public final class NotificationBroadcastHandler implements BlackListListener {

    public final NotificationBroadcastReceiver receiver;
    public final int notificationId;
    public final StartCallParams data;
    public final boolean checkForValidData;

    public NotificationBroadcastHandler(NotificationBroadcastReceiver receiver, int notificationId, StartCallParams data, boolean checkForValidData) {
        this.receiver = receiver;
        this.notificationId = notificationId;
        this.data = data;
        this.checkForValidData = checkForValidData;
    }

    @Override
    public final void onTransferUpdated(URI uri, boolean blocked) {
        int requestCode = NotificationBroadcastReceiver.DEFAULT_CODE;
        receiver.getClass();
        NotificationBroadcastReceiver.resumeStartCall(notificationId, data, checkForValidData);
    }
}
