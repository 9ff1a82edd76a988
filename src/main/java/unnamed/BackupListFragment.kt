/*
 * Lists the backups that BackupManager finds and lets the user restore one, pick a local backup
 * file, or select several to delete or inspect. onResume registers the fragment for search,
 * progress, restore and connectivity events and starts a search over expectedSources. onPause
 * removes those registrations, so these callbacks only reach a resumed fragment, and callback work
 * that touches views is posted with runOnUiThread. A long click opens toolbar action mode, where
 * clicks toggle entries in selectedBackups. Dialog answers come back through handleDialogAction,
 * keyed by dialog id, and picker and validation results through onActivityResult, keyed by request
 * code; selectedBackups and currentBackup survive recreation in the saved-instance bundle.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.annotation.UiThread
import androidx.appcompat.view.ActionMode
import com.lanretix.android.cmail.R
import com.lanretix.android.cmail.backup.BackupManager
import com.lanretix.android.cmail.backup.entities.Backup
import com.lanretix.android.cmail.backup.entities.LocalBackup
import com.lanretix.android.cmail.backup.entities.ServerBackup
import com.lanretix.android.cmail.utils.DeviceUtils
import com.dortatra.wcl.api.backup.RestoreInfo
import java.util.LinkedList

/**
 * The fragment implements the listener interfaces itself, so the same instance is handed to
 * BackupManager, DeviceUtils, the adapter, the dialog helper and the toolbar action mode.
 */
class BackupListFragment : ResultForwardingFragment(), DeviceUtils.ConnectivityListener, BackupEventListener, BackupSearchCallback, ChatLifecycleListener, BackupListAdapter.BackupViewHolder.BackupActionListener, RestoreCallback {

    /**
     * Holds the backup the user last clicked for restore. It is set in onBackupClick, saved across
     * recreation, and read by the max-on-server dialog handler, which casts it to ServerBackup.
     */
    var currentBackup: Backup? = null

    /**
     * Holds the backups marked in action mode. Toggling uses Kotlin's += and -= on a read-only
     * List, which assign a new list each time instead of changing the old one, so a reference
     * taken earlier keeps its old contents; onDestroyActionMode relies on this.
     */
    var selectedBackups: List<Backup> = LinkedList()

    /**
     * Set in onCreateView, and every view access goes through it, so touching it before the view
     * exists throws.
     */
    lateinit var binding: BackupListFragmentBinding

    /**
     * These are the sources requested when a search starts and required in a finished one.
     * onBackupSearchFinished ignores any result whose source list differs: for example, [0, 1] is
     * accepted but [0] alone is not.
     */
    val expectedSources = listOf(1, 0)

    init {
        // logTag names this fragment in UiLog calls and in the task name that validateBackup
        // passes to TaskRunner.
        logTag = "BackupListFragment"
    }

    override fun onRestoreInfoRequested() {
        // Nothing to do
    }

    override fun onEntryProgress(transferType: Int, transferStatus: Int, threadTitle: String, numberMessages: Long, numberOfSteps: Long) {
        // Nothing to do
    }

    override fun onRestoreProgress(threadTitle: String, start: Long, end: Long) {
        // Nothing to do
    }

    /**
     * Passes the result code pair to showErrorMessage on the UI thread; the backup and the trigger
     * are not used.
     */
    override fun onRestoreFinished(backup: Backup?, triggeredBy: String, code: Pair<Int, String>) {
        runOnUiThread(Runnable {
            showErrorMessage(this, code)
        })
    }

    /**
     * Every completion event shows the same short success toast, whatever the code pair holds.
     */
    override fun onBackupComplete(backup: Backup, triggeredBy: String, code: Pair<Int, String>) {
        runOnUiThread(Runnable {
            Toast.makeText(requireContext(), getString(R.string.restore_database_success_message), Toast.LENGTH_SHORT).show()
        })
    }

    override fun onBackupProgress(done: Long, total: Long, zip: Boolean) {
        // Nothing to do
    }

