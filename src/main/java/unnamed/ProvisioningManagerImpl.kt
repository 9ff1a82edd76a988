/*
 * Decides which provisioning screen the app should show and moves the user there. Most callbacks
 * it subscribes to (control-manager state, COMLib initialization, SIM-manager state, remote
 * config, user input, connectivity and welcome-wizard pages) post calculateState to the
 * main-thread handler and pass the result to processNewState. calculateState turns the shared
 * flags, the cached SIM state and reason, and the pending user-input callbacks into an integer
 * state, whose names are in stateName. processNewState stores that state, runs side effects for
 * some values, can call redirectActivity on currentActivity, and then notifies
 * ProvisioningListeners through a task. redirectActivity picks the target screen, launchActivity
 * starts it, and the SMS retriever helpers at the end serve OTP entry.
 */
package unnamed

import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.tasks.TaskExecutors
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import androidx.annotation.UiThread
import androidx.annotation.WorkerThread
import com.lanretix.android.cmail.BaseActivity
import com.lanretix.android.cmail.SecondarySplashScreenActivity
import com.lanretix.android.cmail.SecondaryTabNavActivity
import com.lanretix.android.cmail.SplashScreenActivity
import com.lanretix.android.cmail.backup.ui.BackupFoundActivity
import com.lanretix.android.cmail.backup.ui.BackupFoundTabletActivity
import com.lanretix.android.cmail.backup.ui.passcode.BackupPasscodeActivity
import com.lanretix.android.cmail.calls.ui.CallsActivity
import com.lanretix.android.cmail.control.AppMigrationManager
import com.lanretix.android.cmail.control.ControlManager
import com.lanretix.android.cmail.notifications.AppNotificationManager
import com.lanretix.android.cmail.provisioning.rcspromotion.RcsPromotionActivity
import com.lanretix.android.cmail.provisioning.ui.ProvisioningActivity
import com.lanretix.android.cmail.provisioning.ui.ProvisioningLoginACSActivity
import com.lanretix.android.cmail.provisioning.ui.ProvisioningLoginACSTabletActivity
import com.lanretix.android.cmail.provisioning.ui.terms.TermsAndConditionsActivity
import com.lanretix.android.cmail.provisioning.ui.terms.TermsAndConditionsTabletActivity
import com.lanretix.android.cmail.reconfigure.ReconfigureActivity
import com.lanretix.android.cmail.reconfigure.ReconfigureFlags
import com.lanretix.android.cmail.reconfigure.ReconfigureHelper
import com.lanretix.android.cmail.utils.DeviceUtils
import com.lanretix.android.cmail.wizards.onboarding.ui.DatabaseConfigurationActivity
import com.lanretix.android.cmail.wizards.onboarding.ui.InitializationActivity
import com.lanretix.android.cmail.wizards.onboarding.ui.InitializationTabletActivity
import com.lanretix.android.cmail.wizards.onboarding.ui.NoConnectionActivity
import com.lanretix.android.cmail.wizards.onboarding.ui.NoConnectionTabletActivity
import com.lanretix.android.cmail.wizards.onboarding.ui.OnboardingActivity
import com.lanretix.android.cmail.wizards.onboarding.ui.OnboardingTabletActivity
import com.lanretix.android.cmail.wizards.welcomewizard.WelcomeWizardActivity
import com.lanretix.android.cmail.wizards.whatsnew.WhatsNewActivity
import com.dortatra.wcl.COMLibApp
import com.dortatra.wcl.Configuration
import com.dortatra.wcl.api.COMLibCore
import com.dortatra.wcl.api.SIMManagerAPI
import com.dortatra.wcl.api.SIMManagerDefinitions
import com.dortatra.wcl.jni.Native
import com.dortatra.wcl.sdk.platform.PlatformService
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * The integer state and the flags it is computed from are read and written mostly inside Runnables
 * posted to mainHandler, which run one at a time on the main looper. onInitializationState is the
 * exception: it writes missingDbConfiguration and missingSimSlotInfo directly on its worker thread
 * before posting.
 */
