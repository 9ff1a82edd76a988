/*
 * Shows a restore screen for one backup file whose URI and passcode come in as fragment arguments,
 * and lets the user start or cancel a restore through BackupManager. On each resume it re-syncs
 * the row enabled states and asks BackupManager for a dry run. A dry-run result for the same URI
 * is handed to the UI thread, and restoreInfo then drives the size label, the thread row and the
 * progress button. Backup lifecycle callbacks re-sync the switches and the thread list on the UI
 * thread, and the switch state is carried across recreation in the saved-instance bundle.
 */
package unnamed

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.ContextCompat
import com.lanretix.android.cmail.R
import com.lanretix.android.cmail.backup.BackupManager
import com.lanretix.android.cmail.backup.entities.Backup
import com.dortatra.wcl.COMLibApp
import com.dortatra.wcl.api.backup.RestoreInfo

class BackupRestoreFragment : BaseBackupFragment() {

    /**
     * Read lazily on first access, so the arguments must already be set; a missing argument or
     * extra throws a NullPointerException through the !! operators.
     */
    val fileUri by lazy {
        arguments!!.getParcelable<Uri>(EXTRA_BACKUP_URI)!!
    }
    val restorePasscode by lazy {
        arguments!!.getString(EXTRA_BACKUP_PASSCODE)!!
    }
    lateinit var binding: RadioSwitchSettingsBinding
    lateinit var progressButtonBinding: ProgressButtonBinding
    lateinit var threadsInfo: ArrayList<ThreadInfo>

    /**
     * Read by the size label, the thread list, the progress button and hasNothingToRestore, and
     * each of them shows whatever this holds at the moment it runs.
     */
    var restoreInfo = RestoreInfo()

    init {
        logTag = "RestoreFragment"
    }

