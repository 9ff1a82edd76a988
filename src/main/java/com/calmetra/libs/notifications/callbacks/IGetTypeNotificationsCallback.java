package com.calmetra.libs.notifications.callbacks;

import com.calmetra.libs.notifications.SimpleNotification;

import java.util.List;

/**
 * Interface that returns a list of {@link SimpleNotification}.
 */
public interface IGetTypeNotificationsCallback {
  /**
   * @param notifications List of existing {@link SimpleNotification notifications}
   */
  void onNotifications(List<SimpleNotification> notifications);
}