    override fun onBackupSearchFinished(success: Boolean, sources: List<Int>, backupList: List<Backup>, errorList: List<Pair<Int, String>>) {
        UiLog.debug("BackupManager", "onBackupSearchFinished", "backupsCount=${backupList.size}, sources=$sources")

        // Order does not matter here: both lists must have the same length, and every reported
        // source must be an expected one. A partial search, such as the local source only, returns
        // without touching the UI.
        if (expectedSources.size != sources.size || !expectedSources.containsAll(sources))
            return

        // The adapter is refilled before the empty state is checked, because updateEmptyState
        // reads the adapter's item count.
        runOnUiThread(Runnable {
            updateAdapter()
            updateEmptyState()
        })
    }

    override fun onConnectivityChanged(isConnected: Boolean, isConnectionTypeChanged: Boolean) {
        // Losing connectivity does nothing; only a reconnect runs checkPendingNotifications, on
        // the UI thread.
        if (!isConnected) return

        runOnUiThread(Runnable {
            checkPendingNotifications(this)
        })
    }

    override fun onActionItemClicked(mode: ActionMode, item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_delete -> {
                // The singular message is used only when exactly one backup is selected. With two
                // selected, takeIf yields null and the plural message is used.
                val msg = getString(R.string.backup_list_delete_backups_message).takeIf { selectedBackups.size == 1 }
                        ?: getString(R.string.backup_list_delete_backups_message_multiple)
                val buttons = ArrayList<WmcDialogAction>()
                val items = ArrayList<ChatOption>()
                val cancelButton = ContentBuilder("com.calmetra.wmc.dialogs.WMCDialog.NEUTRAL")
                cancelButton.text = R.string.dialog_cancel.toString()
                buttons.add(cancelButton.build())
                val deleteButton = ContentBuilder("com.calmetra.wmc.dialogs.WMCDialog.DESTRUCTIVE")
                deleteButton.text = R.string.dialog_delete.toString()
                buttons.add(deleteButton.build())
                // Nothing is deleted here. Deletion waits for the DESTRUCTIVE answer, which
                // handleDialogAction handles under BACKUP_DELETE_CONFIRMATION_DIALOG_ID.
                WmcDialogHelper.showDialog(this,
                        WMCDialog(BACKUP_DELETE_CONFIRMATION_DIALOG_ID, true, true, false,
                                R.string.backup_list_delete_backups_title.toString(), msg, false, buttons, items,
                                TypedBundle(Bundle()), TypedBundle(Bundle()), null, null))
            }

            R.id.action_info -> {
                // Reads the first selection. updateSelectionInfo shows the info item only when
                // exactly one source-0 backup is selected, which keeps this index and the
                // LocalBackup cast below in range.
                val backup = selectedBackups[0]
                // Only source 0 is treated as a local backup with a uri; other sources show
                // nothing.
                if (backup.source == 0) {
                    val buttons = ArrayList<WmcDialogAction>()
                    val items = ArrayList<ChatOption>()
                    val title = R.string.backup_chats_info_path_title.toString()
                    val path = (backup as LocalBackup).uri.path.toString()
                    val okButton = ContentBuilder("com.calmetra.wmc.dialogs.WMCDialog.NEUTRAL")
                    okButton.text = R.string.dialog_ok.toString()
                    buttons.add(okButton.build())
                    // Whatever button closes this dialog, handleDialogAction then ends selection
                    // mode.
                    WmcDialogHelper.showDialog(this,
                            WMCDialog(BACKUP_LOCATION_DIALOG_ID, true, true, false, title, path, false, buttons,
                                    items, TypedBundle(Bundle()), TypedBundle(Bundle()), null, null))
                }
            }

            else -> return false
        }

