/*
 * Inflates a frame-layout binding and puts one of two passcode fragments into its container. The
 * configuration fragment is used when a boolean extra is set, and the entry fragment otherwise.
 * Both receive the launch intent.
 */
package com.lanretix.android.cmail.backup.ui.passcode

import android.os.Bundle
import com.lanretix.android.cmail.BaseActivity
import com.lanretix.android.cmail.R
import unnamed.BackupPasscodeConfigurationFragment
import unnamed.BackupPasscodeFragment
import unnamed.FrameLayoutViewBinding

class BackupPasscodeActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Setting the content first makes fl_fragment exist before the transaction commits into
        // it.
        FrameLayoutViewBinding.inflate(layoutInflater).apply {
            setContentView(root)
        }
        if (savedInstanceState == null) {
            supportFragmentManager
                .beginTransaction()
                .replace(R.id.fl_fragment,
                    if (intent.getBooleanExtra("com.lanretix.android.cmail.intent.extra.EXTRA_IS_BACKUP_PASSCODE_CONFIGURATION_MODE", false)) {
                        // The extra defaults to false, so an intent without it gets the plain
                        // passcode fragment.
                        BackupPasscodeConfigurationFragment().apply { handleNewIntent(intent) }
                    } else {
                        BackupPasscodeFragment().apply { handleNewIntent(intent) }
                    }
                )
                .commit()
        }
    }
}
