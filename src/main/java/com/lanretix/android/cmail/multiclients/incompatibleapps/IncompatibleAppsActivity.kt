package com.lanretix.android.cmail.multiclients.incompatibleapps

import android.os.Bundle
import com.lanretix.android.cmail.BaseActivity
import unnamed.IncompatibleAppsManager
import unnamed.IncompatibleAppsFragment

/**
 * This is an activity that is displayed when an incompatible app is installed
 * and the warning message must be displayed to end user.
 */
class IncompatibleAppsActivity : BaseActivity() {
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only on a fresh start; after recreation the fragment manager restores the fragment
        // itself, so adding it again would stack a second copy.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                    .replace(android.R.id.content, IncompatibleAppsFragment())
                    .commit()
        }
    }

    override fun onBackPressed() {
        //don't close the app, only move to background
        moveTaskToBack(true)
    }

    public override fun onResume() {
        super.onResume()
        val pm = packageManager
        //incompatible app is installed
        if (IncompatibleAppsManager.findIncompatibleApp(pm).isNotEmpty()) {
            return
        }
        //for some reason incompatible app was removed
        //close the modal dialog
        finish()
    }

    /**
     * Returning true lets this screen show while provisioning is still in progress.
     */
    override val isActivityWhiteListedOnProvisioning: Boolean get() {
        return true
    }

    override fun allowsExternalIntents(): Boolean {
        return false
    }
}
