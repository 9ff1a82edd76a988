/*
 * Starts the restore fragment only when the launch intent has the backup URI extra. Otherwise the
 * activity closes at once, first opening the app home if it was alone in its task. Back presses
 * follow the same task-root rule.
 */
package com.lanretix.android.cmail.backup.ui

import android.os.Bundle
import com.lanretix.android.cmail.BaseActivity
import unnamed.BackupRestoreFragment
import unnamed.IntentCreator
import unnamed.TypingNotificationHelper

class RestoreActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            // hasExtra tests only whether the key is present; the fragment reads the value itself
            // through handleNewIntent.
            if (intent.hasExtra("com.lanretix.android.cmail.intent.extra.EXTRA_BACKUP_URI")) {
                supportFragmentManager
                    .beginTransaction()
                    .replace(
                        android.R.id.content,
                        BackupRestoreFragment().apply {
                            handleNewIntent(intent)
                        }
                    )
                    .commit()
            } else {
                // Without the home intent, finishing a root activity would drop the user out of
                // the app.
                if (isTaskRoot) {
                    TypingNotificationHelper.getSharedInstance()
                    startActivity(IntentCreator.createAppHomeIntent(this))
                }
                // finish runs whether or not home was started, so this activity never stays open
                // without a URI.
                finish()
            }
        }
    }

    override fun onBackPressed() {
        if (isTaskRoot) {
            TypingNotificationHelper.getSharedInstance()
            startActivity(IntentCreator.createAppHomeIntent(this))
            finish()
        } else {
            super.onBackPressed()
        }
    }
}
