package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calmetra.libs.notifications.callbacks.IValidator;

/**
 * Given a notification before it is posted, together with the validator that decides whether it
 * may still be shown (null: always), and may take the notification over.
 */
public interface NotificationInterceptor {
    /**
     * @return true when the notification was taken over, so the caller does not post it
     */
    boolean handleNotification(@NonNull BaseNotification notification, @Nullable IValidator validator);
}
