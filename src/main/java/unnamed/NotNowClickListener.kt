package unnamed

import android.view.View

/**
 * The "not now" button of the found-backup screen: the found-backup info is cleared, so the prompt
 * is not offered again and the wizard moves on, and the screen closes (its back key never does).
 */
class NotNowClickListener(private val fragment: BackupFoundFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        UiLog.debug(fragment.logTag, "onNotNowClicked", "backup restore skipped")
        BackupFoundFragment.resetBackupFoundInfo(false)
        fragment.activity?.finish()
    }
}
