/*
 * Runs a started, non-bindable Android service that other code drives through intents whose action
 * and extras use the constants from NotificationForegroundServiceKt. A start action promotes the
 * service to the foreground with the notification, ID and service type taken from the extras,
 * optionally attaching a full-screen pending intent. A destroy action stops the service, and
 * onDestroy then takes it out of the foreground.
 */
package com.calmetra.libs.notifications

import android.app.Notification
import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import com.calmetra.libs.notifications.logger.Logger
import unnamed.FragmentUtils

class NotificationForegroundService : Service() {

    /**
     * Returning null from onBind means clients cannot bind; the service is only ever started.
     */
    override fun onBind(intent: Intent?): Nothing? {
        return null
    }

    override fun onCreate() {
        super.onCreate()
        Logger.get().logDebug("NotificationForegroundService", "onCreate", "Service created")
    }

    override fun onDestroy() {
        super.onDestroy()
        Logger.get().logDebug("NotificationForegroundService", "onDestroy", "Service destroyed")
        // Remove the current service from the foreground
        stopForeground(true)
    }

    /**
     * Every path returns START_STICKY, so the system may recreate the service after killing it; on
     * such a restart the intent may be null and falls into the no-op branch.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        Logger.get().logDebug(
            "NotificationForegroundService", "onStartCommand",
            "Received command. intent=$intent flags=$flags startId=$startId"
        )

        when (intent?.action) {
            FOREGROUND_ACTION_START -> {
                // Without extras or without a notification there is nothing to show, so the
                // command is dropped while the service keeps running.
                val extras = intent.extras ?: return START_STICKY

                val notification = extras.getParcelable<Notification>(FOREGROUND_EXTRA_NOTIFICATION)
                    ?: return START_STICKY
                // Read untyped from the bundle and cast below only when present.
                val pendingIntent = extras[FOREGROUND_EXTRA_PENDING_INTENT]
                val id = extras.getInt(FOREGROUND_EXTRA_ID)
                // A missing service type defaults to 0 and is handed on unchanged.
                val foregroundServiceType = extras.getInt(FOREGROUND_EXTRA_SERVICE_TYPE, 0)

                // The pending intent is set as the notification's full-screen intent before the
                // notification is posted.
                if (pendingIntent != null) {
                    notification.fullScreenIntent = pendingIntent as PendingIntent
                }

                Logger.get().logDebug(
                    "NotificationForegroundService", "onStartCommand", "Starting foreground id=$id," +
                            " notification=$notification, foregroundServiceType=$foregroundServiceType. Added pending intent: $pendingIntent"
                )

                // Start the foreground service now
                FragmentUtils.startForegroundCompat(this, id, notification, foregroundServiceType)
            }

            FOREGROUND_ACTION_DESTROY -> {
                Logger.get().logDebug("NotificationForegroundService", "onStartCommand", "Stopping foreground notification")
                // stopSelf leads to onDestroy, which calls stopForeground(true), so the foreground
                // notification is removed too.
                stopSelf()
            }

            else -> {
                // no-op
            }
        }
        return START_STICKY
    }
}
