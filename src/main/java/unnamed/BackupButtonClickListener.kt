/*
 * Handles the backup button as a toggle. While a backup is running for the fragment's package, it
 * clears that request's thread info (when there is a key) and cancels the backup. Otherwise it
 * opens the destination dialog.
 */
package unnamed

import android.view.View
import com.lanretix.android.cmail.backup.BackupManager
import com.lanretix.android.cmail.backup.utils.BackupHelper

internal class BackupButtonClickListener(private val mFragment: BackupSettingsFragment) :  View.OnClickListener{
    override fun onClick(v: View?) {
        with (mFragment) {
            val packageName = packageName
            if (BackupManager.isBackupOngoingFor(packageName)) {
                if (requestKey.isNotEmpty()) {
                    BackupHelper.clearThreadInfoList(requestKey)
                }

                BackupManager.cancelBackup()
            } else {
                if (binding.checkBox.isChecked()) {
                    BackupSettingsFragment
                }

                showDestinationDialog("")
            }

        }
    }
}
