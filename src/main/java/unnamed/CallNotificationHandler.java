/*
 * Builds Android notifications for notifications of type 24. canHandle selects them, and
 * getNotification merges counts from the previous notification, fills a NotificationCompat builder
 * with icons, big-text style, title, text, number and color, then applies the base handler's alert
 * settings and actions. Clustering returns null for this type.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.WmcApplication;
import com.dortatra.wcl.COMLibApp;
import com.calmetra.libs.notifications.INotificationsHandler;
import com.calmetra.libs.notifications.SimpleNotification;

import java.util.List;

/**
 * Handler for behaviors of Call notifications
 */
public final class CallNotificationHandler extends BaseNotificationHandler implements INotificationsHandler {

    public CallNotificationHandler() {
    }

    @Override
    public boolean canHandle(@NonNull SimpleNotification notification) {
        // Type 24 is the only value accepted; getNotification then casts the notification to
        // BaseNotification.
        return notification.getType() == 24;
    }

    @NonNull
    @Override
    public NotificationCompat.Builder getNotification(@NonNull SimpleNotification notification,
                                                      @Nullable SimpleNotification oldNotification) {
        // Throws ClassCastException if the notification is not a BaseNotification.
        BaseNotification curNotif = (BaseNotification) notification;
        // Runs before setNumber reads getNumber, so any change it makes to the count shows up in
        // the builder.
        mergeNumbers(notification, oldNotification);
        boolean debuggable = WmcApplication.debuggable;
        NotificationCompat.Builder builder =
                new NotificationCompat.Builder(COMLibApp.getContext(), curNotif.channelId)
                        .setSmallIcon(curNotif.getSmallIconID())
                        .setLargeIcon(curNotif.getBigIcon())
                        .setStyle(new NotificationCompat.BigTextStyle().bigText(curNotif.getText()))
                        .setContentTitle(curNotif.getTitle())
                        .setContentText(curNotif.getText())
                        .setNumber(curNotif.getNumber());

        NotificationUtils.setColorFromAttr(builder, R.attr.notificationBackgroundCallColor);
        // The old notification may be null; a null passes through the cast and is handed on
        // together with the ticker text.
        applyAlertSettings(builder, curNotif, (BaseNotification) oldNotification, curNotif.getTicker());
        addActions(builder, curNotif);
        return builder;
    }

    @Override
    public NotificationCompat.Builder getClusteredNotification(@NonNull List<SimpleNotification> notificationsList,
                                                               @NonNull SimpleNotification currentNotification,
                                                               @NonNull SimpleNotification cluster) {
        // Call notifications are not clustered
        return null;
    }
}
