package unnamed

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import com.lanretix.android.cmail.R
import com.lanretix.android.cmail.backup.BackupManager
import com.lanretix.android.cmail.backup.entities.Backup
import com.lanretix.android.cmail.utils.DeviceUtils
import com.dortatra.wcl.api.backup.BackupEstimates

/**
 * The backup settings screen that BackupActivity shows: what to back up (media, blocked threads,
 * the picked threads) with its estimated size, the backup button that asks for a destination, and
 * the row that opens the backup list for a restore.
 */
class BackupSettingsFragment : BaseBackupFragment(),
    BackupEstimatesListener,
    DeviceUtils.ConnectivityListener {

    lateinit var binding: BackupSettingsBinding
    lateinit var progressButtonBinding: ProgressButtonBinding

    /**
     * The estimates of the last dry run; empty until the first one arrives.
     */
    var estimates = BackupEstimates()

    /**
     * The passcode the next backup is protected with; empty for none.
     */
    var passcode: String = ""

    /**
     * Where the last backup was started to: 0 local, 1 server, 2 shareable.
     */
    var destinationType: Int = 0

    /**
     * Set by the app that opened this screen for one backup: the progress screen then closes the
     * activity once the backup succeeded.
     */
    val finishAfterBackup: Boolean by lazy {
        arguments?.getBoolean(
            "com.lanretix.android.cmail.intent.extra.EXTRA_FINISH_ACTIVITY_ON_CLOSE_BUTTON_AFTER_BACKUP_SUCCESS", false)
            ?: false
    }

    /**
     * The package the backups of this screen are started for.
     */
    val packageName: String
        get() = operationTag

    init {
        logTag = "BackupSettingsFragment"
    }

    fun resolvePackageName(): String = packageName

    //region Fragment setup
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.backup_settings_fragment, null, false)
        binding = BackupSettingsBinding.bind(view)
        progressButtonBinding = ProgressButtonBinding.bind(view)
        return binding.root
    }

    override fun createBackupState(): ProgressTracker {
        return BackupProgressHandler()
    }

    override fun initViews() {
        binding.toolbar.setTitle(getString(R.string.settings_backup_chats))
        binding.toolbar.setBackAction(0, DispatchingClickListener(this, 0))
    }

    override fun restoreState(savedInstanceState: Bundle?) {
        // After a configuration change the saved choices come back; on a fresh start both are off.
        binding.chatsSwitch.isChecked = savedInstanceState?.getBoolean(BUNDLE_KEY_INCLUDE_MEDIA, false) ?: false
        binding.checkBox.isChecked = savedInstanceState?.getBoolean(BUNDLE_KEY_INCLUDE_BLOCKED, false) ?: false

        // Each choice starts a new dry run, so the size and thread list follow it.
        binding.chatsRow.setOnClickListener(MultiClickListener3(this, 0))
        binding.chatsSwitch.setOnCheckedChangeListener(BackupToggleListener(this))
        binding.checkBox.setOnCheckedChangeListener(BackupCheckedListener(this))
        binding.threadsRow.setOnClickListener(ThreadsBackupClickListener(this))
        binding.restoreRow.setOnClickListener(ActionClickListener(this, 9))
        progressButtonBinding.progressButton.setOnClickListener(BackupButtonClickListener(this))

        refreshThreadList()
    }

    override fun onResume() {
        super.onResume()
        BackupManager.addEstimatesCallback(this)
        DeviceUtils.subscribeConnectivityEvents(this)
        updateRestoreRow()
        updateControlsEnabled()
        // A new dry run starts on every resume with the choices restored in restoreState.
        BackupManager.startBackupDryRun(binding.chatsSwitch.isChecked, binding.checkBox.isChecked)
    }

    override fun onPause() {
        DeviceUtils.unsubscribeConnectivityEvents(this)
        BackupManager.removeEstimatesCallback(this)
        super.onPause()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putBoolean(BUNDLE_KEY_INCLUDE_MEDIA, binding.chatsSwitch.isChecked)
        outState.putBoolean(BUNDLE_KEY_INCLUDE_BLOCKED, binding.checkBox.isChecked)
        super.onSaveInstanceState(outState)
    }
    //endregion

    //region Dialogs
    override fun handleDialogAction(dialogId: String, actionId: String, userInput: TypedBundle): Boolean {
        when (dialogId) {
            BACKUP_DESTINATION_DIALOG_ID -> {
                when (actionId) {
                    "com.calmetra.wmc.dialogs.WMCDialog.NEGATIVE" -> startBackupWithDefaults(0, passcode)
                    "com.calmetra.wmc.dialogs.WMCDialog.POSITIVE" -> startServerBackup(passcode)
                }
                return true
            }
            BACKUP_MOBILE_DATA_DIALOG_ID -> {
                // NEGATIVE goes ahead over mobile data, NEUTRAL opens the Wi-Fi picker.
                when (actionId) {
                    "com.calmetra.wmc.dialogs.WMCDialog.NEGATIVE" -> startBackupWithDefaults(1, passcode)
                    "com.calmetra.wmc.dialogs.WMCDialog.NEUTRAL" -> {
                        val intent = TypingNotificationHelper.getSharedInstance().createWifiPickerIntent()
                        if (!AppUtils.safeStartActivity(requireContext(), intent)) {
                            UiLog.warn(logTag, "processOnDialogResult", "No application to handle intent. $intent")
                            Toast.makeText(context, R.string.action_cant_be_started, Toast.LENGTH_SHORT).show()
                        }
                    }
                }
                return true
            }
        }
        return super.handleDialogAction(dialogId, actionId, userInput)
    }

    /**
     * Asks where to back up to: this device (NEGATIVE) or the server (POSITIVE).
     */
    fun showDestinationDialog(passcode: String) {
        this.passcode = passcode
        val buttons = ArrayList<WmcDialogAction>()
        val localButton = ContentBuilder("com.calmetra.wmc.dialogs.WMCDialog.NEGATIVE")
        localButton.text = getString(R.string.backup_chats_backup_destination_internal_storage)
        buttons.add(localButton.build())
        val serverButton = ContentBuilder("com.calmetra.wmc.dialogs.WMCDialog.POSITIVE")
        serverButton.text = getString(R.string.backup_chats_backup_destination_server)
        buttons.add(serverButton.build())
        val cancelButton = ContentBuilder("com.calmetra.wmc.dialogs.WMCDialog.NEUTRAL")
        cancelButton.text = getString(R.string.dialog_cancel)
        buttons.add(cancelButton.build())
        WmcDialogHelper.showDialog(this,
            WMCDialog(BACKUP_DESTINATION_DIALOG_ID, true, true, false,
                getString(R.string.settings_backup_chats), "", false, buttons, ArrayList<ChatOption>(),
                TypedBundle(Bundle()), TypedBundle(Bundle()), null, null))
    }

    /**
     * Asks before a server backup goes over mobile data.
     */
    fun showMobileDataDialog(passcode: String) {
        this.passcode = passcode
        val buttons = ArrayList<WmcDialogAction>()
        val mobileDataButton = ContentBuilder("com.calmetra.wmc.dialogs.WMCDialog.NEGATIVE")
        mobileDataButton.text = getString(R.string.backup_chats_connectivity_validation_use_mobile_data)
        buttons.add(mobileDataButton.build())
        val settingsButton = ContentBuilder("com.calmetra.wmc.dialogs.WMCDialog.NEUTRAL")
        settingsButton.text = getString(R.string.backup_chats_connectivity_validation_settings)
        buttons.add(settingsButton.build())
        val cancelButton = ContentBuilder("com.calmetra.wmc.dialogs.WMCDialog.POSITIVE")
        cancelButton.text = getString(R.string.dialog_cancel)
        buttons.add(cancelButton.build())
        WmcDialogHelper.showDialog(this,
            WMCDialog(BACKUP_MOBILE_DATA_DIALOG_ID, true, false, false,
                getString(R.string.backup_chats_backup_destination_server),
                getString(R.string.backup_chats_connectivity_validation_subtitle), false, buttons,
                ArrayList<ChatOption>(), TypedBundle(Bundle()), TypedBundle(Bundle()), null, null))
    }
    //endregion

    /**
     * Without a network the not-connected dialog is shown (DelegatingRunnable goes on once the
     * network is back); on mobile data the user is asked first.
     */
    private fun startServerBackup(passcode: String) {
        when {
            !DeviceUtils.isNetworkConnected() ->
                BackupConstants.showNoConnectionDialog(this, BACKUP_SERVER_NOT_CONNECTED_DIALOG_ID)
            DeviceUtils.isMobileNetworkConnected() -> showMobileDataDialog(passcode)
            else -> startBackupWithDefaults(1, passcode)
        }
    }

    /**
     * Starts a backup of the chosen content to [type] (0 local, 1 server) with the given passcode,
     * then opens the progress screen.
     */
    fun startBackupWithDefaults(type: Int, passcode: String, progressEntries: Boolean = false) {
        destinationType = type
        this.passcode = passcode
        val config = BackupConstants.newBackupConfig(0, binding.chatsSwitch.isChecked, binding.checkBox.isChecked)
        if (passcode.isNotEmpty()) {
            config.setPassword(passcode)
        }
        // An empty selection backs up every thread.
        if (selectedThreads.isNotEmpty()) {
            config.setConversationIds(selectedThreads.map { it.name })
        }
        val uri = BackupConstants.getBackupUri(type)
        BackupManager.startBackup(uri, config, type, estimates, operationTag, progressEntries)
        runOnUiThread(PostRunnable(0, this, uri))
    }

    //region Views
    fun updateSizeText(estimates: BackupEstimates) {
        // With picked threads only their size counts; otherwise the whole estimate.
        val size = if (selectedThreads.isEmpty()) {
            BackupThreadInfoMapper.estimateBackupSize(estimates)
        } else {
            selectedThreads.sumOf { it.fileSize }
        }
        binding.sizeText.text = getString(R.string.backup_chats_all_history_details_size,
            NavigationUtils.formatFileSize(activity, size)) + buildDetailsMessage(selectedThreads)
    }

    fun updateRestoreRow() {
        // The backup list can only be opened for a restore while nothing else runs.
        binding.restoreRow.isEnabled = BackupManager.isAppIdle()
    }

    fun updateControlsEnabled() {
        val isIdle = BackupManager.isAppIdle()
        binding.chatsRow.isEnabled = isIdle
        binding.chatsSwitch.isEnabled = isIdle
        binding.checkBox.isEnabled = isIdle
        binding.threadsRow.isEnabled = isIdle
    }

    override fun refreshThreadList() {
        // Without threads in the estimates there is nothing to pick.
        binding.threadsRow.visibility = if (estimates.threads().isEmpty()) View.GONE else View.VISIBLE
        updateSelectionState()
    }

    fun updateSelectionState() {
        binding.threadsSubtitle.text = if (selectedThreads.isEmpty()) {
            getString(R.string.backup_chats_selected_none)
        } else {
            getString(R.string.selected_items, selectedThreads.size)
        }
    }

    override fun refreshProgressButton() {
        val running = BackupManager.isOperationRunning(operationTag)
        if (running) {
            progressButtonBinding.progressWheel.visibility = View.VISIBLE
            progressButtonBinding.progressButton.isSelected = true
            progressButtonBinding.progressWheel.setProgress(progressTracker.progress, 100)
        } else {
            progressButtonBinding.progressWheel.visibility = View.GONE
            progressButtonBinding.progressButton.isSelected = false
        }

        // The label shows cancel while this screen's backup runs and back up otherwise.
        progressButtonBinding.buttonText.text = getString(
            if (running) R.string.backup_chats_cancel_backup else R.string.settings_backup_chats)

        // Cancelling is always possible; starting needs something to back up and an idle manager.
        progressButtonBinding.progressButton.isEnabled = running
            || (BackupManager.isAppIdle() && estimates.threads().isNotEmpty())
    }
    //endregion

    //region Backup events
    override fun onBackupEstimates(estimates: BackupEstimates) {
        runOnUiThread(DispatchRunnable31(1, this, estimates))
    }

    override fun onConnectivityChanged(enabled: Boolean, currentlyReconnectionAttempt: Boolean) {
        // Only a regained network matters: it takes over a server backup that waited for it.
        if (enabled) {
            runOnUiThread(DelegatingRunnable(this, 0))
        }
    }

    override fun onBackupStopped(backup: Backup?, triggeredBy: String, code: Pair<*, *>) {
        runOnUiThread(TaskRunnable30(this, 1))
    }

    override fun onBackupIdle() {
        runOnUiThread(DispatchRunnable9(this, 1))
    }

    override fun onBackupFileReady(code: Pair<Int, String>, uri: Uri, triggeredBy: String, backupType: Int) {
        runOnUiThread(TaskRunnable30(this, 1))
    }

    override fun onExportUriReady(uri: Uri) {
        // The export uri only matters to the app that asked for the export.
    }

    override fun onStepChanged(step: Int) {
        progressButtonBinding.progressWheel.setProgress(step, 100)
    }
    //endregion

    companion object {
        private const val BUNDLE_KEY_INCLUDE_MEDIA = "BUNDLE_KEY_INCLUDE_MEDIA"
        private const val BUNDLE_KEY_INCLUDE_BLOCKED = "BUNDLE_KEY_INCLUDE_BLOCKED"

        const val BACKUP_DESTINATION_DIALOG_ID = "com.lanretix.android.cmail.BACKUP_DESTINATION"
        const val BACKUP_MOBILE_DATA_DIALOG_ID = "com.lanretix.android.cmail.BACKUP_SERVER_MOBILE_DATA"
        const val BACKUP_SERVER_NOT_CONNECTED_DIALOG_ID = "com.lanretix.android.cmail.BACKUP_SERVER_NOT_CONNECTED_TO_NETWORK"
    }
}
