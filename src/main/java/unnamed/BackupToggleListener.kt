/*
 * Passes a toggle's new checked state to the backup dry-run start, along with the fragment
 * checkbox's current state.
 */
package unnamed

import android.widget.CompoundButton
import com.lanretix.android.cmail.backup.BackupManager

internal class BackupToggleListener(val fragment: BackupSettingsFragment) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(toggle: CompoundButton?, v: Boolean) {
        val owner = fragment

        val checked = owner.binding.checkBox.isChecked
        BackupManager.startBackupDryRun(v, checked)
    }
}
