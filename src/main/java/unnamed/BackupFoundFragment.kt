/*
 * Shows a screen with a "not now" button and an "open restore" button for a found backup, and
 * drives the restore that may follow. onCreateView builds the binding, and onActivityCreated,
 * which Android calls afterwards, fills in its texts and listeners. restoreBackup chooses between
 * a no-connectivity dialog, a mobile-data dialog and an immediate restore, and handleDialogAction
 * answers those dialogs' buttons. Each path that starts a restore, and each backup state change,
 * resets the stored backup-found preference through resetBackupFoundInfo.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.viewbinding.ViewBindings
import com.lanretix.android.cmail.R
import com.lanretix.android.cmail.backup.BackupManager
import com.lanretix.android.cmail.backup.entities.Backup
import com.lanretix.android.cmail.backup.entities.ServerBackup
import com.lanretix.android.cmail.utils.DeviceUtils
import com.calmetra.wmc.lottiewrapper.components.WMCLottieView
import com.calmetra.wmc.uicomponents.font.FontButton
import com.calmetra.wmc.uicomponents.font.FontTextView

class BackupFoundFragment : ResultForwardingFragment(),
    DeviceUtils.ConnectivityListener,
    BackupEventListener {
    /**
     * Set in onCreateView; reading it before then throws, so onActivityCreated relies on the view
     * already being created.
     */
    lateinit var binding: DialogBinding

    init {
        logTag = "BackupFoundFragment"
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // formatBackupTime is called only when arguments exist; a missing date key reads as 0.
        val arguments = arguments

        if (arguments != null) {
            BackupConstants.formatBackupTime(
                requireContext(),
                arguments.getLong("com.lanretix.android.cmail.intent.extra.EXTRA_BACKUP_DATE")
            )
        }

        binding.dialogTitle.text = getString(R.string.backup_wizard_title)
        binding.dialogMessage.text = getString(R.string.backup_wizard_text)

        // dialogButtonNegative gets the cancel text and NotNowClickListener; dialogButtonPositive
        // below gets the open-restore text and ClickActionListener variant 0.
        val positiveButton = binding.dialogButtonNegative
        positiveButton.text = getString(R.string.backup_wizard_cancel_action)
        positiveButton.setOnClickListener(NotNowClickListener(this))

        val negativeButton = binding.dialogButtonPositive
        negativeButton.text = getString(R.string.backup_wizard_open_restore_action)
        negativeButton.setOnClickListener(ClickActionListener(this, 0))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstance: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.backup_found_fragment, null, false)
        // Views are looked up one by one; the id of the first missing one is reported.
        var missingId = R.id.fb_not_now_button
        val positiveButton = ViewBindings.findChildViewById<FontButton>(view, R.id.fb_not_now_button)
        if (positiveButton != null) {
            missingId = R.id.fb_restore_button
            val negativeButton = ViewBindings.findChildViewById<FontButton>(view, R.id.fb_restore_button)
            if (negativeButton != null) {
                missingId = R.id.lav_background_image
                if (ViewBindings.findChildViewById<WMCLottieView>(view, R.id.lav_background_image) != null) {
                    missingId = R.id.ll_actions_container
                    if (ViewBindings.findChildViewById<LinearLayout>(view, R.id.ll_actions_container) != null) {
                        // The root is cast only after the first four lookups succeed; a root that
                        // is not a LinearLayout throws ClassCastException here.
                        val root = view as LinearLayout
                        missingId = R.id.rl_container
                        if (ViewBindings.findChildViewById<RelativeLayout>(view, R.id.rl_container) != null) {
                            missingId = R.id.tv_text
                            val titleText = ViewBindings.findChildViewById<FontTextView>(view, R.id.tv_text)
                            if (titleText != null) {
                                missingId = R.id.tv_title
                                val messageText = ViewBindings.findChildViewById<FontTextView>(view, R.id.tv_title)
                                if (messageText != null) {
                                    // Only the two buttons and the two text views go into the
                                    // binding; the Lottie view and both containers are checked for
                                    // presence but not kept.
                                    this.binding = DialogBinding(root, positiveButton, negativeButton, titleText, messageText)
                                    return root
                                }
                            }
                        }
                    }
                }
            }
        }
        // For example, if tv_text is absent, missingId was last set to R.id.tv_text, so the
        // exception names that resource.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }


    /**
     * Returns true only for the button actions handled below; every other dialog id or action,
     * such as NEGATIVE on a no-connection dialog, goes to the superclass.
     */
    override fun handleDialogAction(
        id: String,
        actionId: String,
        data: TypedBundle
    ): Boolean {
        when (id) {
            "com.lanretix.android.cmail.BACKUP_DOWNLOAD_NO_CONNECTION_ONGOING",
            "com.lanretix.android.cmail.BACKUP_DOWNLOAD_NO_CONNECTION" -> {
                if (actionId == "com.calmetra.wmc.dialogs.WMCDialog.POSITIVE") {
                    val intent = TypingNotificationHelper.getSharedInstance().createWifiPickerIntent()

                    // When no activity can take the intent, a warning is logged and a short toast
                    // shown, but the action still counts as handled.
                    if (!AppUtils.safeStartActivity(requireContext(), intent)) {
                        UiLog.warn(logTag, "processOnDialogResult", "No application to handle intent. $intent")
                        Toast.makeText(context, R.string.action_cant_be_started, Toast.LENGTH_SHORT).show()
                    }

                    return true
                }
            }
            "com.lanretix.android.cmail.BACKUP_RESTORE_SERVER_MOBILE_DATA" -> {


                when (actionId) {
                    "com.calmetra.wmc.dialogs.WMCDialog.NEGATIVE" -> {
                        // The backup is read back from the dialog's extras, and the restore then
                        // uses the same arguments as the immediate restore in restoreBackup.
                        val backupEntity = data.getParcelable<ServerBackup>("com.lanretix.android.cmail.BACKUP")

                        val config = BackupConstants.createDefaultRestoreConfig(31, false)
                        BackupManager.restoreServerBackup(backupEntity, config, false, 0)
                        resetBackupFoundInfo(false)
                        return true
                    }
                    "com.calmetra.wmc.dialogs.WMCDialog.NEUTRAL" -> {
                        val intent = TypingNotificationHelper.getSharedInstance().createWifiPickerIntent()

                        if (!AppUtils.safeStartActivity(requireContext(), intent)) {
                            UiLog.warn(logTag, "processOnDialogResult", "No application to handle intent. $intent")
                            Toast.makeText(context, R.string.action_cant_be_started, Toast.LENGTH_SHORT).show()
                        }

                        return true
                    }
                }
            }
        }

        return super.handleDialogAction(id, actionId, data)
    }

    /**
     * Checks run in order: with no connectivity the no-connection dialog is shown, and
     * handleDialogAction turns its positive answer into the Wi-Fi picker; on mobile data the
     * mobile-data dialog is shown for payload; otherwise the restore starts at once.
     */
    fun restoreBackup(payload: ServerBackup, hasConnectivity: Boolean) {
        when {
            !hasConnectivity -> BackupConstants.showRestoreNoConnectivityDialog(this, "com.lanretix.android.cmail.BACKUP_DOWNLOAD_NO_CONNECTION")
            DeviceUtils.isMobileNetworkConnected() -> BackupConstants.showRestoreMobileDataDialog(this, payload)
            else -> {
                val config = BackupConstants.createDefaultRestoreConfig(31, false)
                BackupManager.restoreServerBackup(payload, config, false, 0)
                resetBackupFoundInfo(false)
            }
        }
    }
    /**
     * Progress updates are ignored here.
     */
    override fun onBackupProgress(processed: Long, total: Long, isCancelable: Boolean) = Unit


    /**
     * On any state change, the backup progress screen opens, the found info is reset and the host
     * activity finishes; context and activity must be non-null or this throws.
     */
    override fun onStateChanged(
        triggeredBy: String,
        isLocalBackup: Boolean
    ) {
        val context = context!!
        val intentCreator = TypingNotificationHelper.getSharedInstance()
        val packageName = activity!!.packageName
        startActivity(intentCreator.createBackupProgressIntent(context, packageName))
        resetBackupFoundInfo(false)

        activity!!.finish()
    }

    override fun onBackupComplete(
        backup: Backup,
        triggeredBy: String,
        code: Pair<Int, String>
    ) = Unit

    /**
     * Only gaining a connection does anything: it posts DeferredActionRunnable variant 9 to the UI
     * thread.
     */
    override fun onConnectivityChanged(
        connected: Boolean,
        wasConnected: Boolean
    )  {
        if (!connected) {
            return
        }

        runOnUiThread(DeferredActionRunnable(this, 9))
    }

 companion object {
     /**
      * Stores -1 under preferences_backup_found_info_to_shown, then notifies the welcome-wizard
      * listeners for "Backup Wizard" and passes isAccountSwitch through.
      */
     @JvmStatic
     fun resetBackupFoundInfo(isAccountSwitch: Boolean) {
         PreferencesManager.getDefault()
             .putInt("preferences_backup_found_info_to_shown", -1)

         WelcomeWizardPages.notifyListeners("Backup Wizard", isAccountSwitch)
     }
 }
}
