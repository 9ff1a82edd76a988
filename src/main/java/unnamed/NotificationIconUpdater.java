/*
 * Callback that, once an icon drawable has loaded, sets it as the notification's avatar and then
 * signals that the notification changed. A cleared drawable leaves the notification as it is.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

public final class NotificationIconUpdater implements ChipBitmapCallback {
   public final SinglePeerChatbotNotification notification;

   public NotificationIconUpdater(SinglePeerChatbotNotification notification) {
      this.notification = notification;
   }

   @Override
   public final void onDrawableLoaded(@NonNull Drawable iconDrawable) {
      // The avatar is set before the change is signalled, so listeners see the new icon.
      this.notification.setAvatar(iconDrawable);
      this.notification.notifyNotificationChanged();
   }

   @Override
   public final void onDrawableCleared() {
   }
}