    //region Fragment setup
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without a parent, and both bindings are bound to this same view, so they share
        // one view hierarchy.
        val view = inflater.inflate(R.layout.restore_fragment, null, false)
        binding = RadioSwitchSettingsBinding.bind(view)
        progressButtonBinding = ProgressButtonBinding.bind(view)
        return binding.root
    }

    /**
     * Each call builds a new RestoreProgressHandler, and refreshProgressButton reads its progress
     * value.
     */
    override fun createBackupState(): ProgressTracker {
        return RestoreProgressHandler()
    }

    override fun initViews() {
        binding.toolbar.setTitle(getString(R.string.backup_chats_restore_data_title))
        // Back finishes the whole host activity rather than popping only this fragment.
        binding.toolbar.setBackAction(0) {
            requireActivity().finish()
        }
    }

    override fun restoreState(savedInstanceState: Bundle?) {
        progressButtonBinding.progressButton.setOnClickListener {
            // The returned value only drives feedback here: ALREADY_ONGOING shows a long toast,
            // STOPPING only logs, and any other result does nothing, because button and progress
            // state are updated through the callbacks below.
            when (BackupManager.executeOperation(fileUri, restorePasscode)) {
                BackupManager.OperationNotification.ALREADY_ONGOING -> {
                    UiLog.warn(logTag, "refreshSwitches", "Couldn't start restore")
                    Toast.makeText(requireActivity(),
                        getString(R.string.backup_chats_another_operation_in_progress),
                        Toast.LENGTH_LONG).show()
                }
                BackupManager.OperationNotification.STOPPING -> {
                    UiLog.warn(logTag, "refreshSwitches", "Cancelling restore")
                }
                else -> {
                }
            }
        }

        // The name match ignores case, so "chats.BACKUP" counts as a .backup file; any other name
        // hides the second row and its dividers and turns the switch off.
        if (!UriHandlers.getFileName(context!!, fileUri).endsWith(".backup", ignoreCase = true)) {
            binding.rowTwo.visibility = View.GONE
            binding.dividerBottom.visibility = View.GONE
            binding.dividerTop.visibility = View.GONE
            binding.switchView.isChecked = false
        }

        binding.rowTwo.setOnClickListener(FileSelectClickListener(this, 1))
        // This runs after the file-name check, so a saved true value overrides the reset made
        // above.
        if (savedInstanceState != null) {
            binding.switchView.isChecked = savedInstanceState.getBoolean(
                BUNDLE_KEY_IS_INCLUDE_SPAM_INBOX_ENABLED, false)
        } else {
            binding.switchView.isChecked = false
        }

        // The listener is attached after the initial value has been set, so the assignments above
        // do not trigger it.
        binding.switchView.setOnCheckedChangeListener(BackupEncryptionSwitchListener(this))

        binding.radioOn.isChecked = true
        // A tap toggles radioOn and then recomputes the label, since the label's colour depends on
        // row state.
        binding.rowOne.setOnClickListener {
            binding.radioOn.toggle()
            updateSizeLabel()
        }
        binding.rowThree.setOnClickListener(DispatchingClickListener(this, 3))

        this.refreshThreadList()
    }

    override fun onResume() {
        super.onResume()
        this.refreshSwitches()
        // The dry run uses the switch value as it stands at resume time, and its result comes back
        // through onRestoreDryRunFinished.
        BackupManager.startDryRun(fileUri, restorePasscode, binding.switchView.isChecked)
    }
    //endregion

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putBoolean(BUNDLE_KEY_IS_INCLUDE_SPAM_INBOX_ENABLED,
            binding.switchView.isChecked)
        super.onSaveInstanceState(outState)
    }

    fun updateSizeLabel() {
        // The size is 0 whenever hasNothingToRestore is true; otherwise BackupThreadInfoMapper
        // estimates it from restoreInfo and the file.
        val allHistoryTotalSize: Long = if (hasNothingToRestore()) {
            0
        } else {
            BackupThreadInfoMapper.estimateRestoreSize(
                context!!, restoreInfo, fileUri)
        }

        with(StringBuilder(getString(R.string.backup_chats_all_history_details_size,
            NavigationUtils.formatFileSize(activity, allHistoryTotalSize)))) {
            // Records the length of the size sentence so that only this prefix is coloured; the
            // thread details appended after it keep the default colour.
            val allHistoryEnd = this.length

            if (restoreInfo.hasContent() && restoreInfo.threads().size > 0) {
                append(buildDetailsMessage(threadsInfo))
            }

            val disabledColor = if (binding.rowOne.isEnabled) {
                R.attr.backupListRowInfoTextColor
            } else {
                R.attr.backupListRowInfoLabelDisabledColor
            }

            binding.titleText.text = StringFormatter.colorize(this,
                ContextCompat.getColor(COMLibApp.getContext(),
                    AttributeManager.INSTANCE.getResourceId(disabledColor)),
                0,
                allHistoryEnd)
        }
    }

    fun refreshSwitches() {
        val isIdle = BackupManager.isAppIdle()
        // Acts only when the idle state flips. For example, going from busy to idle enables rowOne
        // and radioOn and recomputes the label once, while repeated calls with no change do
        // nothing.
        if (binding.rowOne.isEnabled != isIdle) {
            binding.rowOne.isEnabled = isIdle
            binding.radioOn.isEnabled = isIdle
            updateSizeLabel()
        }
        if (binding.rowThree.isEnabled != isIdle) {
            binding.rowThree.isEnabled = isIdle
            binding.radioOff.isEnabled = isIdle
        }
    }

    override fun refreshProgressButton() {
        if (BackupManager.isOperationRunning(operationTag)) {
            progressButtonBinding.progressWheel.visibility = View.VISIBLE
            progressButtonBinding.progressButton.isSelected = true
            progressButtonBinding.progressWheel.setProgress(progressTracker.progress, 100)
        } else {
            progressButtonBinding.progressWheel.visibility = View.GONE
            progressButtonBinding.progressButton.isSelected = false
        }

        // The takeIf picks the cancel text while the tagged operation is running, and the
        // restore-now text otherwise.
        progressButtonBinding.buttonText.text = getString(
            R.string.backup_chats_cancel_restore.takeIf { BackupManager.isOperationRunning(operationTag) }
                ?: R.string.restore_data_restore_action_restore_now)

        // Cancelling is always possible; starting needs restorable content and an idle manager
        progressButtonBinding.progressButton.isEnabled = BackupManager.isOperationRunning(operationTag)
            || (restoreInfo.hasContent() && !hasNothingToRestore() && BackupManager.isAppIdle())
    }

    override fun onBackupStopped(backup: Backup?, triggeredBy: String, code: Pair<*, *>) {
        // The view updates are posted through runOnUiThread, as they are in the other backup
        // callbacks here.
        runOnUiThread(Runnable {
            this.refreshSwitches()
            this.refreshThreadList()
        })
    }

    override fun onBackupIdle() {
        runOnUiThread(Runnable { this.refreshSwitches() })
    }

    override fun onBackupFileReady(code: Pair<Int, String>, uri: Uri, triggeredBy: String, backupType: Int) {
        runOnUiThread(Runnable {
            this.refreshSwitches()
            this.refreshThreadList()
        })
    }

    override fun onStepChanged(step: Int) {
        // Unlike the other callbacks, this one sets the wheel directly without posting, and it
        // treats the step as a value out of 100.
        progressButtonBinding.progressWheel.setProgress(step, 100)
    }

    override fun onRestoreDryRunFinished(info: RestoreInfo, uri: Uri, operational: Int) {
        super.onRestoreDryRunFinished(info, uri, operational)
        // The URIs are compared by equality. A result for any other URI is logged and dropped, but
        // only after the super call has already handled it.
        if (fileUri != uri) {
            UiLog.warn(logTag, "onRestoreDryRunFinished",
                "Discarded dry run event for $uri. We're currently requesting to fileUri")
            return
        }

        runOnUiThread(DispatchRunnable26(4, this, info))
    }

    override fun onExportUriReady(uri: Uri) {
        runOnUiThread(AudioFocusRunnable(this, 5))
    }

    override fun refreshThreadList() {
        val optionNumber = restoreInfo.threads().size
        // With no threads in restoreInfo, row three is hidden and the radio and subtitle state is
        // left as it was.
        if (optionNumber == 0) {
            binding.rowThree.visibility = View.GONE
            return
        }

        binding.rowThree.visibility = View.VISIBLE
        // With no selection, radioOn is checked and the subtitle shows the none text; otherwise
        // radioOff is checked and the subtitle shows the selected count.
        if (selectedThreads.isEmpty()) {
            binding.radioOn.isChecked = true
            binding.radioOff.isChecked = false
            binding.subtitleText.text = getString(R.string.backup_chats_selected_none)
        } else if (!selectedThreads.isEmpty()) {
            binding.radioOn.isChecked = false
            binding.radioOff.isChecked = true
            binding.subtitleText.text = getString(R.string.selected_items,
                selectedThreads.size)
        }
    }

    /**
     * True only when the dry run listed no threads and the file name ends with .backup; a file
     * with any other name and no threads gives false.
     */
    fun hasNothingToRestore() = restoreInfo.threads().isEmpty()
        && UriHandlers.getFileName(context!!, fileUri).endsWith(".backup", ignoreCase = true)

    companion object {
        // Key under which onSaveInstanceState stores the switch state and restoreState reads it
        // back.
        private const val BUNDLE_KEY_IS_INCLUDE_SPAM_INBOX_ENABLED = "BUNDLE_KEY_IS_INCLUDE_SPAM_INBOX_ENABLED"

        const val EXTRA_BACKUP_URI = "com.lanretix.android.cmail.intent.extra.EXTRA_BACKUP_URI"
        const val EXTRA_BACKUP_PASSCODE = "com.lanretix.android.cmail.intent.extra.EXTRA_BACKUP_PASSCODE"
    }
}
