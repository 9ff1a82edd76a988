package unnamed

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.annotation.UiThread
import androidx.annotation.WorkerThread
import com.lanretix.android.cmail.R
import com.lanretix.android.cmail.backup.BackupManager

/**
 * Base fragment that shows the progress of a backup.
 */
abstract class BackupShareHandler : ResultForwardingFragment(), OnProgressChangedListener {

    var backupType = 0
    lateinit var binding: BackupProgressBinding

    /** The progress screen's binding, under the name the restore screen reads. */
    val viewBinding: BackupProgressBinding
        get() = binding

    var backupUri: Uri? = null
    var packageName: String = ""

    /**
     * Lazy, so the subclass's createProgressModel runs on first use rather than during base
     * construction.
     */
    private val progressModel: ProgressTracker by lazy { createProgressModel() }

    /**
     * Used to create the progress model of each different backup process.
     *
     * @return The custom progress model.
     */
    abstract fun createProgressModel(): ProgressTracker
    @get:StringRes
    abstract val titleRes: Int

    // region OnProgressChangedListener
    @WorkerThread
    final override fun onProgressChanged(progress: Int) {
        // Progress arrives on a worker thread, so the view is updated on the UI thread.
        runOnUiThread { binding.pwProgress.setProgress(progress, 100, progress) }
    }

    @WorkerThread
    override fun onFlagChanged(enabled: Boolean) {
        UiLog.debug(logTag, "onProgressFinished", "success=$enabled")
        runOnUiThread { showFinalState() }
    }
    // endregion

    fun openHomeIfTaskRoot() {
        // Home is opened only when this activity is the task root, so the user lands on home when
        // it finishes.
        val activity = activity!!
        if (activity.isTaskRoot()) {
            val context = context
            if (context != null) {
                TypingNotificationHelper.getSharedInstance()
                startActivity(IntentCreator.createAppHomeIntent(context))
            }
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        onUserVisibilityChanged(!hidden)
    }

    /** Shown again: the progress that went on while hidden is drawn. */
    open fun onUserVisibilityChanged(visibleToUser: Boolean) {
        if (visibleToUser) {
            val progress = progressModel.progress
            binding.pwProgress.setProgress(progress, 100, progress)
        }
    }

    fun finishActivity() {
        activity?.finish()
    }

    /**
     * The backup file given to share can't be used: the same invalid backup dialog as the backup
     * list shows, with a dismiss button.
     */
    @UiThread
    fun showInvalidFileDialog() {
        val buttons = ArrayList<WmcDialogAction>()
        val items = ArrayList<ChatOption>()
        val dismissButton = ContentBuilder("com.calmetra.wmc.dialogs.WMCDialog.NEUTRAL")
        dismissButton.text = R.string.dialog_dismiss.toString()
        buttons.add(dismissButton.build())
        WmcDialogHelper.showDialog(
                this,
                WMCDialog("com.lanretix.android.cmail.BACKUP_INVALID_FILE", true, true, false,
                        R.string.invalid_backup_dialog_title.toString(),
                        R.string.invalid_backup_dialog_message.toString(),
                        false, buttons, items, TypedBundle(Bundle()), TypedBundle(Bundle()), null, null))
    }

    /**
     * Closes the wait dialog of this screen: the file-processing dialog FileOperationHelper shows
     * for a host while a file is prepared for sharing (the backup share goes through
     * FileTransferUtils.sendFileTransferRequest). Nothing happens when it is not shown.
     */
    fun closeDialogPleaseWait() {
        FileOperationHelper.hideDownloadingRemoteResourcesDialog(this)
    }

    /** Close after a finished backup: the caller gets an OK result, then the screen closes. */
    fun close() {
        val activity = activity ?: return
        activity.setResult(android.app.Activity.RESULT_OK)
        activity.finish()
    }

    open fun bindProgress() {
        val progress = progressModel.progress
        binding.pwProgress.setProgress(progress, 100, progress)
        binding.btnDone.text = getString(R.string.ok)
        binding.btnDone.setOnClickListener {
            openHomeIfTaskRoot()
            activity!!.finish()
        }
    }

    open fun showFinalState() {
        binding.pwProgress.setProgress(100, 100, 100)
        // Backup type 2 shows the share action. Any other type, including the default 0 when the
        // extra is missing, shows dismiss.
        val strRes = if (backupType == 2)
            R.string.backup_progress_action_share
        else
            R.string.dialog_dismiss
        binding.btnDone.setText(strRes)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        val activity = activity!!
        val intent = activity.intent
        // Throws if the package name extra is missing.
        packageName = intent.getStringExtra("com.lanretix.android.cmail.intent.extra.EXTRA_PCKG_NAME")!!
        backupType = intent.getIntExtra("com.lanretix.android.cmail.intent.extra.EXTRA_BACKUP_TYPE", 0)
        backupUri = intent.getParcelableExtra<Uri>("com.lanretix.android.cmail.intent.extra.EXTRA_BACKUP_URI")

        // Progress is restored before bindProgress so the restored value is drawn.
        if (savedInstanceState != null) {
            progressModel.setProgress(savedInstanceState.getInt("BUNDLE_KEY_CURRENT_PROGRESS", 0))
        }

        bindProgress()

        binding.toolbar.setTitle(titleRes)
        binding.toolbar.setBackAction(0, View.OnClickListener { openHomeIfTaskRoot() })
    }

    final override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.backup_progress_fragment, null, false)
        binding = BackupProgressBinding.bind(view)
        return binding.root
    }

    final override fun onPause() {
        // The listener is detached before stopping so no callbacks reach a paused fragment.
        // onResume reattaches it and starts again.
        progressModel.progressListener = null
        progressModel.cancel()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()

        // If the backup manager is idle and the last backup did not succeed, there is no progress
        // to show, so the screen closes.
        if (BackupManager.isAppIdle() && BackupNotificationManager.lastBackupCode != ResultCodes.SUCCESS) {
            openHomeIfTaskRoot()
            activity!!.finish()
        } else {
            progressModel.progressListener = this
            progressModel.start()

            subscribeToProgress()
        }
    }

    abstract fun subscribeToProgress()

    final override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Read back in onActivityCreated.
        outState.putInt("BUNDLE_KEY_CURRENT_PROGRESS", progressModel.progress)
    }

}
