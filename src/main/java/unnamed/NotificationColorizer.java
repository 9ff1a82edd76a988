/*
 * Passes the colorized flag straight to a Notification.Builder.
 */
package unnamed;

import android.app.Notification;

public final class NotificationColorizer
{
    public static void setColorized(Notification.Builder notificationBuilder, boolean setColorized)
    {
        notificationBuilder.setColorized(setColorized);
    }
}
