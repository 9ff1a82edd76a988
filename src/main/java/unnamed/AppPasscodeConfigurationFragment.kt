/*
 * Drives the screen where the user picks an app passcode. The base class collects and confirms the
 * code, then onPasscodeConfirmed takes one of two paths. If media auto-save or MMS notification
 * preview is on, it first shows a privacy dialog. Otherwise it stores the passcode and closes the
 * activity straight away. handleDialogResult takes the dialog's answer, may turn off gallery files
 * and notification previews, and records a do-not-ask-again choice. Only then does it store the
 * passcode and finish. onResume can also bring up the same dialog.
 */
package unnamed

import android.os.Bundle
import androidx.annotation.StringRes
import androidx.annotation.UiThread
import com.lanretix.android.cmail.R
import com.lanretix.android.cmail.privacy.AppPrivacyManager
import com.lanretix.android.cmail.settings.SettingsManager

/**
 * Fragment for a new passcode configuration
 */
class AppPasscodeConfigurationFragment : PasscodeBaseActivity() {
    /**
     * logTag names this screen in the UiLog error entries written below.
     */
    init {
        logTag = "AppPasscodeConfigurationFragment"
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        actionPrefix.toolbar.setNavigationListener(0, PreviewClickListener(this, 0))
        actionPrefix.toolbar.setTitle(R.string.app_passcode_configure_title)
    }

    override fun getConfirmTitleRes(): Int {
        // Example: when a passcode already exists, both steps ask the user to choose a new
        // passcode. Otherwise they ask the user to choose a passcode.
        return if (PasscodeHelper.hasPasscode()) {
            R.string.app_passcode_configure_choose_new_pass
        } else {
            R.string.app_passcode_configure_choose_pass
        }
    }

    override fun getPasscodeTitleRes(): Int = getConfirmTitleRes()

    /** The info text follows the step: choose, then confirm. */
    override fun updateViews() {
        // Only hides the error indicator; no other view changes here.
        setErrorVisible(false)
    }

    @StringRes
    override fun getWrongPasscodeMessageRes(): Int {
        return R.string.app_passcode_configure_confirm_wrong_pass
    }

    /**
     * Cancelling leaves the stored passcode and the activity untouched.
     */
    override fun onPasscodeCancelled() {
        //Nothing to do
    }

    override fun onPasscodeConfirmed(passcode: String) {
        // When the dialog is due, nothing is stored here. The passcode is set only after the user
        // answers the dialog, in handleDialogResult.
        if (shouldShowPreviewDialog()) {
            showAddPrivacyDialog()
        } else {
            (AppPrivacyManager.getInstance() as AppPrivacyManagerImpl).setAppPasscode(passcode)
            finishPasscodeConfiguration()
        }
    }

    private fun finishPasscodeConfiguration() {
        // If the fragment is not available, only an error is logged and the activity stays open,
        // even though callers have already stored the passcode.
        if (!isAvailable()) {
            UiLog.error(logTag, "finishPasscodeConfiguration", "Fragment is not available!")
        } else {
            activity?.finish()
        }
    }

    override fun handleDialogResult(dialogId: String, action: String, data: TypedBundle): Boolean {
        // Only this dialog id and its two actions are handled here and return true. Any other id
        // or action falls through to super.
        if (dialogId == "com.lanretix.android.cmail.PASS_CODE_ADD_ADDITIONAL_PRIVACY") {
            when (action) {
                "com.calmetra.wmc.dialogs.WMCDialog.NEGATIVE" -> {
                    // A ticked do-not-ask-again box sets the preference to false, so
                    // shouldShowPreviewDialog returns false from then on. A missing checkbox value
                    // makes the Boolean cast throw.
                    if (data.getSerializable("com.calmetra.wmc.dialogs.WMCDialog.BOTTOM_IS_CHECKED") as Boolean) {
                        PreferencesManager.getInstance(true).putBoolean("preference_should_display_notification_message_preview_dialog", false)
                    }

                    (AppPrivacyManager.getInstance() as AppPrivacyManagerImpl).setAppPasscode(passcode)
                    finishPasscodeConfiguration()
                    return true
                }
                "com.calmetra.wmc.dialogs.WMCDialog.POSITIVE" -> {
                    // Gallery files are turned off only when auto-save media is on. Notification
                    // preview is turned off in every case.
                    val showGalleryFiles = SettingsManager.getInstance().getSettingValueOrDefault(AppSettingKey.autoSaveMedia) as Boolean

                    if (showGalleryFiles)
                        PreferencesManager.getInstance(false).putBoolean("setting_show_gallery_files", false)

                    PreferencesManager.getInstance(false).putBoolean("setting_display_preview_in_notification", false)

                    if (data.getSerializable("com.calmetra.wmc.dialogs.WMCDialog.BOTTOM_IS_CHECKED") as Boolean) {
                        PreferencesManager.getInstance(true).putBoolean("preference_should_display_notification_message_preview_dialog", false)
                    }

                    (AppPrivacyManager.getInstance() as AppPrivacyManagerImpl).setAppPasscode(passcode)
                    finishPasscodeConfiguration()
                    return true
                }
            }
        }
        return super.handleDialogResult(dialogId, action, data)
    }

