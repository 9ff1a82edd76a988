/*
 * Reacts to two callbacks for one host object that is passed in as Any: a contact-count result and
 * a SIM manager state change. onStatusChanged casts the host to SettingsListFragment and
 * onStateChanged casts it to ControlManagerImpl, so each instance serves only one of the
 * callbacks, and a host of the wrong type throws ClassCastException. A count result closes the
 * enable-service dialog, then either resets the data source, starts a sync or asks the user to
 * choose. On the ENABLED state it writes the version and first-init preferences, ends provisioning
 * and queues an account tag task.
 */
package unnamed

import android.os.Bundle
import android.view.View

import com.lanretix.android.cmail.BaseActivity
import com.lanretix.android.cmail.R
import com.lanretix.android.cmail.contacts.ContactManager
import com.lanretix.android.cmail.control.AppMigrationManager
import com.lanretix.android.cmail.core.CoreUserInputService
import com.lanretix.android.cmail.notifications.AppNotificationManager
import com.lanretix.android.cmail.store.dependencies.StoreConfiguration
import com.dortatra.wcl.api.SIMManagerAPI
import com.dortatra.wcl.api.SIMManagerDefinitions

class NabSettingsListener(val mFragment: Any) : SIMManagerAPI.StateChangedEventCallback, StatusListener {

    override fun onStatusChanged(count: Int, success: Boolean) {
        val fragment = mFragment as SettingsListFragment
        UiLog.debug(
            fragment.logTag,
            "enableNabMode2.loadRemoteContactsCount",
            "success= $success | contacts= $count"
        )

        // The enable-service dialog is dismissed before any branch, so it closes whether loading
        // failed or succeeded.
        WmcDialogHelper.dismissDialog(fragment, "com.lanretix.android.cmail.SETTINGS_ENABLE_NAB_SERVICE")

        if (!success) {
            // On failure, contacts_data_source is reset to 0 before event 6 is reported on the UI
            // thread.
            PreferencesManager.getInstance(false).putInt("contacts_data_source", 0)
            fragment.runOnUiThread(ReportEventRunnable(fragment, 6))
            return
        }

        // A non-zero count shows a two-action dialog. A count of 0 skips the dialog, starts a sync
        // at once and reports event 6 directly.
        if (count != 0) {
            val callFeatures = TypedBundle(Bundle())
            val requestParams = TypedBundle(Bundle())
            val buttons = ArrayList<WmcDialogAction>()
            val iconSettings = ArrayList<ChatOption>()

            val title = R.string.setting_use_nab_title.toString()
            val description = R.string.nab_wizard_description_existing.toString()
            val negativeButtonLabel = R.string.nab_wizard_action_use.toString() // Negative button is "use", i.e., "don't sync"
            val positiveButtonLabel = R.string.nab_wizard_action_sync.toString() // Positive button is "sync"

            val negativeButton = ContentBuilder("com.calmetra.wmc.dialogs.WMCDialog.NEGATIVE")
            negativeButton.text = negativeButtonLabel

            // addButton receives the negative builder, a "value" key and the buttons list, and
            // returns the positive builder. Only that positive builder is labelled, built and
            // added here.
            val positiveButton = CallFeatureGate.addButton(
                negativeButton,
                "value",
                buttons,
                "com.calmetra.wmc.dialogs.WMCDialog.POSITIVE"
            )
            positiveButton.text = positiveButtonLabel

            buttons.add(positiveButton.build())

            // The dialog uses its own tag, which differs from the enable-service tag dismissed
            // above. It passes empty bundles and an empty icon list.
            WmcDialogHelper.showDialog(
                fragment,
                WMCDialog(
                    "com.lanretix.android.cmail.SETTINGS_SELECT_NAB_SOURCE",
                    true,
                    false,
                    false,
                    title,
                    description,
                    false,
                    buttons,
                    iconSettings,
                    callFeatures,
                    requestParams,
                    null,
                    null
                )
            )
        } else {
            ContactManager.getInstance().syncContacts()
            fragment.runOnUiThread(ReportEventRunnable(fragment, 6))
        }
    }

