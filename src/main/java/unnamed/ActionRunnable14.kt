/*
 * Runs one of three deferred UI actions on the fragment it was built with. The target is cast to
 * whatever fragment type the chosen branch needs, so the type value and the fragment must be
 * paired correctly, or the cast throws.
 */
package unnamed

import android.view.View
import com.lanretix.android.cmail.R
import com.lanretix.android.cmail.backup.entities.ServerBackup
import com.lanretix.android.cmail.utils.DeviceUtils

class ActionRunnable14(private val target: ResultForwardingFragment, private val type: Int) : Runnable {
    override fun run() {
        // The type value picks the action: 0 retries a backup download that was waiting on a
        // connection, 1 starts the barcode scanner, and any other value hides the large holder view.
        when (this.type) {
            0 -> {
                val backupListFragment = this.target as BackupListFragment
                // This branch only acts while the no-connection dialog is still shown. It
                // dismisses that dialog before reading currentBackup, which must hold a
                // ServerBackup.
                if (WmcDialogHelper.isDialogVisible(backupListFragment, "com.lanretix.android.cmail.BACKUP_DOWNLOAD_NO_CONNECTION")) {
                    WmcDialogHelper.dismissDialog(backupListFragment, "com.lanretix.android.cmail.BACKUP_DOWNLOAD_NO_CONNECTION")
                    val selectedBackup = backupListFragment.currentBackup as ServerBackup
                    // On mobile data the user is asked to confirm through a dialog first. On any
                    // other connection the restore starts straight away.
                    if (DeviceUtils.isMobileNetworkConnected()) {
                        BackupConstants.showRestoreMobileDataDialog(backupListFragment, selectedBackup)
                    } else {
                        backupListFragment.restoreServerBackup(selectedBackup)
                    }
                }
            }

            1 -> {
                (this.target as BaseBarcodeScannerFragment).startScanner()
            }

            else -> {
                val settingsFragment = this.target as CallsContentShareFragment
                // The view!! call needs the fragment's view to exist when this runnable runs.
                settingsFragment.view!!.findViewById<View>(R.id.large_holder).visibility = View.GONE
            }
        }
    }
}
