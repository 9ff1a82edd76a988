/*
 * Switch toggles start a backup dry run, passing the owner fragment's file URI, its restore
 * passcode and the new checked state.
 */
package unnamed

import android.widget.CompoundButton

import com.lanretix.android.cmail.backup.BackupManager

class BackupEncryptionSwitchListener(val mOwner: BackupRestoreFragment) :
    CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        val backupPath = mOwner.fileUri
        val passwd = mOwner.restorePasscode
        BackupManager.startDryRun(backupPath, passwd, isChecked)
    }

}
