/*
 * Hosts TermsAndConditionsFragment as the activity's whole content view, reports that it is not a
 * passcode screen, and keeps the back button from closing the screen.
 */
package com.lanretix.android.cmail.provisioning.ui.terms

import android.os.Bundle
import com.lanretix.android.cmail.BaseActivity
import unnamed.TermsAndConditionsFragment

open class TermsAndConditionsActivity : BaseActivity() {
    final override fun isNotPasscodeScreen(): Boolean {
        return false
    }

    public final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The fragment is added only on first creation, because after recreation the fragment
        // manager restores it and a new replace would swap in a fresh instance.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(android.R.id.content, TermsAndConditionsFragment())
                .commit()
        }
    }

    final override fun onBackPressed() {
        // Back sends the whole task to the background instead of finishing this activity.
        moveTaskToBack(true)
    }
}
