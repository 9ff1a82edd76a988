/*
 * Chooses one of three progress screens (backup, download or restore) from a string extra and
 * places it in the layout's fragment container. Only the backup screen gets the launch extras. A
 * back press at the root of the task goes to the app home instead.
 */
package com.lanretix.android.cmail.backup.ui

import android.os.Bundle
import com.lanretix.android.cmail.BaseActivity
import com.lanretix.android.cmail.R
import unnamed.BackupProgressFragment
import unnamed.DownloadProgressFragment
import unnamed.IntentCreator
import unnamed.RestoreProgressFragment
import unnamed.TypingNotificationHelper

class ProgressActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before any transaction, because it provides the fl_fragment
        // container that the fragments are placed into.
        setContentView(R.layout.backup_general_activity_layout)
        if (savedInstanceState == null) {
            // Despite its name, intExtra holds a string. If the extra is missing or has an
            // unmatched value, no fragment is added and only the empty layout shows.
            val intExtra = intent.getStringExtra("com.lanretix.android.cmail.intent.extra.EXTRA_BACKUP_PROGRESS")
            if (intExtra != null) {
                when (intExtra) {
                    "com.lanretix.android.cmail.intent.extra.EXTRA_BACKUP_PROGRESS_BACKUP_ACTION" -> {
                        supportFragmentManager.beginTransaction().replace(
                            R.id.fl_fragment,
                            BackupProgressFragment().apply {
                                // The full extras bundle becomes the backup fragment's arguments;
                                // if extras are null, arguments stay unset.
                                intent.extras?.let {
                                    arguments = it
                                }
                            }
                        ).commit()
                    }
                    "com.lanretix.android.cmail.intent.extra.EXTRA_BACKUP_PROGRESS_DOWNLOAD_ACTION" -> {
                        supportFragmentManager.beginTransaction().replace(
                            R.id.fl_fragment,
                            DownloadProgressFragment()
                        ).commit()
                    }
                    "com.lanretix.android.cmail.intent.extra.EXTRA_BACKUP_PROGRESS_RESTORE_ACTION" -> {
                        supportFragmentManager.beginTransaction().replace(
                            R.id.fl_fragment,
                            RestoreProgressFragment()
                        ).commit()
                    }
                }
            }
        }
    }

    override fun onBackPressed() {
        // At the task root, the home intent is started before finishing so the user lands in the
        // app.
        if (isTaskRoot) {
            TypingNotificationHelper.getSharedInstance()
            startActivity(IntentCreator.createAppHomeIntent(this))
            finish()
        } else {
            super.onBackPressed()
        }
    }
}
