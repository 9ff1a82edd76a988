/*
 * Reacts to the lifecycle of an optional-upgrade version check. onStart raises the checking flag,
 * clears the recorded latest version and the dialog-shown preference, then notifies update-check
 * listeners; onCancel only lowers the flag. onResult lowers the flag, ignores mandatory responses,
 * records a changed latest version and re-arms the dialog, notifies listeners, then posts UI work
 * to the main thread. That UI work shows a notification when the app is in the background or the
 * optional upgrade dialog in the foreground, with the "app_upgrade_dialog_shown" preference as the
 * shared switch that decides whether a dialog may still be shown.
 */
package unnamed

import android.os.Bundle
import com.lanretix.android.cmail.BaseActivity
import com.lanretix.android.cmail.R
import com.lanretix.android.cmail.appstate.AppStateManager
import com.lanretix.android.cmail.notifications.AppNotificationManager
import com.lanretix.android.cmail.upgradesystem.AppUpgradeManager
import java.util.ArrayList

/**
 * Handles the optional-upgrade check; onStart marks a check in progress, and every completion
 * path clears the checking flag first, so a new check can start.
 */
class AppUpgradeCallback : NewVersionCheckListener {

    override fun onStart() {
        AppUpgradeManager.setIsCheckingForUpdate(AppUpgradeManager.instance, true)
        ErrorCodes.setAppLatestVersion(null)
        // Re-arms the dialog at the start of every check, whether or not the version later turns
        // out to have changed.
        PreferencesManager.getInstance(true).putBoolean("app_upgrade_dialog_shown", false)
        // Listeners are notified last, after the flag, version and dialog preference are all
        // reset, so they see a consistent starting state.
        AppUpgradeManager.notifyUpdateCheckListeners()
    }

    override fun onResult(body: AppUpgradeNewVersionResponse) {
        // Cleared before anything else, including the mandatory early return, so an ignored result
        // does not leave a check marked as running.
        AppUpgradeManager.setIsCheckingForUpdate(AppUpgradeManager.instance, false)

        body.run {
            // Mandatory responses return here without notifying listeners or touching the stored
            // version or dialog state.
            if (isMandatory()) {
                LogHelper.debug(isMandatory(), "HTTP end-point shall be used for optional upgrades only. body.mandatory=", "AppUpgradeManager", "getCheckForUpdateCallback.onUpdateAvailable")
                return
            }

            val prefs = PreferencesManager.getInstance(true)
            // The default is the installed version name. With nothing stored and the app at "5.2",
            // a response of "5.2" counts as unchanged and leaves the shown flag alone, while "5.3"
            // records the new version and resets the flag.
            val lastKnownAppUpgradeAppLatestVersion =
                prefs.getString("app_upgrade_app_latest_version", AppUtils.getCurrentVersionName())
            if (lastKnownAppUpgradeAppLatestVersion != getLatestVersion()) {
                ErrorCodes.setAppLatestVersion(getLatestVersion())

                // Put this to false; the dialog should be shown again.
                prefs.putBoolean("app_upgrade_dialog_shown", false)
            }

            // Runs after the version update, so listeners read the new value.
            AppUpgradeManager.notifyUpdateCheckListeners()

            MainThreadRunner.post("AppUpgradeManager.getCheckForUpdateCallback") {
                val activity = BaseActivity.currentActivity
                // The flag is read again inside the posted block, so a dialog marked shown between
                // posting and running blocks a second one.
                if (!PreferencesManager.getInstance(true).getBoolean("app_upgrade_dialog_shown", false)) {
                    // During a call nothing is shown and the flag stays false, so a later result
                    // can still show the dialog.
                    if (CallActionHelper.hasAnyCall()) {
                        UiLog.debug(
                            "AppUpgradeManager", "shouldShowOptionalDialog",
                            "Requested notification during a call. Notification scheduled."
                        )
                    } else {
                        if ((AppStateManager.getInstance() as AppStateHandler).isOnBackground) {
                            // In background: notify instead and close any upgrade dialog
                            AppUpgradeManager.showOptionalNotification(body.getUrl(), false)
                            if (activity != null) {
                                if (WmcDialogHelper.isDialogVisible(activity, "com.lanretix.android.cmail.APP_UPGRADE_OPTIONAL")) {
                                    WmcDialogHelper.dismissDialog(activity, "com.lanretix.android.cmail.APP_UPGRADE_OPTIONAL")
                                } else if (WmcDialogHelper.isDialogVisible(activity, "com.lanretix.android.cmail.APP_UPGRADE_MANDATORY")) {
                                    WmcDialogHelper.dismissDialog(activity, "com.lanretix.android.cmail.APP_UPGRADE_MANDATORY")
                                }
                            }
                        } else {
                            if (activity != null) {
                                // A second optional dialog is never stacked on a visible one.
                                if (!WmcDialogHelper.isDialogVisible(activity, "com.lanretix.android.cmail.APP_UPGRADE_OPTIONAL")) {
                                    // Notes are joined by blank lines and prefixed by one, so
                                    // ["A","B"] becomes "\n\nA\n\nB" after the fixed message; no
                                    // notes add nothing.
                                    val releaseNotes = if (!ListUtils2.isNullOrEmpty(body.getReleaseNotes()))
                                        body.getReleaseNotes().joinToString("\n\n", "\n\n") else ""
                                    val message = TextHelper.concat(
                                        AppUpgradeManager.getString(R.string.app_upgrade_optional_message),
                                        releaseNotes
                                    )
                                    val urlExtras = TypedBundle(Bundle())
                                    // Only the positive button carries the upgrade URL in its
                                    // extras; the negative button has none.
                                    urlExtras.putSerializable("com.lanretix.android.cmail.APP_UPGRADE_URL", body.getUrl())
                                    val extras = TypedBundle(Bundle())
                                    val moreExtras = TypedBundle(Bundle())
                                    val buttons = ArrayList<WmcDialogAction>()
                                    val items = ArrayList<ChatOption>()
                                    val title = R.string.app_upgrade_title.toString()
                                    val positive = ContentBuilder("com.calmetra.wmc.dialogs.WMCDialog.POSITIVE")
                                    positive.text = R.string.app_upgrade_upgrade.toString()
                                    positive.extras = urlExtras
                                    buttons.add(positive.build())
                                    val negative = ContentBuilder("com.calmetra.wmc.dialogs.WMCDialog.NEGATIVE")
                                    negative.text = R.string.not_now.toString()
                                    buttons.add(negative.build())
                                    WmcDialogHelper.showDialog(
                                        activity,
                                        WMCDialog(
                                            "com.lanretix.android.cmail.APP_UPGRADE_OPTIONAL", true, false, true, title,
                                            message, false, buttons, items, extras, moreExtras, null, null
                                        )
                                    )
                                    // Set only after the dialog is shown in the foreground; the
                                    // background path leaves it false, so a later foreground
                                    // result can still show the dialog.
                                    PreferencesManager.getInstance(true).putBoolean("app_upgrade_dialog_shown", true)
                                }
                            }
                            // This dismissal runs on every foreground pass, whether or not a
                            // dialog was just shown.
                            AppNotificationManager.getController().dismissNotification(0, -861673302)
                        }
                        AppUpgradeManager.getInstance()
                    }
                }
            }
        }
    }

    /**
     * Only the flag is lowered; the version and dialog state stay as onStart left them.
     */
    override fun onCancel() {
        AppUpgradeManager.setIsCheckingForUpdate(AppUpgradeManager.instance, false)
    }
}
