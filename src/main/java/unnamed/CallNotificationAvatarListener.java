package unnamed;

import androidx.annotation.NonNull;

/**
 * Puts the loaded avatar of the peer on its call notification as the large icon and redraws it.
 */
public final class CallNotificationAvatarListener implements AvatarCallback {

    public final BaseCallNotification notification;

    public CallNotificationAvatarListener(@NonNull BaseCallNotification notification) {
        this.notification = notification;
    }

    @Override
    public final void onResult(OverlayDrawable overlayDrawable, boolean z) {
        notification.setBigIcon(BitmapUtils.getBitmapFromDrawable(overlayDrawable, BaseNotification.AVATAR_SIZE));
        notification.notifyNotificationChanged();
    }
}
