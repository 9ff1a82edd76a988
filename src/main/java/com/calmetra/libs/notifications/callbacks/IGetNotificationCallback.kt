package com.calmetra.libs.notifications.callbacks

import com.calmetra.libs.notifications.SimpleNotification

/**
 * Interface to retrieve a notification.
 */
interface IGetNotificationCallback {

  /**
   * Called after we retrieve the notification.
   *
   * @param notification The notification retrieved, or null.
   */
  fun onNotification(notification: SimpleNotification?)
}
