/*
 * Hosts the backup list fragment full-screen. A back press at the root of the task opens the app
 * home instead of leaving the app.
 */
package com.lanretix.android.cmail.backup.ui

import android.os.Bundle
import com.lanretix.android.cmail.BaseActivity
import unnamed.BackupListFragment
import unnamed.IntentCreator
import unnamed.TypingNotificationHelper

class BackupListActivity : BaseActivity() {
    init {
        logTag = "BackupListActivity"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only on first creation, so restored state does not get a second fragment.
        if (savedInstanceState == null) {
            supportFragmentManager
                .beginTransaction()
                .replace(android.R.id.content, BackupListFragment())
                .commit()
        }
    }

    override fun onBackPressed() {
        // When this is the only activity in its task, a plain back would exit the app, so the home
        // intent is started first and then this activity finishes.
        if (isTaskRoot) {
            TypingNotificationHelper.getSharedInstance()
            startActivity(IntentCreator.createAppHomeIntent(this))
            finish()
        } else {
            super.onBackPressed()
        }
    }
}
