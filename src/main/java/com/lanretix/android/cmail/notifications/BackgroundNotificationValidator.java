package com.lanretix.android.cmail.notifications;

import androidx.annotation.Nullable;

import com.lanretix.android.cmail.appstate.AppStateManager;
import com.calmetra.libs.notifications.SimpleNotification;
import com.calmetra.libs.notifications.callbacks.IValidator;

import unnamed.AppStateListener;
import unnamed.AppStateHandler;
import unnamed.BaseNotification;
import unnamed.UiLog;

/**
 * A validator to verify if the application enters in background and validates whether the
 * notification should be shown given the application state.
 * <p>The validation result is used to check if the application entered background and therefore
 * the {@link BaseNotification} should be shown.
 */
public final class BackgroundNotificationValidator implements IValidator {

    public final BaseNotification notification;

    public BackgroundNotificationValidator(BaseNotification notification) {
        this.notification = notification;
    }

    @Override
    public boolean isValid(@Nullable SimpleNotification existingNotification) {
        // The notification is allowed only for a new post (no existing notification with the same
        // id) while the app is in the background; an update to an existing one is always rejected.
        boolean foregroundValid = false;
        if (existingNotification == null) {
            foregroundValid = ((AppStateHandler) AppStateManager.getInstance()).isAppInBackground;
        }

        if (foregroundValid) {
            ((AppStateHandler) AppStateManager.getInstance()).addListener(new AppStateListener() {
                @Override
                public void onForegroundState() {
                    UiLog.debug("NotificationManager", "showBackgroundOnlyNotification.isValid.onForegroundState",
                            "App entered foreground, dismissing request attention notification");
                    ((AppStateHandler) AppStateManager.getInstance()).appStateListeners.remove(this);
                    // Dismissal uses the type and id of the notification this validator was built
                    // for, not the existing one passed to isValid.
                    AppNotificationManager.getController().dismissNotification(notification.getType(), notification.getId());
                }

                @Override
                public void onBackgroundState() {
                    UiLog.debug("NotificationManager", "showBackgroundOnlyNotification.isValid.onBackgroundState",
                            "App entered background, ignoring");
                }
            });
        }
        return foregroundValid;
    }
}
