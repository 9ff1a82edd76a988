/*
 * Builds the system notification for notifications of type 20, the only type canHandle accepts.
 * getNotification calls mergeNumbers on the incoming and previous notification, then fills a
 * builder on the general channel with icons, title, text, maximum priority, count, the message
 * background colour, alert settings and actions. With a content intent, the intent is set
 * according to the notification type and the notification auto-cancels; otherwise auto-cancel
 * follows the notification's own flag. getClusteredNotification returns null, so this handler
 * produces no grouped form.
 */
package unnamed;

import android.app.Notification;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.WmcApplication;
import com.lanretix.android.cmail.notifications.NotificationChannelUtils;
import com.dortatra.wcl.COMLibApp;
import com.calmetra.libs.notifications.INotificationsHandler;
import com.calmetra.libs.notifications.SimpleNotification;

import java.util.List;

/**
 * MessageNotification handler class
 *
 */
public final class MessageNotificationHandler extends BaseNotificationHandler implements INotificationsHandler
{
	/**
	 * {@inheritDoc}
	 */
	@Override
	public NotificationCompat.Builder getClusteredNotification(List<SimpleNotification> oldNotifications, SimpleNotification newNotification, SimpleNotification currentGroupNotification) {
		// A null result means no clustered builder is supplied for any group.
		return null;
	}

	/**
	 * {@inheritDoc}
	 */
	@SuppressWarnings("deprecation")
	@Override
	@NonNull
	public NotificationCompat.Builder getNotification(@NonNull SimpleNotification incomingRichNotification, @Nullable SimpleNotification oldRichNotification)
	{
		// The incoming notification must be a BaseNotification, or this cast throws
		// ClassCastException.
		BaseNotification notification = (BaseNotification) incomingRichNotification;

		// Called before getNumber is read below, so a count merged in from the old notification is
		// the one set on the builder.
		mergeNumbers(incomingRichNotification, oldRichNotification);
		boolean debuggable = WmcApplication.debuggable;
		NotificationCompat.Builder builder = new NotificationCompat.Builder(COMLibApp.getContext(),
				NotificationChannelUtils.getChannelIdForType(COMLibApp.getContext(), "GENERAL_NOTIFICATION_CHANNEL"));
		builder.setOngoing(false);
		builder.setLargeIcon(notification.getBigIcon());
		builder.setSmallIcon(notification.getSmallIconID());
		builder.setContentTitle(notification.getTitle());
		builder.setContentText(notification.getText());
		builder.setPriority(Notification.PRIORITY_MAX);
		builder.setNumber(notification.getNumber());
		
		NotificationUtils.setColorFromAttr(builder, R.attr.notificationBackgroundMessageColor);

		// The cast on the old notification throws ClassCastException if it is not a
		// BaseNotification; a null value passes.
		applyAlertSettings(builder, notification, (BaseNotification) oldRichNotification, notification.getTicker());
		addActions(builder, notification);
		
		Intent intent = notification.contentIntent;
		
		if (intent != null)
		{
			// A notification with an intent is both opened and dismissed when tapped.
			setContentIntentForType(notification.getType(), builder, intent);
			builder.setAutoCancel(true);
		}
		else
		{
			builder.setAutoCancel(notification.isAutoCancel());
		}				
		
		return builder;
	}
	
	@Override
	public boolean canHandle(SimpleNotification notification)
	{
		return notification.getType() == 20;
	}
}
