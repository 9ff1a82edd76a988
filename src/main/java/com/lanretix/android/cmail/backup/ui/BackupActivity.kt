/*
 * Hosts the backup settings fragment full-screen and hands it the launch extras as arguments. When
 * the running activity receives a new intent with the notification action, it dismisses the
 * notification identified by that intent's extras and otherwise ignores the intent.
 */
package com.lanretix.android.cmail.backup.ui

import android.content.Intent
import android.os.Bundle
import com.lanretix.android.cmail.BaseActivity
import com.lanretix.android.cmail.notifications.AppNotificationManager
import unnamed.BackupSettingsFragment

class BackupActivity : BaseActivity() {
    init {
        logTag = "BackupActivity"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs only on first creation, because after recreation the fragment manager restores the
        // existing fragment and adding another would stack a duplicate.
        if (savedInstanceState == null) {
            // If extras exist, the whole bundle becomes the fragment's arguments; if not, the
            // fragment is created without arguments.
            supportFragmentManager
                .beginTransaction()
                .replace(android.R.id.content,
                    intent.extras?.let { BackupSettingsFragment().apply { arguments = it } } ?: BackupSettingsFragment()
                )
                .commit()
        }
    }

    override fun onNewIntent(newIntent: Intent) {
        super.onNewIntent(newIntent)
        // Intents with no action are ignored, and any action other than the notification one falls
        // into the empty else branch.
        if (newIntent != null && null != newIntent.action) {
            val action = newIntent.action!!
            when (action) {
                "notification_open_backup_settings" -> {
                    // These extras are read from newIntent, not from the activity's current
                    // intent, which onNewIntent does not replace.
                    val notificationId = newIntent.getIntExtra("notification_dismiss_id", -1)
                    val notificationCategory = newIntent.getIntExtra("notification_dismiss_id_status", -1)
                    // The category goes first and the ID second; a missing extra makes that value
                    // -1.
                    AppNotificationManager.getController().dismissNotification(notificationCategory, notificationId)
                }
                else -> {
                }
            }
        }
    }
}
