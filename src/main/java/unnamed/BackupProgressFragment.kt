/*
 * Shows the progress screen for a backup on top of BackupShareHandler. It sets the title and
 * status texts and supplies a BackupProgressHandler as the progress model. When the final state is
 * shown, it swaps in a completion text chosen by backupType. The finishOnClose flag comes from the
 * fragment arguments in onActivityCreated. It decides whether the activity ends when the screen
 * becomes visible and whether the done button calls close().
 */
package unnamed

import android.os.Bundle

import androidx.annotation.StringRes

import com.lanretix.android.cmail.R
import com.lanretix.android.cmail.backup.BackupManager

class BackupProgressFragment : BackupShareHandler() {

    /**
     * Stays false until onActivityCreated reads the arguments, and also when there are no
     * arguments, so callbacks that fire earlier never finish the activity.
     */
    private var finishOnClose = false

    init {
        logTag = "BackupProgressFragment"
    }

    override fun onUserVisibilityChanged(visibleToUser: Boolean) {
        super.onUserVisibilityChanged(visibleToUser)

        if (visibleToUser) {
            if (finishOnClose) {
                runOnUiThread(this@BackupProgressFragment::finishActivity)
            }
        } else {
            // Hiding the screen dismisses the please-wait dialog whatever the flag holds.
            runOnUiThread(this@BackupProgressFragment::closeDialogPleaseWait)
        }
    }

    override fun createProgressModel(): ProgressTracker {
        return BackupProgressHandler()
    }

    override fun bindProgress() {
        super.bindProgress()

        binding.statusText.text = getString(R.string.backup_action_backing_up_text)
    }

    @get:StringRes
    override val titleRes: Int
        get() {
            return R.string.settings_backup_chats
        }

    override fun showFinalState() {
        super.showFinalState()

        val text = if (backupType == 2) {
            getString(R.string.backup_action_share_completed_text)
        } else {
            getString(R.string.backup_action_completed_text)
        }
        binding.statusText.text = text

        if (finishOnClose) {
            UiLog.debug(logTag, "setCloseButtonActivityResultClickListener", "")
            binding.btnDone.setOnClickListener { close() }
        }
    }

    override fun subscribeToProgress() {
        if (!BackupManager.isBackupOngoingFor(packageName)) {
            showFinalState()
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        val arguments = arguments
        finishOnClose = arguments != null && arguments.getBoolean(
            "com.lanretix.android.cmail.intent.extra.EXTRA_FINISH_ACTIVITY_ON_CLOSE_BUTTON_AFTER_BACKUP_SUCCESS", false
        )
    }
}
