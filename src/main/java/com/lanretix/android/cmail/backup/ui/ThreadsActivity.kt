/*
 * Hosts the threads fragment full-screen and passes it the launch intent. Back presses are held
 * back while the fragment reports that selection is enabled; otherwise they go through to the
 * normal handling.
 */
package com.lanretix.android.cmail.backup.ui

import android.os.Bundle
import com.lanretix.android.cmail.BaseActivity
import unnamed.ResultForwardingFragment
import unnamed.ThreadsFragment

class ThreadsActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            supportFragmentManager
                .beginTransaction()
                .replace(android.R.id.content,
                    ThreadsFragment().apply {
                        handleNewIntent(intent)
                    }
                )
                .commit()
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // Assumes the fragment in the content container is a ResultForwardingFragment; if it is
        // anything else, the cast throws.
        val fragment = supportFragmentManager.findFragmentById(android.R.id.content) as ResultForwardingFragment
        // The fragment consumes the back press while its selection is active
        val selectionEnabled = fragment.isSelectionEnabled
        // Returning without calling super leaves the activity open; this method does not clear the
        // selection.
        if (selectionEnabled) {
            return
        }
        super.onBackPressed()
    }
}
