/*
 * Starts a backup dry run whenever this toggle changes, passing the fragment's chats switch state
 * and the toggle's new checked state.
 */
package unnamed

import android.widget.CompoundButton
import com.lanretix.android.cmail.backup.BackupManager

class BackupCheckedListener(val fragment: BackupSettingsFragment) :
    CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        val chatsEnabled = fragment.binding.chatsSwitch.isChecked

        BackupManager.startBackupDryRun(chatsEnabled, isChecked)
    }
}
