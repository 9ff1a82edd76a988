/*
 * Helpers that fetch the notification channel with a fixed fallback id and silence a channel by
 * clearing its sound and audio attributes.
 */
package unnamed;

import android.app.NotificationChannel;
import android.app.NotificationManager;

public final class FallbackChannelUtils
{
    public static NotificationChannel getFallbackChannel(NotificationManager manager)
    {
        // getNotificationChannel returns null if no channel with this id exists.
        return manager.getNotificationChannel("fcm_fallback_notification_channel");
    }

    public static void silenceChannel(NotificationChannel channel)
    {
        channel.setSound(null, null);
    }
}
