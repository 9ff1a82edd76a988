/*
 * Avatar callback that stores the resulting drawable as the group chat notification's avatar and
 * then asks the notification to refresh; the changed flag is ignored.
 */
package unnamed;

public final class NotificationChangeListener implements AvatarCallback {

    public final GroupChatNotification controller;

    public NotificationChangeListener(GroupChatNotification controller) {
        this.controller = controller;
    }

    @Override
    public final void onResult(OverlayDrawable notification, boolean changed) {
        GroupChatNotification controller = this.controller;
        controller.setAvatar(notification);
        controller.notifyNotificationChanged();
    }

}
