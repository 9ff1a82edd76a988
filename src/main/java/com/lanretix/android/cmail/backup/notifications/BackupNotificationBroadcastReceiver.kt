package com.lanretix.android.cmail.backup.notifications

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.provider.Settings
import com.lanretix.android.cmail.backup.BackupManager
import com.lanretix.android.cmail.notifications.AppNotificationManager
import unnamed.BackupDataStore
import unnamed.UiLog

/**
 * Buttons of the backup notifications: the notification is dismissed, then the button's action
 * runs.
 */
class BackupNotificationBroadcastReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        val id = intent.getIntExtra("notification_dismiss_id", 0)
        val type = intent.getIntExtra("notification_dismiss_id_status", 0)
        UiLog.debug(TAG, "onReceive", "action=${intent.action}, id=$id, type=$type")
        AppNotificationManager.getController().dismissNotification(type, id)
        when (intent.action) {
            "notification_restart_restore" -> BackupManager.restartRestore(BackupDataStore.getOngoingRestoreData())
            "notification_open_wifi_native_settings" ->
                context.startActivity(Intent(Settings.ACTION_WIFI_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }
    }

    companion object {
        private const val TAG = "BackupNotificationBroadcastReceiver"
    }
}