    override fun onStateChanged(state: SIMManagerDefinitions.State, reason: SIMManagerDefinitions.Reason) {
        // Only the cast's type check has an effect here: a host that is not a ControlManagerImpl
        // throws before any state is handled.
        mFragment as ControlManagerImpl
        when (state) {
            SIMManagerDefinitions.State.ENABLED -> {
                val instance = AppMigrationManager.getInstance() as AppMigration
                // The version check runs while holding the migration instance's lock, so reading
                // lastVersionCode and writing the saved code cannot interleave with other code
                // that synchronizes on that instance.
                synchronized(instance) {
                    UiLog.debug(
                        "AppMigrationManagerImpl",
                        "migrateComlib",
                        "Current version=${instance.currentVersionCode} | mLastVersionCode=${instance.lastVersionCode}"
                    )
                    val lastVersionCode = instance.lastVersionCode
                    // A negative lastVersionCode stores a fixed version code. A newer current code
                    // only logs that an upgrade was found and that migration does not apply. An
                    // equal or older code does nothing.
                    if (lastVersionCode < 0) {
                        // No version stored yet
                        PreferencesManager.getDefault().putInt("saved_application_version_code", 50406803)
                    } else if (instance.currentVersionCode > lastVersionCode) {
                        UiLog.debug("AppMigrationManagerImpl", "migrateComlib", "Upgrade found")
                        UiLog.debug("AppMigrationManagerImpl", "deleteSharedModuleEntries", "")
                        UiLog.debug("AppMigrationManagerImpl", "deleteSharedModuleEntries", "Migration does not apply")
                    }
                }

                // Provisioning is ended only when an activity is in the foreground.
                val currentActivity = BaseActivity.currentActivity
                if (currentActivity != null) {
                    currentActivity.terminateWifiProvisioning()
                }

                // This notification id is dismissed for ENABLED, DISABLED_CONFIG and the four
                // states listed below.
                AppNotificationManager.getController().dismissNotification(0, 1166716791)
                StoreConfiguration.getInstance()

                val comlibFirstTime = PreferencesManager.getDefault()
                    .getLong("comlib_first_init_timestamp", -1L)
                // -1 marks a missing timestamp, so only the first ENABLED state stores the current
                // time and later ones keep it.
                if (comlibFirstTime < 0L) {
                    PreferencesManager.getDefault()
                        .putLong("comlib_first_init_timestamp", System.currentTimeMillis())
                }

                // The account tag update goes to ExecutorProvider as a task on the strand fetched
                // or created under the name ControlManagerImpl. Unlike the DISABLED_CONFIG task,
                // this one sets a strand.
                val taskBuilder = WmcTask.TaskBuilder("ControlManagerImpl" + ".setAccountTAG")
                taskBuilder.strand = Strand.StrandFactory.getOrCreate("ControlManagerImpl")
                taskBuilder.runnable = AccountTagUpdater()
                ExecutorProvider.execute(WmcTask(taskBuilder))

                CoreUserInputService.stopInputService()
            }
            SIMManagerDefinitions.State.DISABLED_CONFIG -> {
                // Queues ResetTask(0) with no strand, then dismisses the notification.
                val taskBuilder = WmcTask.TaskBuilder("ControlManagerImpl" + "handleDisabledConfigState")
                taskBuilder.runnable = ResetTask(0)
                ExecutorProvider.execute(WmcTask(taskBuilder))

                AppNotificationManager.getController().dismissNotification(0, 1166716791)
            }
            SIMManagerDefinitions.State.NO_ACTIVE_SIM,
            SIMManagerDefinitions.State.NOT_CONFIGURED,
            SIMManagerDefinitions.State.NOT_WHITELISTED,
            SIMManagerDefinitions.State.DISABLED_MASTERSWITCH -> {
                AppNotificationManager.getController().dismissNotification(0, 1166716791)
            }
            // CONFIGURING and CONFIGURED need no action. Listing them keeps them out of the else
            // branch, which reports any other state as an assertion exception.
            SIMManagerDefinitions.State.CONFIGURING,
            SIMManagerDefinitions.State.CONFIGURED -> {
            }
            else -> {
                UiLog.reportAssertException(RuntimeException("Invalid state - $state"))
            }
        }
    }
}
