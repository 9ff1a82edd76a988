package unnamed;

import android.app.NotificationChannel;

public final class NotificationChannels2 {
    /**
     * Reorders arguments into id, name and importance; requires API 26.
     */
    public static NotificationChannel createChannel(int i, CharSequence charSequence, String str) {
        return new NotificationChannel(str, charSequence, i);
    }
}
