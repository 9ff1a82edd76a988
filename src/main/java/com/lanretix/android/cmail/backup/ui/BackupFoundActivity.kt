/*
 * Shows the found-backup fragment full-screen and gives it the launch intent. The activity answers
 * false to isNotPasscodeScreen, and pressing back sends the whole task to the background instead
 * of finishing.
 */
package com.lanretix.android.cmail.backup.ui

import android.os.Bundle
import com.lanretix.android.cmail.BaseActivity
import unnamed.BackupFoundFragment

open class BackupFoundActivity : BaseActivity() {
    init {
        logTag = "BackupFoundActivity"
    }

    final override fun isNotPasscodeScreen(): Boolean {
        return false
    }

    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            supportFragmentManager
                .beginTransaction()
                .replace(android.R.id.content,
                    BackupFoundFragment().apply {
                        // The intent is handed over inside apply, before commit attaches the
                        // fragment.
                        handleNewIntent(intent)
                    }
                )
                .commit()
        }
    }

    final override fun onBackPressed() {
        // Back never finishes this activity; the task moves behind others and the screen stays
        // alive.
        moveTaskToBack(true)
    }
}
