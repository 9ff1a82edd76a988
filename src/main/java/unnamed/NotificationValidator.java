/*
 * Validator whose isValid returns true only when the notification passed in is null.
 */
package unnamed;

import com.calmetra.libs.notifications.SimpleNotification;
import com.calmetra.libs.notifications.callbacks.IValidator;

public final class NotificationValidator implements IValidator {

    @Override
    public boolean isValid(SimpleNotification notification) {
        return notification == null;
    }
}
