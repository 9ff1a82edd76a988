package com.lanretix.android.cmail.backup.notifications

import android.app.Notification
import android.app.Service
import android.content.Intent
import android.os.IBinder
import androidx.core.app.NotificationCompat
import com.lanretix.android.cmail.R
import com.lanretix.android.cmail.notifications.NotificationChannelUtils
import unnamed.AttributeManager
import unnamed.FragmentUtils
import unnamed.UiLog

/**
 * Keeps the app in the foreground while a backup or a restore runs, with an ongoing notification.
 * "dismiss_notification" ends it.
 */
class BackupService : Service() {

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val action = intent?.action
        UiLog.debug(TAG, "onStartCommand", "action=$action startId=$startId")
        when (action) {
            ACTION_SHOW_BACKUP, ACTION_SHOW_RESTORE ->
                FragmentUtils.startForegroundCompat(this, NOTIFICATION_ID, buildNotification(action == ACTION_SHOW_RESTORE), 1)
            ACTION_DISMISS -> {
                stopForeground(true)
                stopSelf()
            }
            else -> UiLog.warn(TAG, "onStartCommand", "Unknown action=$action")
        }
        return START_NOT_STICKY
    }

    fun buildNotification(restore: Boolean): Notification {
        val title = if (restore) R.string.backup_start_restore_service_notification_title else R.string.backup_start_backup_service_notification_title
        val message = if (restore) R.string.backup_start_restore_service_notification_message else R.string.backup_start_backup_service_notification_message
        return NotificationCompat.Builder(this, NotificationChannelUtils.getChannelIdForType(this, GENERAL_NOTIFICATION_CHANNEL))
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .setSmallIcon(AttributeManager.INSTANCE.getResourceId(R.attr.applicationNotificationIcon))
            .setContentTitle(getString(title))
            .setContentText(getString(message))
            .setProgress(0, 0, true)
            .setAutoCancel(false)
            .setOngoing(true)
            .setOnlyAlertOnce(true)
            .build()
    }

    companion object {
        private const val TAG = "BackupService"
        private const val ACTION_SHOW_BACKUP = "show_backup_notification"
        private const val ACTION_SHOW_RESTORE = "show_restore_notification"
        private const val ACTION_DISMISS = "dismiss_notification"
        private const val GENERAL_NOTIFICATION_CHANNEL = "GENERAL_NOTIFICATION_CHANNEL"

        /**
         * The type 0 id that BackupNotificationManager dismisses for operations this service does
         * not serve.
         */
        private const val NOTIFICATION_ID = 1093041587
    }
}