        return false
    }

    override fun onBackupClick(backup: Backup, position: Int) {
        // While action mode is active, a click only toggles selection; the restore logic below
        // runs only outside it.
        if (binding.toolbarBinding.toolbar.isActionModeActive) {
            if (selectedBackups.contains(backup))
                selectedBackups -= backup
            else
                selectedBackups += backup

            (binding.contentRecyclerView.adapter!! as BackupListAdapter).notifyItemChangedSafely(position)

            // Unselecting the last item leaves action mode. Otherwise the title count and the info
            // item are refreshed.
            if (selectedBackups.isEmpty()) {
                exitSelectionMode()
            } else {
                updateSelectionInfo()
            }

            return
        }

        // Outside selection mode, the source picks the action: 0 validates the local file, 1
        // restores from the server after checks, and 2 is only logged.
        when (backup.source) {
            0 -> {
                // Remembered before validation, so it can be saved across recreation.
                currentBackup = backup as LocalBackup
                validateBackup(backup.uri)
            }

            1 -> {
                // A local upload in progress blocks the restore and shows a warning instead.
                if (BackupManager.isUploadOngoingLocally()) {
                    showDownloadInProgressDialog()
                    return
                }

                // Stored before the connectivity checks, so dialog handlers that read
                // currentBackup still find it.
                currentBackup = backup as ServerBackup

                // With no network, a dialog is shown and nothing is restored. On mobile data, the
                // user must confirm first. The restore starts at once only on a connection that is
                // neither.
                if (!DeviceUtils.isNetworkConnected()) {
                    BackupConstants.showRestoreNoConnectivityDialog(this, BACKUP_DOWNLOAD_NO_CONNECTION_DIALOG_ID)
                    return
                }

                if (DeviceUtils.isMobileNetworkConnected()) {
                    BackupConstants.showRestoreMobileDataDialog(this, backup)
                    return
                }

                restoreServerBackup(backup)
            }

            2 -> {
                UiLog.debug(logTag, "onBackupClick", "Share backups are not available to be clicked")
            }
        }
    }

    override fun onBackupLongClick(backup: Backup, position: Int) {
        // Action mode starts first, so the following onBackupClick takes the toggle branch and
        // selects this backup. If action mode is already on, startActionMode returns early and the
        // long click simply toggles.
        startActionMode()
        // Delete stays disabled while a local upload runs.
        updateDeleteMenuState()
        onBackupClick(backup, position)
    }

    override fun isBackupSelected(backup: Backup): Boolean {
        return selectedBackups.contains(backup)
    }

    /**
     * Returns true for each dialog answer handled here; other ids, or unhandled actions on known
     * ids, fall through to the superclass.
     */
    override fun handleDialogAction(id: String, actionId: String, data: TypedBundle): Boolean {
        when (id) {
            BACKUP_RESTORE_DATA_MOBILE_DATA_DIALOG_ID -> {
                // For this dialog, NEGATIVE starts the restore with the backup carried in the
                // dialog data, and NEUTRAL opens the intent from createWifiPickerIntent.
                if (actionId == "com.calmetra.wmc.dialogs.WMCDialog.NEGATIVE") {
                    restoreServerBackup(data.getParcelable("com.lanretix.android.cmail.BACKUP"))
                    return true
                } else if (actionId == "com.calmetra.wmc.dialogs.WMCDialog.NEUTRAL") {
                    val intent = IntentCreator.createWifiPickerIntent()
                    // If no activity can take the intent, the failure is logged and a toast is
                    // shown instead.
                    if (!AppUtils.safeStartActivity(requireContext(), intent)) {
                        UiLog.warn(logTag, "processOnDialogResult", "No application to handle intent. $intent")
                        Toast.makeText(context, R.string.action_cant_be_started, Toast.LENGTH_SHORT).show()
                    }
                    return true
                }
            }

            // Any answer to the location dialog ends selection mode.
            BACKUP_LOCATION_DIALOG_ID -> {
                exitSelectionMode()
                return true
            }

            BACKUP_DOWNLOAD_NO_CONNECTION_DIALOG_ID, BACKUP_DOWNLOAD_NO_CONNECTION_ONGOING_DIALOG_ID -> {
                if (actionId == "com.calmetra.wmc.dialogs.WMCDialog.POSITIVE") {
                    val intent = IntentCreator.createWifiPickerIntent()
                    if (!AppUtils.safeStartActivity(requireContext(), intent)) {
                        UiLog.warn(logTag, "processOnDialogResult", "No application to handle intent. $intent")
                        Toast.makeText(context, R.string.action_cant_be_started, Toast.LENGTH_SHORT).show()
                    }
                    return true
                }
            }

            BACKUP_DELETE_CONFIRMATION_DIALOG_ID -> {
                if (actionId == "com.calmetra.wmc.dialogs.WMCDialog.DESTRUCTIVE") {
                    // Deletes every selected backup, then clears the selection and recomputes the
                    // empty state from the adapter.
                    BackupManager.deleteBackups(selectedBackups, null)
                    exitSelectionMode()
                    updateEmptyState()
                    return true
                }
            }

            BACKUP_RESTORE_GOOGLE_DRIVE_CONFIRMATION_DIALOG_ID -> {
                if (actionId == "com.calmetra.wmc.dialogs.WMCDialog.POSITIVE") {
                    // A checked box stores false under this preference key before the file picker
                    // opens.
                    val doNotShowAgain = data.getSerializable<Boolean>("com.calmetra.wmc.dialogs.WMCDialog.BOTTOM_IS_CHECKED")
                    if (doNotShowAgain) {
                        PreferencesManager.getInstance(true).putBoolean("preferences_should_display_restore_google_drive_confirmation", false)
                    }

                    openBackupFilePicker()
                    return true
                }
            }

            // Stored values: 1 for NEGATIVE with the box checked, 0 for POSITIVE with the box
            // checked, and -1 whenever the box is unchecked. Only POSITIVE goes on to restore.
            BACKUP_MAX_ON_SERVER_DIALOG_ID -> {
                if (actionId == "com.calmetra.wmc.dialogs.WMCDialog.NEGATIVE") {
                    val doNotShowAgain = data.getSerializable<Boolean>("com.calmetra.wmc.dialogs.WMCDialog.BOTTOM_IS_CHECKED")
                    if (doNotShowAgain) {
                        PreferencesManager.getInstance(true).putInt("preferences_backup_max_on_server_not_ask_again", 1)
                    } else {
                        PreferencesManager.getInstance(true).putInt("preferences_backup_max_on_server_not_ask_again", -1)
                    }

                    return true
                } else if (actionId == "com.calmetra.wmc.dialogs.WMCDialog.POSITIVE") {
                    val doNotShowAgain = data.getSerializable<Boolean>("com.calmetra.wmc.dialogs.WMCDialog.BOTTOM_IS_CHECKED")
                    if (doNotShowAgain) {
                        PreferencesManager.getInstance(true).putInt("preferences_backup_max_on_server_not_ask_again", 0)
                    } else {
                        PreferencesManager.getInstance(true).putInt("preferences_backup_max_on_server_not_ask_again", -1)
                    }

                    // Restores the backup kept in currentBackup by onBackupClick or by the
                    // saved-instance bundle.
                    restoreServerBackup(currentBackup as ServerBackup)
                    return true
                }
            }
        }

        return super.handleDialogAction(id, actionId, data)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The back action first closes action mode if it is open; only otherwise does it finish
        // the activity.
        binding.toolbarBinding.toolbar.run {
            title = getString(R.string.backup_list_select_backup_title)
            setBackAction(0, View.OnClickListener {
                if (binding.toolbarBinding.toolbar.isActionModeActive) binding.toolbarBinding.toolbar.finishActionMode()
                else activity!!.finish()
            })
        }

        // After recreation, the list is built at once from BackupManager.backups without waiting
        // for a new search.
        if (savedInstanceState != null) {
            // The non-null assertion holds when onSaveInstanceState wrote the bundle, since that
            // method always writes this key.
            selectedBackups = savedInstanceState.getParcelableArrayList(BUNDLE_KEY_BACKUP_SELECTED_ARGS_THREADS)!!
            currentBackup = savedInstanceState.getParcelable(BUNDLE_KEY_CURRENT_BACKUP)
            binding.contentRecyclerView.adapter = BackupListAdapter(LinkedList(BackupManager.backups), this)
            binding.restoreLocalBackupRow.setOnClickListener { openBackupFilePicker() }

            // A restored selection is kept only if the rebuilt adapter has rows. With an empty
            // adapter it is dropped, so action mode never opens over an empty list.
            if (selectedBackups.isNotEmpty()) {
                if (binding.contentRecyclerView.adapter!!.itemCount == 0) {
                    selectedBackups = LinkedList()
                } else {
                    startActionMode()
                    updateSelectionInfo()
                }
            }

            updateEmptyState()
        } else {
            // On a first start, the list stays hidden behind a searching message and spinner, with
            // an empty adapter. It stays that way until onBackupSearchFinished fills the adapter
            // and updateEmptyState switches the views.
            binding.contentRecyclerView.setHasFixedSize(true)
            binding.contentRecyclerView.visibility = View.GONE
            binding.emptyState.messageText.text = getString(R.string.backup_list_searching_backups)
            binding.emptyState.noBackupsGroup.visibility = View.GONE
            binding.emptyState.progressBar.visibility = View.VISIBLE
            binding.contentRecyclerView.adapter = BackupListAdapter(LinkedList(), this)
            binding.restoreLocalBackupRow.setOnClickListener { openBackupFilePicker() }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        when (requestCode) {
            REQUEST_PICK_LOCAL_BACKUP -> {
                // A cancelled pick does nothing.
                if (resultCode != Activity.RESULT_OK) return

                // If the result carries no uri, nothing is validated and a warning is logged.
                if (data != null && data.data != null) {
                    validateBackup(data.data!!)
                } else {
                    UiLog.warn(logTag, "handlePickLocalBackupResult", "Failed to obtain uri")
                }
            }

            REQUEST_VALIDATE_BACKUP -> {
                // A successful validation result must carry both the uri and the passcode extras,
                // and the assertions throw if either is missing. Any other result closes the
                // hosting activity.
                if (resultCode == Activity.RESULT_OK && data != null) {
                    val uri = data.getParcelableExtra<Uri>("com.lanretix.android.cmail.intent.extra.EXTRA_BACKUP_URI")!!
                    val passcode = data.getStringExtra("com.lanretix.android.cmail.intent.extra.EXTRA_BACKUP_PASSCODE")!!
                    openLocalBackup(uri, passcode)
                } else {
                    if (activity != null)
                        activity!!.finish()
                }
            }

            else -> {
                // Unknown request codes are reported as assertion failures.
                UiLog.reportAssertException(IllegalStateException("Invalid request code: $requestCode"))
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated without a parent and bound here, so binding exists before onActivityCreated
        // uses it.
        val contentView = inflater.inflate(R.layout.backup_list_fragment, null, false)
        binding = BackupListFragmentBinding.bind(contentView)
        return contentView
    }

    override fun onDestroyActionMode(mode: ActionMode) {
        // The selection is swapped for an empty list before the rows are redrawn, so
        // isBackupSelected answers false for each of them. The old list is kept only to find which
        // rows to refresh.
        val deselectedBackups = selectedBackups
        selectedBackups = LinkedList()

        val adapter = binding.contentRecyclerView.adapter as BackupListAdapter
        for (selectedBackup in deselectedBackups) {
            adapter.notifyItemChangedSafely(adapter.backups.indexOf(selectedBackup))
        }
    }

    override fun onPause() {
        // The removal is guarded by a membership check, mirroring the guarded add in onResume.
        if (BackupManager.searchResultListeners.contains(this))
            BackupManager.removeSearchResultListener(this)

        BackupManager.removeProgressCallback(this)
        DeviceUtils.unsubscribeConnectivityEvents(this)
        BackupManager.removeRestoreCallback(this)

        super.onPause()
    }

    override fun onResume() {
        super.onResume()

        if (!BackupManager.searchResultListeners.contains(this))
            BackupManager.addSearchResultListener(this)

        BackupManager.addProgressCallback(this)
        DeviceUtils.subscribeConnectivityEvents(this)
        BackupManager.addRestoreCallback(this)

        // A search starts only when none is running. A running search still reports here, because
        // the listener was just added.
        if (!BackupManager.searchInProgress) BackupManager.startSearchForBackups(expectedSources, false)
        updateDeleteMenuState()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Copied into an ArrayList because putParcelableArrayList takes that type.
        outState.putParcelableArrayList(BUNDLE_KEY_BACKUP_SELECTED_ARGS_THREADS, ArrayList(selectedBackups))
        outState.putParcelable(BUNDLE_KEY_CURRENT_BACKUP, currentBackup)
        super.onSaveInstanceState(outState)
    }

    override fun onStateChanged(triggeredBy: String, success: Boolean) {
        // Changes in upload state can enable or disable the delete action, so its state is
        // refreshed on the UI thread.
        runOnUiThread(Runnable {
            updateDeleteMenuState()
        })
    }

    override fun onRestoreStarted(backup: Backup, info: RestoreInfo) {
        // Nothing to do
    }

    /**
     * Starts the server restore through BackupManager with the default restore config. Results
     * come back through the restore callbacks registered in onResume.
     */
    fun restoreServerBackup(backup: ServerBackup) {
        BackupManager.restoreServerBackup(
                backup,
                BackupConstants.createDefaultRestoreConfig(31, false),
                false,
                0
        )
    }

    fun validateBackup(backupUri: Uri) {
        // Runs as a TaskRunner task. The fragment may be detached by the time the task runs, and
        // context is then null, so the validation is discarded.
        TaskRunner.execute("$logTag.validateBackup", 6) {
            val context = context
            if (context == null) {
                UiLog.warn(logTag, "validateBackup.doInBackground", "Discarding validation for $backupUri | context no longer valid")
                return@execute
            }

            val fileName = UriHandlers.getFileName(context, backupUri)
            val extension = getFileExtension(fileName)

            // A file whose extension BackupConstants cannot handle gets the invalid-file dialog
            // and no validity check.
            if (!BackupConstants.canHandleExtension(extension)) {
                UiLog.debug(logTag, "validateBackup.doInBackground", "$backupUri is not a valid backup | fileName=$fileName | extension=$extension | show error dialog")
                showInvalidFileDialog()
                return@execute
            }

            // A loading dialog under BACKUP_VALIDITY_LOADING_DIALOG_ID is shown while the check
            // runs.
            val progress = DialogContentBuilder()
            progress.message = R.string.loading.toString()
            WmcDialogHelper.showDialog(this,
                    WMCDialog(BACKUP_VALIDITY_LOADING_DIALOG_ID, true, false, false, "", "", false,
                            ArrayList<WmcDialogAction>(), ArrayList<ChatOption>(), TypedBundle(Bundle()),
                            TypedBundle(Bundle()), null, progress.build()))

            // The validity outcome goes to CallbackHandler2, built with this fragment and the uri.
            BackupManager.checkBackupValidity(backupUri, fileName, CallbackHandler2(this, backupUri))
        }
    }

    fun openLocalBackup(backupUri: Uri, password: String) {
        // Asserts the fragment is attached; a call while detached throws.
        val context = context!!
        try {
            // Asks to keep read access to the document beyond this session. A failure, such as a
            // SecurityException when no persistable grant exists, is only logged, and the restore
            // still starts.
            context.contentResolver.takePersistableUriPermission(backupUri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
        } catch (e: Exception) {
            UiLog.warn("ContentResolverUtils", "safeTakePersistablePermission", "Failed to take persistable permission. uri=$backupUri | flags=1 | message=${e.message}")
        }
        startActivity(IntentCreator.createRestoreIntent(context, backupUri, password))
    }

    fun openBackupFilePicker() {
        val intent = Intent()
                .setAction(Intent.ACTION_OPEN_DOCUMENT)
                .addCategory(Intent.CATEGORY_OPENABLE)

        // From Vanilla Ice Cream on, the picker also receives both MIME types through
        // EXTRA_MIME_TYPES. Older versions filter by application/octet-stream only.
        if (FragmentUtils.isAtLeastSdk(Build.VERSION_CODES.VANILLA_ICE_CREAM))
            intent.setType("application/octet-stream, application/vnd.mobius.mbk").putExtra(Intent.EXTRA_MIME_TYPES, arrayOf("application/octet-stream", "application/vnd.mobius.mbk"))
        else
            intent.setType("application/octet-stream")

        // The chosen document returns to onActivityResult under REQUEST_PICK_LOCAL_BACKUP.
        val chooser = Intent.createChooser(intent, null)
        startActivityForResult(chooser, REQUEST_PICK_LOCAL_BACKUP)
    }

    fun startActionMode() {
        val toolbar = binding.toolbarBinding.toolbar
        // This guard stops a second start from replacing an active action mode, so a long click
        // during selection only toggles.
        if (toolbar.isActionModeActive) return
        toolbar.startActionMode(requireActivity(), this, R.menu.action_mode_backup_restore)
    }

    fun exitSelectionMode() {
        val toolbar = binding.toolbarBinding.toolbar
        toolbar.finishActionMode()
        // Restores the normal title after the action mode title showed the selection count.
        toolbar.title = getString(R.string.backup_list_select_backup_title)
    }

    fun updateAdapter() {
        // Copies the manager's list, so later changes there do not reach the adapter until the
        // next update.
        val backups = LinkedList(BackupManager.backups)
        val adapter = binding.contentRecyclerView.adapter as BackupListAdapter

        adapter.backups = backups
        adapter.notifyDataSetChangedSafely()
        UiLog.debug(logTag, "updateAdapter", "Adapter updated! ItemsCount=${adapter.backups.size}")
    }

    fun updateEmptyState() {
        // The list is shown only when the adapter holds at least one backup, without the message;
        // otherwise the "no backups found" group and message are shown, with the progress bar
        // hidden.
        if (binding.contentRecyclerView.adapter != null && binding.contentRecyclerView.adapter!!.itemCount != 0) {
            binding.contentRecyclerView.visibility = View.VISIBLE
            binding.emptyState.progressBar.visibility = View.GONE
            binding.emptyState.messageText.visibility = View.GONE
        } else {
            binding.contentRecyclerView.visibility = View.GONE
            binding.emptyState.messageText.visibility = View.VISIBLE
            binding.emptyState.messageText.text = getString(R.string.backup_list_no_backups_found)
            binding.emptyState.noBackupsGroup.visibility = View.VISIBLE
            binding.emptyState.progressBar.visibility = View.GONE
        }
    }

    fun updateDeleteMenuState() {
        // Delete is enabled only while no local upload is in progress.
        binding.toolbarBinding.toolbar.setActionModeMenuItemEnabled(R.id.action_delete, !BackupManager.isUploadOngoingLocally())
    }

    fun updateSelectionInfo() {
        val toolbarBinding = binding.toolbarBinding
        // The title shows the selection count; for example, three selected backups give the
        // selected_items string formatted with 3.
        toolbarBinding.toolbar.setActionModeTitle(getString(R.string.selected_items, selectedBackups.size))

        val infoItem = toolbarBinding.toolbar.findActionModeItem(R.id.action_info)

        // Info is shown only for a single source-0 backup, matching the index and LocalBackup cast
        // in onActionItemClicked. If findActionModeItem returns null, nothing changes.
        infoItem?.isVisible = selectedBackups.size == 1 && selectedBackups[0].source == 0
    }

    @UiThread
    fun showDownloadInProgressDialog() {
        val buttons = ArrayList<WmcDialogAction>()
        val items = ArrayList<ChatOption>()
        val dismissButton = ContentBuilder("com.calmetra.wmc.dialogs.WMCDialog.NEUTRAL")
        dismissButton.text = R.string.dialog_dismiss.toString()
        buttons.add(dismissButton.build())
        WmcDialogHelper.showDialog(
                this,
                WMCDialog(BACKUP_DOWNLOAD_IN_PROGRESS_DIALOG_ID, true, true, false,
                        R.string.dialog_title_warning.toString(),
                        R.string.restore_data_downloading_in_progress_warning.toString(),
                        false, buttons, items, TypedBundle(Bundle()), TypedBundle(Bundle()), null, null))
    }

    @UiThread
    fun showInvalidFileDialog() {
        val buttons = ArrayList<WmcDialogAction>()
        val items = ArrayList<ChatOption>()
        val dismissButton = ContentBuilder("com.calmetra.wmc.dialogs.WMCDialog.NEUTRAL")
        dismissButton.text = R.string.dialog_dismiss.toString()
        buttons.add(dismissButton.build())
        WmcDialogHelper.showDialog(
                this,
                WMCDialog(BACKUP_INVALID_FILE_DIALOG_ID, true, true, false,
                        R.string.invalid_backup_dialog_title.toString(),
                        R.string.invalid_backup_dialog_message.toString(),
                        false, buttons, items, TypedBundle(Bundle()), TypedBundle(Bundle()), null, null))
    }

    companion object {
        /**
         * These request codes tell the two results apart in onActivityResult.
         */
        const val REQUEST_PICK_LOCAL_BACKUP = 27
        const val REQUEST_VALIDATE_BACKUP = 74

        /**
         * Dialog ids route each answer in handleDialogAction; ids not matched there go to the
         * superclass.
         */
        private const val BACKUP_VALIDITY_LOADING_DIALOG_ID = "com.lanretix.android.cmail.BACKUP_VALIDITY_LOADING"
        private const val BACKUP_LOCATION_DIALOG_ID = "com.lanretix.android.cmail.BACKUP_LOCATION"
        private const val BACKUP_DOWNLOAD_IN_PROGRESS_DIALOG_ID = "com.lanretix.android.cmail.BACKUP_DOWNLOAD_IN_PROGRESS"
        private const val BACKUP_INVALID_FILE_DIALOG_ID = "com.lanretix.android.cmail.BACKUP_INVALID_FILE"
        private const val BACKUP_DOWNLOAD_NO_CONNECTION_DIALOG_ID = "com.lanretix.android.cmail.BACKUP_DOWNLOAD_NO_CONNECTION"
        private const val BACKUP_DOWNLOAD_NO_CONNECTION_ONGOING_DIALOG_ID = "com.lanretix.android.cmail.BACKUP_DOWNLOAD_NO_CONNECTION_ONGOING"
        private const val BACKUP_RESTORE_DATA_MOBILE_DATA_DIALOG_ID = "com.lanretix.android.cmail.BACKUP_RESTORE_SERVER_MOBILE_DATA"
        private const val BACKUP_DELETE_CONFIRMATION_DIALOG_ID = "com.lanretix.android.cmail.BACKUP_DELETE_CONFIRMATION"
        private const val BACKUP_RESTORE_GOOGLE_DRIVE_CONFIRMATION_DIALOG_ID = "com.lanretix.android.cmail.BACKUP_RESTORE_GOOGLE_DRIVE_CONFIRMATION"
        private const val BACKUP_MAX_ON_SERVER_DIALOG_ID = "com.lanretix.android.cmail.BACKUP_MAX_ON_SERVER"

        /**
         * Keys under which selectedBackups and currentBackup are stored in the saved-instance
         * bundle.
         */
        const val BUNDLE_KEY_BACKUP_SELECTED_ARGS_THREADS = "BUNDLE_KEY_BACKUP_SELECTED_ARGS_THREADS"
        private const val BUNDLE_KEY_CURRENT_BACKUP = "BUNDLE_KEY_CURRENT_BACKUP"
    }
}
