/*
 * Hosts the vCard list as one fragment, which receives the launching intent before it is attached.
 */
package com.lanretix.android.cmail.vcards.ui

import android.os.Bundle
import com.lanretix.android.cmail.BaseActivity
import unnamed.VCardListFragment

class VCardListActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fragment is added only on first creation, since after recreation the fragment
        // manager restores it.
        if (savedInstanceState == null)
            supportFragmentManager.beginTransaction()
                .add(
                    android.R.id.content,
                    VCardListFragment().also { it.handleNewIntent(intent) }
                )
                .commitNow()
    }
}