    @UiThread
    private fun showAddPrivacyDialog() {
        if (!isAvailable()) {
            UiLog.error(logTag, "showAddAdditionalPrivacyToMessagesDialog", "Fragment is not available!")
            return
        }
        val actions = ArrayList<WmcDialogAction>()
        val options = ArrayList<ChatOption>()
        var message = ""

        val notCheckBoxAgain: CheckboxOption
        val title = R.string.app_passcode_message_preview_dialog_title.toString()
        // Message choice: with auto-save and MMS notifications both on, the combined text is used.
        // With only MMS on, the preview text is used. With only auto-save on, the save-media text
        // is used. With neither on, the message stays empty.
        if (SettingsManager.getInstance().getSettingValueOrDefault(AppSettingKey.autoSaveMedia) as Boolean && NotificationUtils.isMmsNotificationEnabled()) // Save Media && Preview
            message = getString(R.string.app_passcode_message_disable_preview_and_save_media_dialog_text)
        else if (NotificationUtils.isMmsNotificationEnabled()) // Preview
            message = getString(R.string.app_passcode_message_disable_preview_dialog_text)
        else if (SettingsManager.getInstance().getSettingValueOrDefault(AppSettingKey.autoSaveMedia) as Boolean) // Save Media
            message = getString(R.string.app_passcode_message_disable_save_media_dialog_text)

        notCheckBoxAgain = CheckboxOption().apply { this.text = R.string.chat_dialog_not_ask_again.toString() }

        val viewType = notCheckBoxAgain.build()
        actions.add(ContentBuilder("com.calmetra.wmc.dialogs.WMCDialog.NEGATIVE").apply {
            text = R.string.app_passcode_message_preview_dialog_answer_negative.toString()
        }.build())
        val dialog = WMCDialog(
            "com.lanretix.android.cmail.PASS_CODE_ADD_ADDITIONAL_PRIVACY",
            true,
            false,
            false,
            title,
            message,
            false,
            actions,
            options,
            TypedBundle(Bundle()),
            TypedBundle(Bundle()),
            null,
            viewType)

        // Each of the three cases adds the same positive action. With neither setting on, the
        // dialog offers only the negative action.
        if (SettingsManager.getInstance().getSettingValueOrDefault(AppSettingKey.autoSaveMedia) as Boolean && NotificationUtils.isMmsNotificationEnabled()) { //Save Media and Preview
            dialog.addAction(ContentBuilder("com.calmetra.wmc.dialogs.WMCDialog.POSITIVE").apply {
                text = R.string.app_passcode_message_preview_dialog_answer_affirmative.toString()
            })
        } else if (NotificationUtils.isMmsNotificationEnabled()) { //Preview
            dialog.addAction(ContentBuilder("com.calmetra.wmc.dialogs.WMCDialog.POSITIVE").apply {
                text = R.string.app_passcode_message_preview_dialog_answer_affirmative.toString()
            })
        } else if (SettingsManager.getInstance().getSettingValueOrDefault(AppSettingKey.autoSaveMedia) as Boolean) { //Save Media
            dialog.addAction(ContentBuilder("com.calmetra.wmc.dialogs.WMCDialog.POSITIVE").apply {
                text = R.string.app_passcode_message_preview_dialog_answer_affirmative.toString()
            })
        }
        WmcDialogHelper.showDialog(this, dialog)
    }

    private fun shouldShowPreviewDialog(): Boolean {
        // Returns false when previewCheckEnabled is off or the user opted out. Otherwise it
        // returns true if auto-save media or MMS notifications are enabled.
        return if (!previewCheckEnabled || !PreferencesManager.getInstance(true).getBoolean("preference_should_display_notification_message_preview_dialog", true)) {
            false
        } else SettingsManager.getInstance().getSettingValueOrDefault(
            AppSettingKey.autoSaveMedia) as Boolean || NotificationUtils.isMmsNotificationEnabled()

    }

    override fun cancelTimeout() {
        //Nothing to do here.
    }

    override fun onResume() {
        super.onResume()
        // Runs on each resume, so the dialog reappears as long as the conditions in
        // shouldShowPreviewDialog hold.
        if (shouldShowPreviewDialog()) {
            showAddPrivacyDialog()
        }
    }
}
