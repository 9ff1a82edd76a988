package com.calmetra.libs.notifications;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Intent receiver interested in the notification actions(swipe, click) to execute work on it, by
 * calling the NotificationController#doWork(Intent) method.
 */
public final class NotificationReceiver extends BroadcastReceiver {

    /**
     * @see NotificationController#doWork(Intent)
     */
    @Override
    public void onReceive(@SuppressWarnings("UnusedParameters") Context context, Intent intent) {

        NotificationController sController = NotificationController.getInstance();
        // Broadcasts can arrive when no controller exists, for example after the process restarts,
        // so they are dropped here.
        if (sController == null) {

            return;
        }

        sController.onBroadcastReceived(intent);
    }
}
