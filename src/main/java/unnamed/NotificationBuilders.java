/*
 * Wraps the Notification.Builder constructor that takes a channel id, so each builder targets that
 * channel.
 */
package unnamed;

import android.app.Notification;
import android.content.Context;

public final class NotificationBuilders {

    public static Notification.Builder createBuilder(Context context, String channelId) {
        return new Notification.Builder(context, channelId);
    }

}
