package unnamed;

import android.app.Notification;
import android.app.Person;

public final class MessagingStyleFactory {
    /**
     * Notification.MessagingStyle(Person) and android.app.Person need API 28 or higher.
     */
    public static Notification.MessagingStyle createMessagingStyle(Person person) {
        return new Notification.MessagingStyle(person);
    }
}
