package unnamed;

import android.app.AppOpsManager;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Notifies the registered callbacks with the current overlay permission state whenever an app op changes.
 */
public final class AppOpsChangeListener implements AppOpsManager.OnOpChangedListener {
    @Override
    public void onOpChanged(final String op, final String packageName) {
        // Read once per change so every callback gets the same value, whichever op or package
        // changed.
        final boolean result = PermissionUtils.canDrawOverlays();
        for (final PermissionUtils.PermissionResultCallback callback
                : PermissionUtils.secondaryListeners) {
            if (callback != null) {
                callback.onResult(result);
            }
        }
    }
}
