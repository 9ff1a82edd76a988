/*
 * Runs COMLib startup for ControlManagerImpl in two phases. The first phase runs only while
 * control.comLibState is not Valid: it sets up the library, tells control's initialization
 * listeners the resulting state and, on success, does one-time wiring (preloaded modules, caches,
 * video media settings, notification controller, account id). The second phase runs only when
 * control.controlState is COMLIB_IDLE: it moves to COMLIB_INITIALIZING and runs migrations. If the
 * config file exists, it subscribes control to library events, starts the library and resumes any
 * stored reconfigure step before marking COMLIB_INITIALIZED. Otherwise, if reconfigure is true,
 * only a SIM reconfigure is requested.
 */
package unnamed

import com.lanretix.android.cmail.BaseActivity
import com.lanretix.android.cmail.WmcApplication
import com.lanretix.android.cmail.analytics.AnalyticsManager
import com.lanretix.android.cmail.appstate.AppStateManager
import com.lanretix.android.cmail.calls.policy.CallsPolicyHelper
import com.lanretix.android.cmail.chats.history.HistoryManager
import com.lanretix.android.cmail.control.AppMigrationManager
import com.lanretix.android.cmail.modules.ModuleManager
import com.lanretix.android.cmail.notifications.AppNotificationManager
import com.lanretix.android.cmail.reconfigure.ReconfigureFlags
import com.lanretix.android.cmail.settings.SettingsManager
import com.lanretix.android.cmail.utils.DeviceUtils
import com.dortatra.wcl.COMLibApp
import com.dortatra.wcl.api.COMLibCore
import com.dortatra.wcl.api.settings.AppSettingsDefinitions
import java.io.File

