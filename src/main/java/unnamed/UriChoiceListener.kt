/*
 * Maps the index chosen after an unlock prompt to a backup action for the stored uri. 0 opens the
 * backup passcode screen, 1 and 2 open the local backup with an empty string, and any other index
 * does nothing.
 */
package unnamed

import android.net.Uri

class UriChoiceListener(val fragment: BackupListFragment, val uri: Uri) :
    UnlockCallback {

    override fun onUnlockResult(index: Int) {
        val s = this.uri
        val backupListFragment = this.fragment
        if (index == 0) {
            val sharedInstance = TypingNotificationHelper.getSharedInstance()
            backupListFragment.startActivity(
                IntentCreator.createBackupPasscodeIntent(
                    backupListFragment.context!!,
                    s
                )
            )
        } else if (index == 1) {
            backupListFragment.openLocalBackup(s, "")
        } else if (index == 2) {
            backupListFragment.openLocalBackup(s, "")
        }
    }
}
