/*
 * Creates Android notification channels, one of them with a fixed id and importance 4.
 */
package unnamed;

import android.app.NotificationChannel;

public final class NotificationChannels {
    public static NotificationChannel createAvailabilityChannel(String channelName) {
        return new NotificationChannel("com.google.android.gms.availability", channelName, 4);
    }

    /**
     * Arguments arrive as importance, name, id and are reordered for the constructor.
     */
    public static NotificationChannel createChannel(int i, CharSequence charSequence, String str) {
        return new NotificationChannel(str, charSequence, i);
    }
}
