package unnamed

import com.lanretix.android.cmail.backup.entities.Backup

class BackupListCallback(private val fragment: BackupSettingsFragment,
                         private val backupType: Int,
                         tag: String)
    : BackupActionListener(tag)
{
    override fun onBackupSuccess(backups: List<Backup>) {
        super.onBackupSuccess(backups)
        BackupSettingsFragment.startBackupWithDefaults(fragment, backupType, fragment.passcode, true)
    }
}
