package unnamed

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import com.lanretix.android.cmail.R
import com.lanretix.android.cmail.backup.BackupManager
import com.lanretix.android.cmail.backup.entities.Backup
import com.lanretix.android.cmail.backup.entities.LocalBackup
import com.lanretix.android.cmail.backup.utils.BackupHelper
import com.dortatra.wcl.api.backup.BackupConfig
import com.dortatra.wcl.api.backup.RestoreInfo

/**
 * Base of the backup settings and restore screens: it owns the progress tracker of the screen's
 * operation, listens to the backup manager while resumed, and keeps the threads the user picked on
 * the threads screen (request code 76).
 */
abstract class BaseBackupFragment : ResultForwardingFragment(),
    OnProgressChangedListener,
    BackupCallbacks,
    BackupEventListener,
    RestoreCallback,
    RestoreListener {

    /**
     * The package the operations of this screen are started for: the one that opened the screen,
     * or this app.
     */
    val operationTag: String by lazy {
        arguments?.getString("com.lanretix.android.cmail.intent.extra.EXTRA_PCKG_NAME")
            ?: BackupManager.packageName
    }

    /**
     * Lazy, so the subclass's createBackupState runs on first use rather than during base
     * construction.
     */
    val progressTracker: ProgressTracker by lazy { createBackupState() }

    /**
     * The threads picked on the threads screen; empty means all of them.
     */
    var selectedThreads: ArrayList<ThreadInfo> = ArrayList()

    /**
     * The key the threads screen returned the selection under; empty until it returned one.
     */
    var requestKey: String = ""

    /**
     * Cache keys under which the thread lists travel to the threads screen; only the keys go in
     * the intent.
     */
    val threadsKeyLazy: Lazy<String> = lazy { "$logTag.$uniqueFragmentId.THREADS" }
    val selectedThreadsKeyLazy: Lazy<String> = lazy { "$logTag.$uniqueFragmentId.SELECTED_THREADS" }

    /**
     * Used to create the progress model of the operation this screen starts.
     */
    abstract fun createBackupState(): ProgressTracker

    abstract fun initViews()

    /**
     * Sets up the views' state and listeners; savedInstanceState is null on a fresh start.
     */
    abstract fun restoreState(savedInstanceState: Bundle?)

    /**
     * Shows whether the operation runs, its progress, and whether it can be started or cancelled.
     */
    abstract fun refreshProgressButton()

    abstract fun refreshThreadList()

    /**
     * The restore or backup of this screen stopped; called on a worker thread.
     */
    abstract fun onBackupStopped(backup: Backup?, triggeredBy: String, code: Pair<*, *>)

    /**
     * The backup manager's operation state changed; called on a worker thread.
     */
    abstract fun onBackupIdle()

    /**
     * New progress (0 to 100) of the operation; called on the UI thread.
     */
    abstract fun onStepChanged(step: Int)

    /**
     * Same as refreshProgressButton, under the name the screens' posted actions use.
     */
    fun registerListeners() {
        refreshProgressButton()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        restoreState(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        progressTracker.progressListener = this
        progressTracker.start()
        BackupManager.addBackupCallback(this)
        BackupManager.addProgressCallback(this)
        BackupManager.addRestoreCallback(this)
        BackupManager.restoreListeners.addIfAbsent(this)
        // Events missed while paused are not replayed, so the button is brought up to date here.
        refreshProgressButton()
    }

    override fun onPause() {
        // Removed in the same set as added, so no event reaches a paused screen.
        BackupManager.restoreListeners.remove(this)
        BackupManager.removeRestoreCallback(this)
        BackupManager.removeProgressCallback(this)
        BackupManager.removeBackupCallback(this)
        progressTracker.cancel()
        progressTracker.progressListener = null
        super.onPause()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        if (requestCode != REQUEST_SELECT_THREADS) {
            super.onActivityResult(requestCode, resultCode, intent)
            return
        }
        // A cancelled threads screen keeps the earlier selection.
        if (resultCode != Activity.RESULT_OK || intent == null) {
            return
        }
        val key = intent.getStringExtra(
            "com.lanretix.android.cmail.intent.extra.EXTRA_SELECTED_THREADS_INFO_LIST_CACHE_REQUEST_KEY")
        if (key == null) {
            UiLog.warn(logTag, "onActivityResult", "No selected threads key in the result")
            return
        }
        requestKey = key
        selectedThreads = ArrayList(BackupHelper.getThreadInfoList(key))
        refreshThreadList()
        registerListeners()
    }

    /**
     * The counts of the given threads, e.g. ", 12 messages, 1 file"; empty when both are zero.
     */
    fun buildDetailsMessage(threads: List<ThreadInfo>): String {
        val messages = threads.sumOf { it.messagesCount }
        val files = threads.sumOf { it.filesCount }
        val builder = StringBuilder()
        if (messages > 0) {
            builder.append(", ").append(getString(
                if (messages == 1) R.string.backup_chats_all_history_details_message
                else R.string.backup_chats_all_history_details_messages, messages))
        }
        if (files > 0) {
            builder.append(", ").append(getString(
                if (files == 1) R.string.backup_chats_all_history_details_file
                else R.string.backup_chats_all_history_details_files, files))
        }
        return builder.toString()
    }

    //region OnProgressChangedListener
    override fun onProgressChanged(progress: Int) {
        // Progress arrives on a worker thread, so the view is updated on the UI thread.
        runOnUiThread(TabNavRunnable(this, progress, 1))
    }

    override fun onFlagChanged(enabled: Boolean) {
        UiLog.debug(logTag, "onProgressFinished", "success=$enabled")
        runOnUiThread(Runnable { refreshProgressButton() })
    }
    //endregion

    //region BackupCallbacks
    override fun onBackupStateChanged(type: Int, reason: Int, password: String, makeBackup: Long, restoreBackup: Long) {
        // Progress of the running backup reaches the screen through its progress tracker.
    }

    override fun onRestoreProgress(phase: Int, cloudKey: String, checkpoint: Long, total: Long) {
        // Progress of the running restore reaches the screen through its progress tracker.
    }

    override fun onBackupConfigChanged(backupConfig: BackupConfig, backup: LocalBackup) {
        // The configuration of a starting backup is not shown by these screens.
    }
    //endregion

    //region BackupEventListener
    override fun onBackupProgress(done: Long, total: Long, flag: Boolean) {
        // Transfer progress reaches the screen through its progress tracker.
    }

    override fun onStateChanged(triggeredBy: String, active: Boolean) {
        onBackupIdle()
    }

    override fun onBackupComplete(backup: Backup, triggeredBy: String, code: Pair<Int, String>) {
        onBackupStopped(backup, triggeredBy, code)
    }
    //endregion

    //region RestoreCallback
    override fun onRestoreStarted(backup: Backup, info: RestoreInfo) {
        onBackupIdle()
    }

    override fun onRestoreInfoRequested() {
        // The saved restore data is only needed to resume it, not by these screens.
    }

    override fun onRestoreProgress(threadTitle: String, done: Long, total: Long) {
        // Progress of the running restore reaches the screen through its progress tracker.
    }

    override fun onEntryProgress(total: Int, done: Int, entryName: String, bytesDone: Long, bytesTotal: Long) {
        // Progress of the running restore reaches the screen through its progress tracker.
    }

    override fun onRestoreFinished(backup: Backup?, triggeredBy: String, code: Pair<Int, String>) {
        onBackupStopped(backup, triggeredBy, code)
    }
    //endregion

    //region RestoreListener
    override fun onRestoreDryRunFinished(info: RestoreInfo, uri: Uri, operational: Int) {
        UiLog.debug(logTag, "onRestoreDryRunFinished", "uri=$uri, operational=$operational")
    }
    //endregion

    companion object {
        /**
         * Request code of the threads screen.
         */
        const val REQUEST_SELECT_THREADS = 76
    }
}
