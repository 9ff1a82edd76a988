/*
 * Notification validator whose check accepts a notification only when none is given: isValid
 * returns true for null and false for any actual notification.
 */
package unnamed;

import com.lanretix.android.cmail.upgradesystem.AppUpgradeManager;
import com.calmetra.libs.notifications.SimpleNotification;
import com.calmetra.libs.notifications.callbacks.IValidator;

public final class AppUpgradeValidator implements IValidator {
    @Override
    public final boolean isValid(SimpleNotification simpleNotification) {
        AppUpgradeManager manager = AppUpgradeManager.INSTANCE;
        return simpleNotification == null;
    }
}
