/*
 * Shows a LocationFragment built from the LocationParams in DISPLAY_EXTRA, or shows a toast and
 * closes when Play Services are unavailable. Back presses pass through only when no
 * ResultForwardingFragment is present or its selection is disabled. An OK result from an activity
 * it started is passed back to this activity's caller.
 */
package com.lanretix.android.cmail.location.ui

import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import com.lanretix.android.cmail.BaseActivity
import com.lanretix.android.cmail.R
import unnamed.AppUtils
import unnamed.AttributeManager
import unnamed.UiLog
import unnamed.LocationFragment
import unnamed.LocationParams
import unnamed.ResultForwardingFragment

/**
 * Hosts the location screen described by the DISPLAY_EXTRA intent extra.
 */
open class LocationActivity : BaseActivity() {

    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On recreation the fragment manager restores the fragment itself, so the setup and the
        // availability check run only on first creation.
        if (savedInstanceState == null) {
            if (AppUtils.isPlayServicesAvailable(this)) {
                val extras = intent.extras
                if (extras != null && extras.containsKey("DISPLAY_EXTRA")) {
                    val params = extras.getParcelable<LocationParams>("DISPLAY_EXTRA")!!
                    val fragmentManager = supportFragmentManager
                    val fragmentTransaction = fragmentManager.beginTransaction()

                    val newFragment = LocationFragment()
                    val bundle = Bundle()
                    // The fragment reads its parameters back under this key.
                    bundle.putParcelable("ARG_KEY_PARAMS", params)
                    newFragment.arguments = bundle
                    fragmentTransaction.replace(android.R.id.content, newFragment)
                    fragmentTransaction.commit()
                } else {
                    // The error is only reported, and the activity stays open with no fragment.
                    UiLog.reportAssertError(Error("LocationActivity requires DISPLAY_EXTRA intent extra to be initialized correctly."))
                }
            } else {
                // Without Play Services no map can be shown, so the user is told and the activity
                // closes.
                Toast.makeText(this, getString(R.string.location_no_map), Toast.LENGTH_LONG).show()
                finish()
            }
        }
    }

    final override fun getThemeOverride(): Int {
        return AttributeManager.INSTANCE.getResourceId(R.attr.applicationTranslucentOnTabletTheme)
    }

    final override fun onBackPressed() {

        val fragment =
            supportFragmentManager.findFragmentById(android.R.id.content) as ResultForwardingFragment?
        if (fragment == null || fragment.isSelectionEnabled.not()) {
            // While selection is enabled, the back press is consumed here and the activity stays
            // open.
            super.onBackPressed()
        }
    }

    final override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled result leaves this activity open, and an OK result closes it with the same
        // data.
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK, data)
            finish()
        }
    }
}
