/*
 * Builds the Android notification for simple notification types. canHandle accepts a fixed set of
 * type codes. getNotification copies the notification's icons, texts, flags and count onto a
 * NotificationCompat.Builder. It then applies color, expandable text, alert settings, a content
 * intent, actions and an optional delete intent. getClusteredNotification returns null for every
 * call.
 */
package unnamed;

import android.app.PendingIntent;

import androidx.core.app.NotificationCompat;

import com.lanretix.android.cmail.R;
import com.dortatra.wcl.COMLibApp;
import com.calmetra.libs.notifications.INotificationsHandler;
import com.calmetra.libs.notifications.SimpleNotification;

import java.util.List;

/**
 * This simple notifications handler is responsible for creating the UI of simple notifications.
 */
public final class SimpleNotificationsHandler extends BaseNotificationHandler implements INotificationsHandler
{

   @Override
   public final boolean canHandle(final SimpleNotification notification)
   {
      // Only the listed codes are accepted; every other code, such as 1 to 6, is refused.
      switch (notification.getType())
      {
         case 0:
         case 7:
         case 8:
         case 9:
         case 10:
         case 11:
         case 12:
         case 13:
         case 14:
         case 15:
         case 16:
         case 25:
         case 26:
         case 28:
            return true;
         default:
            return false;
      }
   }

   @Override
   public final NotificationCompat.Builder getNotification(final SimpleNotification notification, final SimpleNotification lastNotification)
   {
      // Both arguments must be BaseNotification or null, or these casts throw ClassCastException.
      final BaseNotification yNotification = (BaseNotification)notification;
      final BaseNotification lastYNotification = (BaseNotification)lastNotification;
      // Runs before any field is read, so whatever it changes on the notifications is in place
      // when the builder is filled.
      mergeNumbers(notification, lastNotification);
      UiLog.debug("SimpleNotificationsHandler", "getNotification", "Create notification | type=" + yNotification.getType());
      final NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(COMLibApp.getContext(), yNotification.channelId)
            .setSmallIcon(yNotification.getSmallIconID())
            .setLargeIcon(yNotification.getBigIcon())
            .setContentTitle(yNotification.getTitle())
            .setContentText(yNotification.getText())
            .setOngoing(yNotification.isOngoing())
            .setAutoCancel(yNotification.isAutoCancel())
            .setNumber(yNotification.getNumber());

      NotificationUtils.setColorFromAttr(mBuilder, R.attr.notificationBackgroundMessageColor);
      if (yNotification.getBigIcon() != null)
      {
         mBuilder.setLargeIcon(yNotification.getBigIcon());
      }
      // BigTextStyle shows the full text when the notification is expanded; the collapsed view
      // shows the content text.
      final NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle();
      style.bigText(yNotification.getText());
      mBuilder.setStyle(style);

      applyAlertSettings(mBuilder, yNotification, lastYNotification, yNotification.getTicker());

      // The type code is passed along with the intent, so click handling can depend on the type.
      setContentIntentForType(yNotification.getType(), mBuilder, yNotification.contentIntent);

      addActions(mBuilder, yNotification);

      final PendingIntent deleteIntent = yNotification.deleteIntent;
      // Set only when present, so a notification without one keeps the builder's default.
      if (deleteIntent != null)
      {
         mBuilder.setDeleteIntent(deleteIntent);
      }

      return mBuilder;
   }

   @Override
   public final NotificationCompat.Builder getClusteredNotification(final List<SimpleNotification> noti, final SimpleNotification firstNotification, final SimpleNotification lastNotification)
   {
      return null;
   }
}
