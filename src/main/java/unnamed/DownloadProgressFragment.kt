package unnamed

import androidx.annotation.StringRes

import com.lanretix.android.cmail.R
import com.lanretix.android.cmail.backup.BackupManager

/**
 * Backup screen that shows the download of a server backup, the first step of its restore
 * (ProgressActivity, EXTRA_BACKUP_PROGRESS_DOWNLOAD_ACTION).
 */
class DownloadProgressFragment : BackupShareHandler() {

    /** The model the base class follows; kept to pause and resume it (onDeferredCall). */
    private var downloadModel: DownloadProgressHandler? = null

    init {
        logTag = "DownloadProgressFragment"
    }

    override fun createProgressModel(): ProgressTracker {
        val model = DownloadProgressHandler()
        downloadModel = model
        return model
    }

    @get:StringRes
    override val titleRes: Int
        get() {
            return R.string.backup_chats_restore_data_title
        }

    override fun bindProgress() {
        super.bindProgress()

        binding.statusText.text = getString(R.string.backup_action_downloading_text)
    }

    override fun showFinalState() {
        super.showFinalState()

        binding.statusText.text = getString(R.string.download_action_completed)
    }

    override fun subscribeToProgress() {
        // No ongoing download for this id means it already finished while this screen was away.
        if (!BackupManager.isDownloadOngoingFor(packageName)) {
            showFinalState()
        }
    }

    /**
     * Run by DeferredCallRunnable: with shouldPause the screen stops following the download, as
     * onPause does; otherwise it follows it again and re-checks whether it already ended, as
     * onResume does.
     */
    fun onDeferredCall(shouldPause: Boolean) {
        val model = downloadModel ?: return
        UiLog.debug(logTag, "onDeferredCall", "shouldPause=$shouldPause")
        if (shouldPause) {
            model.progressListener = null
            model.cancel()
        } else {
            model.progressListener = this
            model.start()
            subscribeToProgress()
        }
    }
}
