/*
 * Static helper that builds a notification MessagingStyle message from text, a timestamp, and the
 * sending Person.
 */
package unnamed;

import android.app.Notification;
import android.app.Person;

public final class MessagingStyleMessageFactory {
    public static Notification.MessagingStyle.Message createMessage(CharSequence charSequence, long j, Person person) {
        return new Notification.MessagingStyle.Message(charSequence, j, person);
    }
}