class ComLibStartupTask(
    @JvmField val control: ControlManagerImpl,
    @JvmField val reconfigure: Boolean,
    @JvmField val reconfigureState: Int
) : Runnable {
    override fun run() {
        // The builder gathers a one-off diagnostic snapshot. The default-SMS line is the negation
        // of isSmsPolicyAllowed, and the dialer line is appended only when the calls policy is
        // enabled.
        val builder = StringBuilder("============ INITIALIZE COMLib ============\n reconfigure=")
            .append(reconfigure).append("\n mandatory permissions missing=")
            .append(PermissionUtils.hasMissingPermissions()).append("\n comlib state=")
            .append(control.comLibState).append("\n default sms app was already shown=")
        UiLog.info(
            "ControlManagerImpl", "initialize.runnable",
            builder.append(!ChatUtils.isSmsPolicyAllowed(COMLibApp.getContext(), true))
                .append(
                    if (CallsPolicyHelper.getInstance().isEnabled())
                        "\n default dialer app was already shown=" +
                            !AppUtils.shouldShowDefaultDialerDialog(COMLibApp.getContext())
                    else
                        ""
                ).toString()
        )
        // Once setup has left the state Valid, a later run skips this block and goes straight to
        // the control-state checks.
        if (control.comLibState != COMLibCore.State.Valid) {
            WmcApplication.instance.setupCOMLib()
            // comLibReady is set before the state is read back, so it becomes true even when that
            // state turns out to be an error.
            control.comLibReady = true
            control.comLibState = COMLibApp.comLibCoreInstance().state()
            // Listeners hear the state before the failure check below, so they are told about
            // error states too.
            control.initializationStateListeners.forEach { it.onInitializationState(control.comLibState) }
            if (control.comLibState != COMLibCore.State.Valid) {
                // Each core state maps to an event name logged below; for example ErrorDBCrypt
                // becomes rcs_init_error_db_crypt.
                val error = when (control.comLibState) {
                    COMLibCore.State.Valid -> "rcs_init_valid"
                    COMLibCore.State.ErrorDB -> "rcs_init_error_db"
                    COMLibCore.State.ErrorDBCrypt -> "rcs_init_error_db_crypt"
                    COMLibCore.State.ErrorDBUpgrade -> "rcs_init_error_db_upgrade"
                    COMLibCore.State.ErrorGeneric -> "rcs_init_error_generic"
                }
                UiLog.debug(
                    "FirebaseLogger", "logRCSLibInitEvent",
                    "comLibState=" + control.comLibState + ", state=" + error
                )
                val event = FirebaseLogger.factory.createEvent(error)
                FirebaseLogger.manager.logEvent(event)
                UiLog.error(
                    "ControlManagerImpl", "initialize.runnable",
                    "Failed to initialize Comlib. State = " + control.comLibState
                )
                // Returning here also skips the control-state phase, so control.controlState stays
                // unchanged after a failed setup.
                return
            }

            val temporaryImei = PreferencesManager.getDefault().getString("temporary_imei", "")!!

            // A stored temporary IMEI is copied to settings_imei and its temporary key is removed,
            // so the copy happens only once.
            if (temporaryImei.isNotEmpty()) {
                UiLog.debug(
                    "ConfigPreferences", "propagateTemporaryIMEI",
                    "Propagating temporary IMEI: $temporaryImei"
                )
                with(PreferencesManager.getDefault()) {
                    putString("settings_imei", temporaryImei)
                    remove("temporary_imei")
                }
            }

            UiLog.debug("ModuleManager", "initializeModules", "Starting modules...")
            // A module is started only if it is enabled, has a base class and is preloaded. All
            // others are skipped.
            for (module in ModuleManager.getModulesList()) {
                if (!module.enabled) {
                    continue
                }
                val moduleClass = module.baseClass
                if (moduleClass == null || !module.preloaded) {
                    continue
                }
                // Modules are started through their static getInstance()
                try {
                    // Only the first declared method named getInstance is invoked, with a null
                    // receiver, and the loop then breaks. A class declaring none is skipped
                    // without a log.
                    for (method in moduleClass.declaredMethods) {
                        if (method.name == "getInstance") {
                            UiLog.debug("ModuleManager", "startModule", "Initializing module: $module")
                            method.isAccessible = true
                            method.invoke(null)
                            break
                        }
                    }
                } catch (e: ReflectiveOperationException) {
                    // A reflection failure for one module is logged, and the loop goes on with the
                    // next module.
                    UiLog.error("ModuleManager", "startModule", "Failed initializing module" + e.message)
                }
            }
            UiLog.debug("ModuleManager", "initializeModules", "Binding settings and subscribing notifications...")
            // Hooks receive the full module list only after every qualifying module has been
            // started above.
            ModuleManager.invokeModuleHooks(ModuleManager.getModulesList(), true, true, false)
            UiLog.debug("ModuleManager", "initializeModules", "Initialization finished")

            // These calls are made only for their side effects; the returned instances are
            // discarded.
            GroupChatInfoCache.getInstance()
            ServiceLocator3.getInstance()
            UiLog.debug("AccountHelper", "ensureAccountExists", "No account needed!")
            with(UxReportFactory.makeUxReport("ux-app-start")) {
                AnalyticsManager.getInstance().onReportSubmitted(this)
            }

            with(COMLibApp.comLibCoreInstance().mediaConfig()) {
                val registerDeviceFactory =
                    registerDeviceFactory(1, "WmcVideoDeviceFactory", RendererManager, 0)
                // The registration result is only logged. Setup continues whether or not the
                // factory was registered.
                LogHelper.debug(registerDeviceFactory, "Registered WmcVideoDeviceFactory. isRegistered=", "WmcVideoDeviceFactory", "init")
                val display = DeviceUtils.getDeviceDisplaySize(BaseActivity.currentActivity)
                // The video image ratio takes the current activity's display size, width first,
                // then height.
                setVideoCallImageRatio(display.x, display.y)
                UiLog.debug(
                    "WmcVideoDeviceFactory", "init.let",
                    StringHelper.concat(
                        display.x,
                        display.y,
                        "setVideoCallImageRatio | size=",
                        "x"
                    )
                )

                val settingsValue: AppSettingsDefinitions.VideoQuality =
                    (SettingsManager.getInstance() as AppSettingsManager)
                        .getSettingValueOrDefault(AppSettingKey.videoQualityCellular)
                val wbSettingsValue: AppSettingsDefinitions.VideoQuality =
                    (SettingsManager.getInstance() as AppSettingsManager)
                        .getSettingValueOrDefault(AppSettingKey.videoQualityWideband)

                UiLog.debug(
                    "WmcVideoDeviceFactory", "init",
                    "setMinVideoCallQuality | wideband=" + wbSettingsValue + " cellular=" + settingsValue
                )
                // Each minimum quality is passed as an enum ordinal: argument 1 gets the cellular
                // setting and argument 2 the wideband setting.
                setMinVideoCallQuality(1, settingsValue.ordinal)
                setMinVideoCallQuality(2, wbSettingsValue.ordinal)
            }

            (HistoryManager.getInstance() as HistoryManagerImpl).subscribe(HistoryNotificationDismissListener())
            // Double-checked creation. The unlocked check avoids taking the lock once a controller
            // exists, and the check inside the lock stops two threads from both creating one.
            if (AppNotificationManager.controller == null) {
                synchronized(AppNotificationManager::class.java) {
                    if (AppNotificationManager.controller == null) {
                        AppNotificationManager.controller = AppNotificationManager.createController()
                    }
                }
            }
            PreferencesManager.getDefault().putInt(
                "comlib_account_id",
                COMLibApp.comLibInstance().getAccountId()
            )
        }

        // This phase does not depend on the setup block. It runs whenever the control state is
        // idle, including right after a successful first phase. The reconfigure flag is used only
        // when the state is not idle.
        if (control.controlState == ControlManagerImpl.ControlState.COMLIB_IDLE) {
            UiLog.debug(
                "ControlManagerImpl",
                "initializeComLib",
                "start initialize comlib"
            )
            control.updateControlState(ControlManagerImpl.ControlState.COMLIB_INITIALIZING)

            val migration = AppMigrationManager.getInstance() as AppMigration
            // Locking on the migration instance keeps this check-and-migrate step from overlapping
            // with other code that synchronizes on the same object.
            synchronized(migration) {
                UiLog.debug(
                    "AppMigrationManagerImpl", "migrate",
                    "Current version=" + migration.currentVersionCode + " | mLastVersionCode=" + migration.lastVersionCode
                )
                // With a negative lastVersionCode, only the fixed code is stored and no migration
                // runs. Otherwise files are recovered first, and migrations run only when the
                // current version is higher than the last one.
                if (migration.lastVersionCode < 0) {
                    PreferencesManager.getDefault().putInt("saved_application_version_code", 50406803)
                } else {
                    AppMigration.recoverBadlyMigratedFiles()
                    if (migration.currentVersionCode > migration.lastVersionCode) {
                        UiLog.debug("AppMigrationManagerImpl", "migrate", "Upgrade found")
                        migration.runner.runMigrations(migration.lastVersionCode)
                    }
                }
            }

            if (!File(COMLibApp.getCoreConfig().getConfigFilePath()).exists()) {
                // Without the config file, the state goes back to COMLIB_IDLE, so a later run can
                // retry this phase. Nothing is subscribed or started.
                control.updateControlState(ControlManagerImpl.ControlState.COMLIB_IDLE)
                UiLog.debug(
                    "ControlManagerImpl",
                    "initializeComLib",
                    "Fetch local config.xml not found"
                )
            } else {
                UiLog.debug(
                    "ControlManagerImpl", "initializeComLib",
                    "Subscribing for master switch changed callback!"
                )
                COMLibApp.comLibInstance().subscribeMasterSwitchChanged(control)

                UserInputImpl.addListener(control)
                // masterSwitchEnabled is read right after control subscribes to master switch
                // changes.
                control.masterSwitchEnabled = COMLibApp.comLibInstance().isMasterSwitchEnabled

                UiLog.debug(
                    "ControlManagerImpl",
                    "initializeComLib",
                    "request subscribe registration state change events"
                )

                with(COMLibApp.comLibInstance().apis()) {
                    simManager().subscribeStateChangedEvent(NabSettingsListener(control))
                    simManager().subscribeStateChangedEvent(control)
                    // hasNotified is cleared each time this phase subscribes RemoteConfig again.
                    RemoteConfig.instance.hasNotified = false
                    config().subscribeConfigChangedEvent(RemoteConfig.instance)
                    (AppStateManager.getInstance() as AppStateHandler).addAppStateListener(
                        ConversationStateNotifier()
                    )
                    // If start fails, the state returns to COMLIB_IDLE and run exits, but the
                    // subscriptions made above stay in place.
                    if (!COMLibApp.comLibInstance().start()) {
                        control.updateControlState(ControlManagerImpl.ControlState.COMLIB_IDLE)
                        UiLog.error(
                            "ControlManagerImpl", "initializeComLib",
                            "Failed to start COMLib!"
                        )
                        return
                    }
                    // Registration and logout-request subscriptions are made only after a
                    // successful start.
                    session().subscribeRegistrationEvent(control)
                    eucr().subscribeSystemRequest(control, "urn:wit:rcs:logout")
                    // The core is told inactive when the app is in the background and steadyActive
                    // otherwise.
                    val appUserStateValue = if ((AppStateManager.getInstance() as AppStateHandler).isOnBackground)
                        "inactive"
                    else
                        "steadyActive"
                    COMLibApp.comLibCoreInstance().invokeAppEvent("/wcl/app/user/stateChanged", appUserStateValue)
                }

                with(PreferencesManager.getDefault()) {
                    // The stored reconfigure state decides how to resume. 0 does nothing. 1 or 2
                    // restart the reconfigure with the pending flags and return from run before
                    // COMLIB_INITIALIZED is set. 3 to 5 queue a ReconfigureRunnable on the
                    // ControlManagerImpl strand. 6 or 7 go to handleReconfigureState. Any other
                    // value reports an assertion.
                    with(getInt("current_reconfigure_state", 0)) {
                        LogHelper.debug(this, "reconfigureState=", "ControlManagerImpl", "continueReconfigureIfNeeded")
                        when (this) {
                            0 -> {}

                            1, 2 -> {
                                control.startReconfigure(ReconfigureFlags.getPendingReconfigureFlags())
                                return
                            }

                            3, 4, 5 ->
                                with(WmcTask.TaskBuilder("ControlManagerImpl.reconfigureAppData")) {
                                    setStrand(Strand.StrandFactory.getOrCreate("ControlManagerImpl"))
                                    setRunnable(
                                        ReconfigureRunnable(
                                            control,
                                            ReconfigureFlags.getPendingReconfigureFlags()
                                        )
                                    )
                                    SettingAction.submitTask(this)
                                }

                            6, 7 ->
                                control.handleReconfigureState(this)

                            else -> UiLog.reportAssertException(
                                RuntimeException(
                                    "Invalid state - $this"
                                )
                            )
                        }
                    }
                }
                // Reached for states 0 and 3 to 7 and after an invalid-state report, but not for 1
                // or 2.
                control.updateControlState(ControlManagerImpl.ControlState.COMLIB_INITIALIZED)
            }
        } else if (reconfigure) {
            UiLog.debug(
                "ControlManagerImpl", "initialize.runnable",
                "request reconfigure COMLib. mCOMLibState=" + control.controlState
            )
            // The SIM manager receives the reconfigure request only when the control state is not
            // idle.
            COMLibApp.comLibInstance().apis().simManager().reconfigure(reconfigureState)
        }
    }
}
