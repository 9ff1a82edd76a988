package unnamed;

import com.calmetra.libs.notifications.SimpleNotification;
import com.calmetra.libs.notifications.callbacks.IValidator;

/**
 * Validator of the revoke (fallback) notification of a conversation: it replaces the shown
 * notification only when that one is not newer than this revoke notification, like the other
 * chat notification validators. A null notification counts as valid.
 */
public final class RevokeNotificationCallback implements IValidator {
    public final BaseNotification reference;

    public RevokeNotificationCallback(BaseNotification reference) {
        this.reference = reference;
    }

    @Override
    public final boolean isValid(SimpleNotification notification) {
        return notification == null || notification.getTimeStamp() <= this.reference.getTimeStamp();
    }
}