class ProvisioningManagerImpl : ProvisioningService,
    SIMManagerAPI.StateChangedEventCallback,
    UserInputListener, RemoteConfig.AvailabilityListener,
    WelcomeWizardListener, DeviceUtils.ConnectivityListener,
    ChatbotsLoadListener, ControlManagerImpl.InitializationStateListener
{
    // Guards registerListeners so that each external subscription is made at most once, whether it
    // is triggered from init or from onStateChanged.
    var isSubscribed: Boolean = false
    // Duplicates are rejected in addListener. The copy-on-write list lets the notification task in
    // processNewState iterate over it while listeners are being added from other threads.
    val listenerList = CopyOnWriteArrayList<ProvisioningListener>()
    // Java reads the state both as a field (ProvisioningCallbackTask) and through getState()
    // (ShortcutActivity).
    @EmptyAnnotation
    @JvmField
    var state: Int = -3

    // Returns the last state accepted by processNewState, or -3 until the first state that differs
    // from it is processed.
    fun getState(): Int = state

    // The screen that redirectActivity acts on. When it is null, processNewState logs and skips
    // the redirect but still notifies listeners.
    var currentActivity: BaseActivity? = null

    // Wraps the cached onboarding root. When it is null, the onboarding check in calculateState is
    // skipped and cleared on its first pass.
    val onboardingConfig: TreeNode?

    @JvmField var simState: SIMManagerDefinitions.State = SIMManagerDefinitions.State.NOT_STARTED
    // Cached copies of the SIM manager's state and reason. registerListeners seeds them, and the
    // SIM state callback updates them on the main thread before recalculating.
    @JvmField var simStateReason: SIMManagerDefinitions.Reason = SIMManagerDefinitions.Reason.NONE

    // While this is true, processNewState drops every new state without recording it. Nothing is
    // queued, so a state computed during the delay is lost until some later event recalculates it.
    var isProcessDelayed = false
    // Copied from RemoteConfig.isLocal in registerListeners. While the SIM is ENABLED but remote
    // config is unavailable, a true value keeps any current state below 12 instead of moving to
    // 13.
    @JvmField var hasPendingRedirect = false
    // Each recalculation is posted here, so calculateState and processNewState run in arrival
    // order on the main looper and a callback never computes a state while another one is still in
    // progress.
    val mainHandler = Handler(Looper.getMainLooper())
    // One-way latch: it is cleared the first time the onboarding filter finds nothing pending, and
    // onboarding is not checked again for the life of this instance.
    var needsOnboardingCheck = true
    // Same one-way latch for AppUtils.hasStartRequirements: after one successful check, later
    // calculations skip it.
    var needsStartCheck = true
    // Set by onInitializationState. When true, calculateState returns -4 before any other check.
    var missingDbConfiguration = false
    // Compared with the current activity's task id when a reconfigure screen is opened. Only an
    // exact match stops the task history from being cleared.
    var reconfigureTaskId: Int? = null
    // Set by onInitializationState when the database key error is first seen. While true and
    // missingDbConfiguration is false, calculateState returns 25.
    var missingSimSlotInfo = false

    // Written by calculateState when it returns 8, and read by redirectActivity to tell the
    // welcome wizard which step to open. It only stays current if the redirect follows that
    // calculation.
    var welcomeWizardFilter = 0

    // Registers with the control manager at once and defers the other subscriptions until COMLib
    // is initialized. It then posts the first calculation, so construction itself never redirects.
    init {
        val context = COMLibApp.getContext()
        // The looked-up node is cached on ConversationIdMapper, so the tree search runs only for the
        // first instance created.
        if (ConversationIdMapper.onboardingRoot == null) {
            ConversationIdMapper.onboardingRoot =
                ConversationIdMapper.parseWizard(ConversationIdMapper.loadOnboardingConfig(context), "onboarding_root", context)
        }
        val onboardingRoot = ConversationIdMapper.onboardingRoot
        // Each instance gets its own TreeNode around the shared cached root.
        onboardingConfig = if (onboardingRoot != null) TreeNode(onboardingRoot) else null

        (ControlManager.getInstance() as ControlManagerImpl).addStateListener(this)
        val eventListeners = (ControlManager.getInstance() as ControlManagerImpl).initializationStateListeners
        if (!eventListeners.contains(this)) {
            eventListeners.add(this)
        }
        val stateListeners = (ControlManager.getInstance() as ControlManagerImpl).stateListeners
        if (!stateListeners.contains(this)) {
            stateListeners.add(this)
        }
        // The SIM, remote-config and input subscriptions are made only once control is activated.
        // Otherwise onStateChanged makes them later.
        if ((ControlManager.getInstance() as ControlManagerImpl).isComLibInitialized) {
            (ControlManager.getInstance() as ControlManagerImpl).addStateListener(this)
            // registerListeners also snapshots the current SIM state, so the first posted
            // calculation below works from live SIM data rather than NOT_STARTED.
            registerListeners()
        }

        // state starts at -3. The first result is applied and redirected as long as calculateState
        // returns something other than -3, which it can only do by echoing the current state.
        mainHandler.post { processNewState(calculateState(), true) }
    }

    // Idempotent thanks to isSubscribed. The flag is set before subscribing, so a callback fired
    // during subscription cannot cause a second registration.
    fun registerListeners() {
        if (isSubscribed) {
            return
        }
        isSubscribed = true
        val notifier = RemoteConfig.instance
        notifier.addListener(this)
        COMLibApp.comLibInstance().apis().simManager().subscribeStateChangedEvent(this)
        UserInputImpl.addListener(this)
        DeviceUtils.subscribeConnectivityEvents(this)
        val wizardListeners = WelcomeWizardPages.listeners
        if (!wizardListeners.contains(this)) {
            wizardListeners.add(this)
        }

        // Only the pending-redirect flag is refreshed here. Later remote-config changes reach this
        // class through onConfigurationUpdated.
        hasPendingRedirect = notifier.isLocal
        // Both SIM values are read after subscribing, so a change that arrives in between is
        // delivered by the callback and not lost.
        simState = COMLibApp.comLibInstance().apis().simManager().state
        simStateReason = COMLibApp.comLibInstance().apis().simManager().stateReason
    }

    // The only recalculation path that passes the caller's redirect choice through. Every other
    // callback always asks for a redirect.
    override fun onConfigurationUpdated(configuration: Configuration, redirectOnChange: Boolean) {
        mainHandler.post { processNewState(calculateState(), redirectOnChange) }
    }

    // Runs on a worker thread and can block for up to five seconds while it waits for the first
    // SIM slot's IMEI.
    @WorkerThread
    override fun onInitializationState(initializationState: COMLibCore.State) {
        // Remembers the flag's value before this event. A recalculation is posted at the end only
        // if the event changed it.
        val needsNotifyStateChange = missingDbConfiguration

        when (initializationState) {
            COMLibCore.State.ErrorDBCrypt -> {
                // Example: on the first ErrorDBCrypt, with SDK below 29 or a stored IMEI,
                // missingSimSlotInfo is false, so missingDbConfiguration becomes false and
                // missingSimSlotInfo becomes true (wait and retry). If ErrorDBCrypt arrives again
                // while missingSimSlotInfo is still true, missingDbConfiguration becomes true and
                // missingSimSlotInfo false.
                missingDbConfiguration = if (missingSimSlotInfo
                    || (FragmentUtils.isAtLeastSdk(29)
                        && PreferencesManager.getDefault().getString("settings_imei", "").isEmpty())) {
                    true
                } else {
                    false
                }
                // The two flags are set as opposites on this path, so calculateState sees either
                // -4 or 25, never both.
                missingSimSlotInfo = !missingDbConfiguration
            }

            // A valid core clears both error flags. Any other core state leaves them as they are.
            COMLibCore.State.Valid -> {
                missingDbConfiguration = false
                missingSimSlotInfo = false
            }

            else -> {}
        }

        // Both flags are written on this worker thread and read by calculateState on the main
        // thread.
        UiLog.info("ProvisioningManagerImpl", "onInitializationState",
            "mMissingDbConfiguration=$missingDbConfiguration | " +
                "mMissingSIMSlotInformation=$missingSimSlotInfo")

        // Waits for the IMEI of the first SIM slot, then re-initializes COMLib with it.
        if (missingSimSlotInfo) {
            // The latch is released either by the slot listener or directly below when the IMEI is
            // already known.
            val countDownLatch = CountDownLatch(1)

            // The listener is registered before the current slot is queried, so an IMEI that
            // arrives between the two steps still releases the latch.
            val simSlotLatchListener = SimSlotLatchListener(countDownLatch)
            PlatformService.getInstance().deviceController().telephonyManager
                .addSIMSlotChangedListener(simSlotLatchListener)

            // The SIM slot information may already be there
            val simSlotInfo = PlatformService.getInstance().deviceController().telephonyManager
                .getSIMSlotInfo(0)
            // The IMEI is already present, so the listener is removed and the latch released, and
            // await returns at once.
            if (simSlotInfo != null && !TextUtils.isEmpty(simSlotInfo.getIMEI())) {
                PlatformService.getInstance().deviceController().telephonyManager
                    .removeSIMSlotChangedListener(simSlotLatchListener)
                countDownLatch.countDown()
            }

            // Starts as true. If await is interrupted, the value stays true and the code continues
            // as though the IMEI had arrived.
            var isWaiting = true
            try {
                // Returns false only when five seconds pass without a countdown.
                isWaiting = countDownLatch.await(5000L, TimeUnit.MILLISECONDS)
            } catch (e: InterruptedException) {
                UiLog.warn("ProvisioningManagerImpl", "waitForSIMSlotReady",
                    "CountdownLatch timeout interrupted. $e")
            }

            // A true result goes on to re-initialize COMLib, and the next initialization event
            // decides the flags again. A timeout turns the state into -4.
            if (isWaiting) {
                val comLibImpl: Native = COMLibApp.comLibCoreInstance()

                // Shuts COMLib down and initializes it again with the updated SIM slot information
                COMLibApp.comLibCoreInstance(null)
                // The instance is released only after the global reference has been cleared.
                comLibImpl.release()

                (ControlManager.getInstance() as ControlManagerImpl).initialize(0, true)
            } else {
                // SIM slot information could not be fetched
                missingDbConfiguration = true
            }
        }

        // On a timeout, the flag changes from false to true here, so the -4 state is posted for
        // redirect.
        if (needsNotifyStateChange != missingDbConfiguration) {
            mainHandler.post { processNewState(calculateState(), true) }
        }
    }

    // Any page event from the welcome wizard triggers a full recalculation with redirect. The mode
    // and the flag are ignored.
    override fun onPageEvent(mode: String, isAdditional: Boolean) {
        mainHandler.post { processNewState(calculateState(), true) }
    }

    // Only slots 0 and 1 trigger a recalculation. Any other slot index is ignored.
    fun onSlotChanged(slot: Int) {
        if (slot != 0 && slot != 1) {
            return
        }
        mainHandler.post { processNewState(calculateState(), true) }
    }

    // Connectivity values are not used. The recalculation reads whatever state the other sources
    // hold.
    override fun onConnectivityChanged(isConnected: Boolean, isWiFi: Boolean) {
        mainHandler.post { processNewState(calculateState(), true) }
    }

    // Control-state changes are where the deferred subscriptions get made once COMLib reports
    // initialized. registerListeners runs before the calculation, so the calculation sees the
    // fresh SIM snapshot.
    override fun onStateChanged(state: ControlManagerImpl.ControlState) {
        mainHandler.post {
            if ((ControlManager.getInstance() as ControlManagerImpl).isComLibInitialized) {
                registerListeners()
            }
            processNewState(calculateState(), true)
        }
    }

    // The SIM values are stored inside the posted Runnable, so they change on the main thread, in
    // order with the other recalculations.
    override fun onStateChanged(state: SIMManagerDefinitions.State, reason: SIMManagerDefinitions.Reason) {
        mainHandler.post {
            simState = state
            simStateReason = reason
            processNewState(calculateState(), true)
        }
    }

    // Every user-input event dismisses the same notification, whether or not it leads to a
    // recalculation.
    override fun onUserInputEvent(event: UserInputEvent) {
        AppNotificationManager.getController().dismissNotification(0, 342653380)
        // Depends on the declaration order of UserInputEvent. Reordering that enum changes
        // which events recalculate.
        when (event.ordinal) {
            1, 2, 3, 4, 5, 6, 7, 8, 9, 12, 13 -> {
                mainHandler.post { processNewState(calculateState(), true) }
            }

            else -> {}
        }
    }

    // Adding a listener that is already registered does nothing.
    fun addListener(m: ProvisioningListener) {
        if (!listenerList.contains(m)) {
            listenerList.add(m)
        }
    }

    // Checks run in strict priority: database/SIM-slot errors, reconfigure, onboarding, start
    // requirements, COMLib initialization, pending user input, then SIM state. The first match
    // wins. This method also writes preferences and welcomeWizardFilter on some paths, so it is
    // not a pure query.
    @UiThread
    @EmptyAnnotation
    fun calculateState(): Int {
        if (missingDbConfiguration) {
            return -4 // MISSING_DATABASE_CONFIGURATION
        }
        if (missingSimSlotInfo) {
            return 25 // ERROR_DB_KEY_NOT_READY
        }
        if (ReconfigureHelper.isReconfigureNeeded()) {
            return 14 // RECONFIGURING_REMOTE
        }

        // Example: if the onboarding filter returns pages, -2 is returned and the latch stays set,
        // so the check repeats on the next call. Once the filter returns null, the latch clears
        // and the check never runs again.
        if (needsOnboardingCheck) {
            val config = onboardingConfig
            if (config != null && WelcomeWizardPages.filterPages(config) != null) {
                return -2 // MISSING_ONBOARDING_WIZARDS
            }
            needsOnboardingCheck = false
        }

        // The start requirements are re-evaluated on each call until they first pass.
        if (needsStartCheck) {
            if (!AppUtils.hasStartRequirements(COMLibApp.getContext())) {
                return -1 // MISSING_START_REQUIREMENTS
            }
            needsStartCheck = false
        }

        // Until COMLib is initialized, only a recorded first valid configuration together with a
        // migration type other than 2 gives 0. Example: on a fresh install the preference is 0, so
        // the result is 1.
        if (!(ControlManager.getInstance() as ControlManagerImpl).isComLibInitialized) {
            return if (PreferencesManager.getInstance(true).getLong("first_valid_configuration", 0L) != 0L
                && (AppMigrationManager.getInstance() as AppMigration).migrationType != 2) {
                0 // COMLIB_NOT_INITIALIZED
            } else {
                1 // COMLIB_INITIALIZING
            }
        }

        // Pending terms take precedence over the OTP, primary-identity and MSISDN callbacks
        // checked below.
        val termsData = UserInputImpl.pendingTerms
        if (termsData != null) {
            val version = termsData.version
            val hasAccepted = termsData.hasAcceptBtn
            val hasRejected = termsData.hasRejectBtn
            val hasUpgrade = termsData.hasUpgradeUrl
            // Example: version -2 with only a reject button gives 24. An upgrade URL with an
            // accept button gives 11, 19 or 13 depending on the control manager. Any other
            // combination, such as an accept button without an upgrade URL, gives 6.
            return if (version == -2 && hasRejected && !hasAccepted) {
                24 // ERROR_MAX_DEVICE_LIMIT_REACHED
            } else if (hasUpgrade && hasAccepted) {
                if ((ControlManager.getInstance() as ControlManagerImpl).mandatoryUpdateAvailable) {
                    11 // MANDATORY_UPDATE_AVAILABLE
                } else if ((ControlManager.getInstance() as ControlManagerImpl).isConfigPending && !MsisdnPolicy.isMsisdnPolicySatisfied()) {
                    19 // ERROR_DISABLED_ROAMING
                } else {
                    13 // VALID_DEFAULT_APP
                }
            } else {
                6 // USER_INPUT_TERMS_AND_CONDITIONS
            }
        } else if (UserInputImpl.otpCallback != null) {
            // When more than one callback is pending, OTP wins over primary identity, and primary
            // identity wins over MSISDN.
            return 4 // USER_INPUT_OTP
        } else if (UserInputImpl.primaryIdentityCallback != null) {
            return 3 // USER_INPUT_PRIMARY_ID
        } else if (UserInputImpl.msisdnCallback != null) {
            return 2 // USER_INPUT_MSISDN
        }

        // Reached only when COMLib is initialized and no user input is pending, so the result
        // depends only on the cached SIM state and reason.
        when (simState) {

            SIMManagerDefinitions.State.DISABLED_MASTERSWITCH -> {
                // A master-switch disable is an error only while a configuration is pending and
                // the MSISDN policy is not met. Otherwise the app runs as default app.
                return if ((ControlManager.getInstance() as ControlManagerImpl).isConfigPending && !MsisdnPolicy.isMsisdnPolicySatisfied()) {
                    19 // ERROR_DISABLED_ROAMING
                } else {
                    13 // VALID_DEFAULT_APP
                }
            }

            // Both states produce the same result: 21 unless the MSISDN policy is satisfied, in
            // which case the result is 13.
            SIMManagerDefinitions.State.NO_ACTIVE_SIM, SIMManagerDefinitions.State.NOT_WHITELISTED -> {
                return if (!MsisdnPolicy.isMsisdnPolicySatisfied()) {
                    21 // ERROR_NOT_WHITELISTED
                } else {
                    13 // VALID_DEFAULT_APP
                }
            }

            else -> {
                // The branches compare positions in the SIMManagerDefinitions.State declaration
                // order. States after ENABLED are the disabled or unconfigured group, ENABLED
                // itself is valid, states from CONFIGURING up to ENABLED keep the current state,
                // and earlier states are treated as uninitialized.
                if (simState.ordinal > SIMManagerDefinitions.State.ENABLED.ordinal) {
                    val hasMsisdnSatisfy = MsisdnPolicy.isMsisdnPolicySatisfied()
                    if (simState == SIMManagerDefinitions.State.DISABLED_CONFIG) {
                        // Reasons not matched here fall through to the final MSISDN-policy check,
                        // which gives 13 or 15.
                        when (simStateReason) {
                            SIMManagerDefinitions.Reason.CONFIG_DISABLED_TEMPORARILY -> {
                                return if (!hasMsisdnSatisfy) {
                                    20 // ERROR_DISABLED_TEMPORARILY
                                } else {
                                    13 // VALID_DEFAULT_APP
                                }
                            }

                            SIMManagerDefinitions.Reason.CONFIG_DISABLED_PERMANENTLY -> {
                                return if (!hasMsisdnSatisfy) {
                                    18 // ERROR_DISABLED_PERMANENTLY
                                } else {
                                    13 // VALID_DEFAULT_APP
                                }
                            }

                            SIMManagerDefinitions.Reason.CONFIG_DISABLED_NETWORK -> {
                                // State 26 needs both a false return from
                                // reconfigureActiveSimSlotIfNeeded and an app URL to offer
                                // (the replacement dialog has nothing to show without one). That
                                // call is made every time this reason is
                                // evaluated.
                                if (!SimCardUtils.reconfigureActiveSimSlotIfNeeded(true)
                                    && !InduceAppReplaceUtils.induceAppUrl.isEmpty()
                                ) {
                                    return 26 // ERROR_INDUCE_APP_REPLACEMENT
                                } else if (!hasMsisdnSatisfy) {
                                    return 16 // ERROR_DISABLED_NETWORK
                                } else {
                                    return 13 // VALID_DEFAULT_APP
                                }
                            }

                            // Example: with the policy satisfied and either the "don't show again"
                            // preference or MsisdnPolicy.skipWifiWarning set, the result is 13. If
                            // both are false, the result is 17 even when the policy is satisfied.
                            SIMManagerDefinitions.Reason.CONFIG_DISABLED_ERROR_NETWORK_TYPE_CONFIG_DISABLED -> {
                                return if (!hasMsisdnSatisfy
                                    || !(PreferencesManager.getInstance(true).getBoolean("disable_wifi_dont_show_again", false)
                                            || MsisdnPolicy.skipWifiWarning)
                                ) {
                                    17 // ERROR_DISABLED_NETWORK_TYPE
                                } else {
                                    13 // VALID_DEFAULT_APP
                                }
                            }

                            // Server-unavailable and OTP-config reasons ignore the MSISDN policy
                            // and always give their error state.
                            SIMManagerDefinitions.Reason.CONFIG_DISABLED_ERROR_SERVER_UNAVAILABLE -> {
                                return 22 // ERROR_SERVER_UNAVAILABLE
                            }

                            SIMManagerDefinitions.Reason.CONFIG_DISABLED_ERROR_NETWORK_OTP_CONFIG_DISABLED -> {
                                return 23 // ERROR_DISABLED_OTP_CONFIG
                            }

                            // Gives 24 until UserInputImpl reports the terms as accepted.
                            SIMManagerDefinitions.Reason.CONFIG_DISABLED_USER_ACTION -> {
                                return if (!UserInputImpl.termsAccepted) {
                                    24 // ERROR_MAX_DEVICE_LIMIT_REACHED
                                } else {
                                    13 // VALID_DEFAULT_APP
                                }
                            }

                            else -> {
                                // do nothing
                            }
                        }
                    } else if (simState == SIMManagerDefinitions.State.NOT_CONFIGURED
                        && simStateReason == SIMManagerDefinitions.Reason.CANCELED) {
                        // A cancelled configuration keeps the current state instead of moving to
                        // an error, and processNewState then sees no change.
                        UiLog.debug("ProvisioningManagerImpl", "calculateState",
                            "Received NOT_CONFIGURED && CANCELED. Returning current state: " + stateName(state))
                        return state
                    }

                    // Catches each SIM state after ENABLED that has no result above, including
                    // DISABLED_CONFIG with an unlisted reason.
                    return when (hasMsisdnSatisfy) { // capture unhandled cases.
                        true -> 13 // VALID_DEFAULT_APP
                        else -> 15 // ERROR_GENERIC
                    }
                } else if (simState == SIMManagerDefinitions.State.ENABLED) {
                    // With the SIM enabled and remote config available, the result is one of 8, 10
                    // or 12. Without remote config, the result is either the current state or 13.
                    return if (RemoteConfig.instance.isAvailable) {
                        welcomeWizardFilter = WelcomeWizard.getPendingWizardStep()
                        if (welcomeWizardFilter != 0) {
                            8 // WELCOME_WIZARD
                        } else {
                            // This preference is reset on every pass through this branch that is
                            // not stopped by a pending wizard step.
                            PreferencesManager.getDefault().putBoolean("reconfigure_performed", false)
                            if (ServiceFeatures.isBackupServiceEnabled() &&
                                PreferencesManager.getDefault()
                                    .getInt("preferences_backup_found_info_to_shown", 0) == 0) {
                                10 // BACKUPS_AVAILABLE
                            } else {
                                // Backup preference values: 0 offers backups (10) while the
                                // service is enabled, and -1 is left as it is. Any other value is
                                // set to 1. Example: if the service is disabled and the value is
                                // 0, it becomes 1 and the result is 12, so the backup offer is not
                                // made later even if the service is enabled.
                                if (PreferencesManager.getDefault().getInt("preferences_backup_found_info_to_shown", 0) != -1) {
                                    PreferencesManager.getDefault()
                                        .putInt("preferences_backup_found_info_to_shown", 1)
                                }
                                12 // VALID_RCS
                            }
                        }
                    } else if (state < 12 && hasPendingRedirect) {
                        // Only states below 12 are held, so a valid state already reached can
                        // still move to 13.
                        state // returns the same state with activity redirection.
                    } else {
                        13 // VALID_DEFAULT_APP
                    }
                } else if (simState.ordinal >= SIMManagerDefinitions.State.CONFIGURING.ordinal) {
                    // While the SIM manager is configuring, the current screen is kept. The only
                    // change is that 22 (server unavailable) turns back into 1.
                    return if (state == 22) {
                        1 // COMLIB_INITIALIZING
                    } else {
                        state // view state remains the same while messaging service is initializing
                    }
                } else {
                    // This is the reverse of the check at the COMLib step: with no first valid
                    // configuration recorded the result is 1, and with one recorded it is 0.
                    return if (PreferencesManager.getInstance(true).getLong("first_valid_configuration", 0L) == 0L) {
                        1 // COMLIB_INITIALIZING
                    } else {
                        0 // COMLIB_NOT_INITIALIZED
                    }
                }
            }
        }
    }

    // Returns true when it has started an activity or finished the current one. Most states first
    // apply the same guard: a screen outside the provisioning flow that is whitelisted is left
    // alone.
    @UiThread
    fun redirectActivity(currentActivity: BaseActivity): Boolean {
        // When true, launchActivity finishes this screen after starting the target, because it is
        // the one the flow leaves behind.
        val isLeftActivity = isProvisioningFlowActivity(currentActivity)
        val isTaskRoot = currentActivity.isTaskRoot

        UiLog.debug("ProvisioningManagerImpl", "redirectActivity",
            "currentActivity=${currentActivity.logTag} | isTaskRoot=$isTaskRoot | mState=$state")

        // States -4, -3, -2/-1 and 24 skip the whitelist guard, so even whitelisted screens are
        // redirected for them.
        when (state) {

            -4 -> { // MISSING_DATABASE_CONFIGURATION
                if (currentActivity !is DatabaseConfigurationActivity) {
                    UiLog.debug("ProvisioningManagerImpl", "redirectActivity", "Opening DatabaseConfigurationActivity")
                    val intent = Intent(currentActivity, DatabaseConfigurationActivity::class.java)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                    launchActivity(currentActivity, intent, isLeftActivity)
                    return true
                }
            }

            -3 -> { // PROVISIONING_NOT_STARTED
                if (currentActivity !is SplashScreenActivity) {
                    UiLog.debug("ProvisioningManagerImpl", "redirectActivity", "Opening SplashScreenActivity")
                    val intent = IntentCreator.createSplashIntent(currentActivity)
                    launchActivity(currentActivity, intent, isLeftActivity)
                    return true
                }
            }

            -2, -1 -> { // MISSING_ONBOARDING_WIZARDS, MISSING_START_REQUIREMENTS
                // Both onboarding states go to onboarding, except from the onboarding screen
                // itself or the calls screen.
                if (currentActivity !is OnboardingActivity
                    && currentActivity !is CallsActivity
                ) {
                    UiLog.debug("ProvisioningManagerImpl", "redirectActivity", "Opening OnboardingActivity")
                    val intent = Intent(currentActivity, if (DeviceUtils.isTablet()) OnboardingTabletActivity::class.java else OnboardingActivity::class.java)
                    launchActivity(currentActivity, intent, isLeftActivity)
                    currentActivity.overridePendingTransition(0, 0)
                    return true
                }
            }

            0 -> { // COMLIB_NOT_INITIALIZED
                // The negative states above do not apply this guard.
                if (!isLeftActivity && currentActivity.isActivityWhiteListedOnProvisioning) {
                    return false
                } else if (currentActivity !is SplashScreenActivity && currentActivity !is DatabaseConfigurationActivity) {
                    UiLog.debug("ProvisioningManagerImpl", "redirectActivity", "Opening SplashScreenActivity")
                    val intent = IntentCreator.createSplashIntent(currentActivity)
                    launchActivity(currentActivity, intent, isLeftActivity)
                    return true
                }
            }

            1 -> { // COMLIB_INITIALIZING
                if (!isLeftActivity && currentActivity.isActivityWhiteListedOnProvisioning) {
                    return false
                } else if (currentActivity !is InitializationActivity) {
                    UiLog.debug("ProvisioningManagerImpl", "redirectActivity", "Opening InitializationActivity")
                    val intent = Intent(currentActivity, if (DeviceUtils.isTablet()) InitializationTabletActivity::class.java else InitializationActivity::class.java)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                    launchActivity(currentActivity, intent, isLeftActivity)
                    return true
                }
            }

            2 -> { // USER_INPUT_MSISDN
                if (!isLeftActivity && currentActivity.isActivityWhiteListedOnProvisioning) {
                    return false
                } else if (currentActivity !is ProvisioningActivity) {
                    UiLog.debug("ProvisioningManagerImpl", "redirectActivity", "Opening ProvisioningActivity for MSISDN")
                    launchActivity(currentActivity, IntentCreator.createProvisioningMsisdnIntent(currentActivity), isLeftActivity)
                    return true
                }
            }

            3 -> { // USER_INPUT_PRIMARY_ID
                if (!isLeftActivity && currentActivity.isActivityWhiteListedOnProvisioning) {
                    return false
                } else if (currentActivity !is ProvisioningLoginACSActivity) {
                    UiLog.debug("ProvisioningManagerImpl", "redirectActivity", "Opening ProvisioningLoginACSActivity")
                    val intent = Intent(currentActivity, if (DeviceUtils.isTablet()) ProvisioningLoginACSTabletActivity::class.java else ProvisioningLoginACSActivity::class.java)
                    // Assigning flags replaces any flags the intent already had, leaving only
                    // single-top.
                    intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
                    launchActivity(currentActivity, intent, isLeftActivity)
                    return true
                }
            }

            4 -> { // USER_INPUT_OTP
                if (!isLeftActivity && currentActivity.isActivityWhiteListedOnProvisioning) {
                    return false
                } else if (currentActivity !is ProvisioningActivity) {
                    UiLog.debug("ProvisioningManagerImpl", "redirectActivity", "Opening ProvisioningActivity for OTP")
                    launchActivity(currentActivity, IntentCreator.createProvisioningOtpIntent(currentActivity), isLeftActivity)
                    return true
                }
            }

            6 -> { // USER_INPUT_TERMS_AND_CONDITIONS
                if (!isLeftActivity && currentActivity.isActivityWhiteListedOnProvisioning) {
                    return false
                } else if (currentActivity !is TermsAndConditionsActivity) {
                    UiLog.debug("ProvisioningManagerImpl", "redirectActivity", "Opening TermsAndConditionsActivity")
                    val intent = Intent(currentActivity, if (DeviceUtils.isTablet()) TermsAndConditionsTabletActivity::class.java else TermsAndConditionsActivity::class.java)
                    intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
                    launchActivity(currentActivity, intent, isLeftActivity)
                    return true
                }
            }

            // State 7 never redirects, whichever branch is taken.
            7 -> { // FLAVOR_SPECIFIC_WELCOME_WIZARD
                if (!isLeftActivity && currentActivity.isActivityWhiteListedOnProvisioning) {
                    return false
                }
                // no flavor-specific welcome wizard to open
                return false
            }

            8 -> { // WELCOME_WIZARD
                if (!isLeftActivity && currentActivity.isActivityWhiteListedOnProvisioning) {
                    return false
                } else if (currentActivity !is WelcomeWizardActivity) {
                    UiLog.debug("ProvisioningManagerImpl", "redirectActivity", "Opening WelcomeWizardActivity. mWelcomeWizardFilter=" + welcomeWizardFilter)
                    launchActivity(currentActivity, IntentCreator.createWelcomeWizardIntent(currentActivity, welcomeWizardFilter, false), isLeftActivity)
                    return true
                }
            }

            9 -> { // WHATS_NEW
                if (!isLeftActivity && currentActivity.isActivityWhiteListedOnProvisioning) {
                    return false
                } else if (currentActivity !is WhatsNewActivity) {
                    UiLog.debug("ProvisioningManagerImpl", "redirectActivity", "Opening WhatsNew")
                    val intent = Intent(currentActivity, WhatsNewActivity::class.java)
                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NO_ANIMATION)
                    // The dialog extra follows the device form factor, so What's New shows as a
                    // dialog only on tablets.
                    intent.putExtra(".intent.extra.EXTRA_SHOW_AS_DIALOG", DeviceUtils.isTablet())
                    launchActivity(currentActivity, intent, isLeftActivity)
                    return true
                }
            }

            10 -> { // BACKUPS_AVAILABLE
                if (!isLeftActivity && currentActivity.isActivityWhiteListedOnProvisioning) {
                    return false
                } else if (currentActivity !is BackupFoundActivity && currentActivity !is BackupPasscodeActivity) {
                    UiLog.debug("ProvisioningManagerImpl", "redirectActivity", "Opening Backup found")
                    val intent = Intent(currentActivity,
                        if (DeviceUtils.isTablet()) BackupFoundTabletActivity::class.java else BackupFoundActivity::class.java)
                    // The backup date extra is always 0 here.
                    intent.putExtra("com.lanretix.android.cmail.intent.extra.EXTRA_BACKUP_DATE", 0L)
                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    launchActivity(currentActivity, intent, isLeftActivity)
                    return true
                }
            }

            11 -> { // MANDATORY_UPDATE_AVAILABLE
                UiLog.debug("ProvisioningManagerImpl", "redirectActivity", "Don't redirect in MANDATORY_UPDATE_AVAILABLE")
                return false
            }

            12, 13 -> { // VALID_RCS, VALID_DEFAULT_APP
                // In a valid state, screens outside the flow stay where they are. A flow screen
                // that is the task root is replaced by the app home. Any other flow screen is only
                // finished, which returns to the activity below it.
                if (!isLeftActivity) {
                    return false
                } else if (isTaskRoot) {
                    UiLog.debug("ProvisioningManagerImpl", "redirectActivity", "Opening TabNavActivity")
                    val extras = currentActivity.intent.extras
                    val intent: Intent
                    // A secondary launcher entry, shown by the intent extra or by the secondary
                    // splash screen, goes to the secondary tab screen in a fresh task instead of
                    // the regular app home.
                    if (extras?.getBoolean("com.lanretix.android.cmail.intent.extra.EXTRA_IS_SECONDARY_LAUNCHER", false) == true
                        || currentActivity is SecondarySplashScreenActivity) {
                        intent = Intent(currentActivity, SecondaryTabNavActivity::class.java)
                        intent.setAction("com.lanretix.android.cmail.intent.action.GO_APP_HOME")
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                            or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NO_ANIMATION)
                        IntentCreator.stampIntent(intent)
                    } else {
                        intent = IntentCreator.createAppHomeIntent(currentActivity)
                    }
                    launchActivity(currentActivity, intent, isLeftActivity)
                    return true
                } else {
                    // With a null intent, launchActivity only finishes the current screen.
                    launchActivity(currentActivity, null, isLeftActivity)
                    return true
                }
            }

            14 -> { // RECONFIGURING_REMOTE
                if (!isLeftActivity && currentActivity.isActivityWhiteListedOnProvisioning) {
                    return false
                } else if (currentActivity !is ReconfigureActivity) {
                    // Example: if reconfigureTaskId is 7 and the current task is 7, history is
                    // kept. If it is null or differs, the reconfigure intent clears the task
                    // history.
                    val clearTaskHistory = !(null != reconfigureTaskId && reconfigureTaskId == currentActivity.taskId)
                    UiLog.debug("ProvisioningManagerImpl", "redirectActivity", "Opening ReconfigureActivity. clearTaskHistory=$clearTaskHistory")
                    launchActivity(currentActivity, IntentCreator.createReconfigureIntent(currentActivity, ReconfigureFlags.getPendingReconfigureFlags(), clearTaskHistory), isLeftActivity)
                    return true
                }
            }

            // All these errors are shown on the splash screen, so the redirect is skipped when the
            // splash screen is already current.
            15, 17, 18, 19, 20, 21, 22, 23, 26 -> { // error states shown on the splash screen
                if (!isLeftActivity && currentActivity.isActivityWhiteListedOnProvisioning) {
                    return false
                } else if (currentActivity !is SplashScreenActivity) {
                    UiLog.debug("ProvisioningManagerImpl", "redirectActivity", "Opening SplashScreenActivity")
                    val intent = IntentCreator.createSplashIntent(currentActivity)
                    launchActivity(currentActivity, intent, isLeftActivity)
                    return true
                }
            }

            16 -> { // ERROR_DISABLED_NETWORK
                if (!isLeftActivity && currentActivity.isActivityWhiteListedOnProvisioning) {
                    return false
                } else if (currentActivity !is NoConnectionActivity) {
                    UiLog.debug("ProvisioningManagerImpl", "redirectActivity", "Opening NoConnectionActivity")
                    val intent = Intent(currentActivity, if (DeviceUtils.isTablet()) NoConnectionTabletActivity::class.java else NoConnectionActivity::class.java)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                    launchActivity(currentActivity, intent, isLeftActivity)
                    return true
                }
            }

            // Unlike state 14, this skips the whitelist guard and passes 0 as the reconfigure
            // flags.
            24 -> { // ERROR_MAX_DEVICE_LIMIT_REACHED
                if (currentActivity !is ReconfigureActivity) {
                    val clearTaskHistory = !(null != reconfigureTaskId && reconfigureTaskId == currentActivity.taskId)
                    UiLog.debug("ProvisioningManagerImpl", "redirectActivity", "Opening ReconfigureActivity. clearTaskHistory=$clearTaskHistory")
                    launchActivity(currentActivity, IntentCreator.createReconfigureIntent(currentActivity, 0, clearTaskHistory), isLeftActivity)
                    return true
                }
            }

            25 -> { // ERROR_DB_KEY_NOT_READY
                // The database configuration screen is also accepted as a valid place for this
                // state before the whitelist guard is applied.
                if (currentActivity is DatabaseConfigurationActivity) {
                    UiLog.debug("ProvisioningManagerImpl", "redirectActivity", "Already on DatabaseConfigurationActivity")
                    return false
                } else if (!isLeftActivity && currentActivity.isActivityWhiteListedOnProvisioning) {
                    return false
                } else if (currentActivity !is SplashScreenActivity) {
                    UiLog.debug("ProvisioningManagerImpl", "redirectActivity", "Opening SplashScreenActivity")
                    val intent = IntentCreator.createSplashIntent(currentActivity)
                    launchActivity(currentActivity, intent, isLeftActivity)
                    return true
                }
            }

            else -> {
                // States with no case here, such as 5, are reported as assertion exceptions and
                // cause no navigation.
                UiLog.reportAssertException(IllegalArgumentException("Unsupported ProvisioningState value: $state"))
            }
        }

        // Also reached when the current activity is already the target screen for its state.
        return false
    }

    // The second parameter decides whether currentActivity is redirected. Listeners are notified
    // whenever the state changes, even when no redirect is made.
    @UiThread
    fun processNewState(@EmptyAnnotation newState: Int, delayedValid: Boolean) {
        if (isProcessDelayed) {
            var msg = "Process is being delayed! State=" + stateName(newState)
            msg += ", redirectOnChange=$delayedValid"
            UiLog.debug("ProvisioningManagerImpl", "processNewState", msg)
            return
        }

        // A state equal to the stored one returns here, so nothing is redirected and no listener
        // is notified. Redirects happen only on transitions.
        if (state == newState) {
            return
        }

        var msg = "newState=" + stateName(newState)
        msg += ", oldState=" + stateName(state)
        msg += ", redirectOnChange=$delayedValid"

        UiLog.debug("ProvisioningManagerImpl", "processNewState", msg)

        state = newState
        // Entering 0 or 1 starts COMLib initialization when the control manager requires it, but
        // only if the app is not installed on external storage.
        if (newState == 0 || newState == 1) {
            if ((ControlManager.getInstance() as ControlManagerImpl).requiresInitialization()) {
                val isInInternalMemory = !AppUtils.isInstalledOnExternalStorage()
                UiLog.info("ProvisioningManagerImpl", "processNewState", "Application requires initialization. isInInternalMemory=$isInInternalMemory")
                if (isInInternalMemory) {
                    (ControlManager.getInstance() as ControlManagerImpl).initialize(0, false)
                }
            }
        } else if (newState > 6) {
            // Every state above 6 clears the cached user-input data, and 12 first records the
            // first valid configuration and the MSISDN.
            if (newState == 12) { // VALID_RCS
                // The first valid configuration is kept: later starts open the splash screen, not initialization.
                if (PreferencesManager.getInstance(true).getLong("first_valid_configuration", 0L) == 0L) {
                    PreferencesManager.getInstance(true).putLong("first_valid_configuration", System.currentTimeMillis())
                }
                // The confirmed number is read before the clean-up below sets it to null.
                val userConfirmedPhoneNumber = UserInputImpl.msisdn
                val mainSimSlotInfo = SimCardUtils.getActiveSimSlotInfo()
                val simMsisdn = SimCardUtils.getMsisdn(mainSimSlotInfo)
                // The number is saved only when the active SIM slot has an id, the SIM itself
                // reports no MSISDN, and the user confirmed one. It is saved in international
                // format under that slot id.
                if (mainSimSlotInfo != null && !TextUtils.isEmpty(mainSimSlotInfo.id)
                    && simMsisdn.isEmpty()
                    && !TextUtils.isEmpty(userConfirmedPhoneNumber)) {
                    val formattedMsisdn = PhoneNumberHelperHolder.getPhoneNumberHelper().toInternationalFormat(userConfirmedPhoneNumber)
                    SimMsisdnUtils.saveSimMsisdn(mainSimSlotInfo.id, formattedMsisdn)
                }
            }

            // Clean-up resources.
            UserInputImpl.msisdn = null
            // The OTP and MSISDN callbacks and the pending terms are not cleared here.
            UserInputImpl.pendingMsisdnHint = null
            UserInputImpl.primaryServiceProvider = null
            UserInputImpl.primaryIdentityCallback = null
            UserInputImpl.primaryIdentityProviders = null
        }

        // The redirect uses the state just stored, because redirectActivity reads the field and
        // not the parameter.
        if (delayedValid) {
            val activity = currentActivity
            if (activity == null) {
                UiLog.debug("ProvisioningManagerImpl", "processNewState", "No current activity available to redirect!")
            } else {
                redirectActivity(activity)
            }
        }

        // Listener calls go through a single named strand at priority 1, so notifications from
        // successive state changes can be queued in the order they were submitted.
        val builder = WmcTask.TaskBuilder("ProvisioningManagerImpl.processNewState")
        builder.setStrand(Strand.StrandFactory.getOrCreate("ProvisioningManagerImpl"))
        builder.setPriority(1)
        builder.setRunnable(Runnable {
            // The lambda captures newState, so each listener gets the state from this transition
            // even if the field changes again before the task runs.
            for (listener in listenerList) {
                listener.onProvisioningStateChanged(newState)
            }
        })
        SettingAction.submitTask(builder)
    }

    // Only works with Google Play services. Without them, this returns silently and no OTP will be
    // read automatically.
    fun subscribeSmsOtpEvent(callback: EmptyCallbackMarker, context: Context) {
        if (!AppUtils.isPlayServicesAvailable(context)) {
            UiLog.debug("SmsOtpManager", "subscribeSmsOtpEvent", "Discard subscription: device has no play services")
            return
        }

        // startSmsRetriever returns a Play services Task. The success listener is run on the
        // main-thread executor, while the failure listener is given no executor.
        val response = SmsRetriever.getClient(context).startSmsRetriever()
        val resultListener = SmsOtpRetrieverStartListener(callback, context)
        response.addOnSuccessListener(TaskExecutors.MAIN_THREAD, resultListener)
        response.addOnFailureListener(UncheckedMessagesManager())
    }

    // Only the shared SmsOtpManager registration is torn down. The callback parameter is used only
    // in the log line.
    fun unsubscribeSmsOtpEvent(callback: EmptyCallbackMarker, context: Context) {
        UiLog.debug("SmsOtpManager", "unsubscribeSmsOtpEvent", "Unsubscribing callback | callback: $callback")
        // A missing registration means the receiver has already been unregistered.
        if (SmsOtpManager.activity == null) {
            return
        }
        // Both static fields are cleared after the receiver is unregistered, so a second call
        // stops at the null check.
        context.unregisterReceiver(SmsOtpManager.retrievalReceiver)
        UiLog.debug("SmsOtpManager", "reset", "")
        SmsOtpManager.retrievalReceiver = null
        SmsOtpManager.activity = null
    }

    // Static helpers used by redirectActivity, and also exposed to Java through @JvmStatic.
    companion object {

        /**
         * Whether [activity] is one of the provisioning flow's own screens, the ones
         * redirectActivity opens and nothing else starts (Splash, DatabaseConfiguration,
         * Onboarding, Initialization, Provisioning, ProvisioningLoginACS, TermsAndConditions,
         * WhatsNew, BackupFound, NoConnection, Reconfigure, and the welcome wizard unless settings
         * opened it): these are left (finished) when the flow moves on, and in a valid state they
         * give way to the app home. Any other screen is redirected only when it is not
         * whitelisted on provisioning.
         */
        private fun isProvisioningFlowActivity(activity: BaseActivity): Boolean =
            activity is SplashScreenActivity || activity is DatabaseConfigurationActivity
                || activity is OnboardingActivity || activity is InitializationActivity
                || activity is ProvisioningActivity || activity is ProvisioningLoginACSActivity
                || activity is TermsAndConditionsActivity || activity is WhatsNewActivity
                || activity is BackupFoundActivity || activity is NoConnectionActivity
                || activity is ReconfigureActivity
                || (activity is WelcomeWizardActivity && !activity.intent.getBooleanExtra(
                    "com.lanretix.android.cmail.intent.extra.EXTRA_WELCOME_WIZARD_FROM_SETTINGS", false))

        /**
         * The third parameter is the provisioning-flow flag that redirectActivity passes in. It
         * decides, together with the activity's type, whether the current screen is finished.
         */
        @JvmStatic
        fun launchActivity(currentActivity: BaseActivity, intent: Intent?, fromUser: Boolean) {
            val shouldFinish: Boolean
            // Example: a non-flow screen gives no finish, unless it is an RcsPromotionActivity. A
            // screen that is already finishing is never finished again.
            if ((fromUser || currentActivity is RcsPromotionActivity) && !currentActivity.isFinishing) {
                shouldFinish = true
            } else {
                shouldFinish = false
            }

            // A null intent means there is no target screen, only an optional finish.
            if (intent == null) {
                if (shouldFinish) {
                    currentActivity.finish()
                }
                return
            }

            // The secondary-launcher marker is carried forward, so every screen the flow opens
            // from a secondary entry stays secondary.
            val secondary = currentActivity.intent.extras
            if ((secondary != null && secondary.getBoolean("com.lanretix.android.cmail.intent.extra.EXTRA_IS_SECONDARY_LAUNCHER", false))
                || currentActivity is SecondarySplashScreenActivity) {
                intent.putExtra("com.lanretix.android.cmail.intent.extra.EXTRA_IS_SECONDARY_LAUNCHER", true)
            }

            // Screens that implement ActivityRedirect handle both the start and the finish. Other
            // screens are started first and finished afterwards.
            if (currentActivity is ActivityRedirect) {
                currentActivity.startRedirect(intent, shouldFinish)
            } else {
                currentActivity.startActivity(intent)
                if (shouldFinish) {
                    currentActivity.finish()
                }
            }
        }

        /**
         * Gives names for log messages. Values without a name, such as 5, are returned as their
         * decimal text, for example "5".
         */
        @JvmStatic
        fun stateName(@EmptyAnnotation state: Int): String {
            return when (state) {
                -4 -> "MISSING_DATABASE_CONFIGURATION"
                -3 -> "PROVISIONING_NOT_STARTED"
                -2 -> "MISSING_ONBOARDING_WIZARDS"
                -1 -> "MISSING_START_REQUIREMENTS"
                0 -> "COMLIB_NOT_INITIALIZED"
                1 -> "COMLIB_INITIALIZING"
                2 -> "USER_INPUT_MSISDN"
                3 -> "USER_INPUT_PRIMARY_ID"
                4 -> "USER_INPUT_OTP"
                6 -> "USER_INPUT_TERMS_AND_CONDITIONS"
                7 -> "FLAVOR_SPECIFIC_WELCOME_WIZARD"
                8 -> "WELCOME_WIZARD"
                9 -> "WHATS_NEW"
                10 -> "BACKUPS_AVAILABLE"
                11 -> "MANDATORY_UPDATE_AVAILABLE"
                12 -> "VALID_RCS"
                13 -> "VALID_DEFAULT_APP"
                14 -> "RECONFIGURING_REMOTE"
                15 -> "ERROR_GENERIC"
                16 -> "ERROR_DISABLED_NETWORK"
                17 -> "ERROR_DISABLED_NETWORK_TYPE"
                18 -> "ERROR_DISABLED_PERMANENTLY"
                19 -> "ERROR_DISABLED_ROAMING"
                20 -> "ERROR_DISABLED_TEMPORARILY"
                21 -> "ERROR_NOT_WHITELISTED"
                22 -> "ERROR_SERVER_UNAVAILABLE"
                23 -> "ERROR_DISABLED_OTP_CONFIG"
                24 -> "ERROR_MAX_DEVICE_LIMIT_REACHED"
                25 -> "ERROR_DB_KEY_NOT_READY"
                26 -> "ERROR_INDUCE_APP_REPLACEMENT"
                else -> "" + state
            }
        }
    }
}
