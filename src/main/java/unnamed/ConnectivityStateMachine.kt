/*
 * Decides which single connectivity announcement to hand to an AnnouncementController, based on
 * session registration, SIM manager state, Wi-Fi connectivity, airplane mode, the master switch,
 * SMS mode and mandatory upgrade info. Event callbacks cache the latest value of each input and
 * call processCurrentState. That method checks the inputs in a fixed priority order, enqueues at
 * most one announcement and then removes the other connectivity announcements through
 * setNotificationFlags. currentState remembers the type last enqueued, so an unchanged result is
 * not enqueued twice. A five-second grace timeout, tracked partly in companion fields shared by
 * all instances, holds back disconnect-style announcements after start or after a connection
 * drops. setListener must run before start; pause and stop undo what start sets up.
 */
package unnamed

import android.content.Intent
import android.content.IntentFilter
import android.net.wifi.WifiManager
import android.os.Build
import android.os.Handler
import androidx.annotation.VisibleForTesting
import com.lanretix.android.cmail.R
import com.lanretix.android.cmail.appstate.AppStateManager
import com.lanretix.android.cmail.chats.sms.SMSPolicyHelper
import com.lanretix.android.cmail.chats.sms.SMSPolicyHelperImplApi24
import com.lanretix.android.cmail.chats.sms.SMSPolicyHelperImplApi29
import com.lanretix.android.cmail.control.ControlManager
import com.lanretix.android.cmail.settings.SettingsManager
import com.lanretix.android.cmail.upgradesystem.AppUpgradeManager
import com.lanretix.android.cmail.utils.DeviceUtils
import com.lanretix.android.cmail.utils.WifiStateReceiver
import com.lanretix.android.cmail.wificonnectivity.WifiConnectivityManager
import com.dortatra.wcl.COMLibApp
import com.dortatra.wcl.EventSubscription
import com.dortatra.wcl.Session
import com.dortatra.wcl.api.COMLib
import com.dortatra.wcl.api.SIMManagerAPI
import com.dortatra.wcl.api.SIMManagerDefinitions
import com.dortatra.wcl.api.SessionAPI

/**
 * Most callbacks that see a changed input end in processCurrentState. onMasterSwitchChanged goes
 * straight to showRCSandSmsUnavailable, and onDefaultSmsChangedDenied does nothing.
 */
class ConnectivityStateMachine : 
    PlaybackController, 
    SIMManagerAPI.StateChangedEventCallback, 
    SessionAPI.EventRegistrationCallback, 
    COMLib.MasterSwitchChangedCallback, 
    DeviceUtils.UiRefreshListener, 
    DeviceUtils.AirplaneModeListener, WifiStateListener, SmsPolicyListener {

    /**
     * Set by setListener. Because it is lateinit, start or any callback that reaches
     * processCurrentState before setListener throws UninitializedPropertyAccessException.
     */
    private lateinit var controller: AnnouncementController
    
    /**
     * Initial values are read from the singletons when the object is built, and read again in
     * start. Volatile makes a write from one thread visible to reads on another; simStateReason
     * and the fields below are plain fields.
     */
    @Volatile private var sessionState: Session.SessionState = ControlManager.getInstance().getSessionState()
    @Volatile private var sessionRegistrationError: Session.SessionRegistrationError = ControlManager.getInstance().getSessionRegistrationError()
    @Volatile private var wifiConnectivityState: Int = WifiConnectivityManager.getInstance().state
    @Volatile private var simState: SIMManagerDefinitions.State? = COMLibApp.comLibInstance().apis().simManager().getState()
    private var simStateReason: SIMManagerDefinitions.Reason? = COMLibApp.comLibInstance().apis().simManager().getStateReason()
    
    /**
     * Type of the announcement this machine last enqueued, or 0 when none was enqueued or enqueue
     * returned false; 256 marks that everything was removed on purpose. Each show path re-enqueues
     * only when this or the controller's current type differs from its own type, so an
     * announcement the controller dropped is shown again.
     */
    private var currentState = 0
    private var isAirplaneModeOn: Boolean = DeviceUtils.isAirplaneModeOn()
    /**
     * True once the session was seen registered. A later drop from that state starts the grace
     * timeout in shouldDiscardConnectivityEvent.
     */
    private var isConnected = false
    /**
     * True while the grace timeout runs. During that time, connecting and disconnected
     * announcements are held back.
     */
    private var isInTimeout = false
    private var simStateSubscription: EventSubscription? = null
    /**
     * The no-argument Handler binds to the Looper of the thread that builds this object. It only
     * carries the timeout callback.
     */
    private val handler: Handler = Handler()

    companion object {
        // Shared by every instance. It stays true until the first start after the companion loads,
        // or after the app goes to the background, and makes that start open a fresh timeout.
        private var initialStart = true
        // Start of the current grace period, shared by all instances.
        private var disconnectedTimestamp = System.currentTimeMillis()
        // Length of the grace period. The posted delay is this value minus the time already passed
        // since disconnectedTimestamp.
        private val timeoutMillis: Long = 5000L

        init {
            // Registered once, when the companion is first initialized, and never removed.
            AppStateManager.getInstance().addListener(object : AppStateListener {
                override fun onForegroundState() {
                    // No action needed
                }

                override fun onBackgroundState() {
                    // Going to the background makes the next start behave as an initial start
                    // again.
                    initialStart = true
                }
            })
        }
    }

    /**
     * Becoming (or no longer being) the default SMS app changes which SMS-mode announcement
     * applies, so the state is worked out again.
     */
    override fun onDefaultSmsChanged(isDefaultSmsApp: Boolean) {
        processCurrentState()
    }

    override fun onDefaultSmsChangedDenied(data: Intent?) {
        // The user refused the default SMS app request: the default app did not change, so the
        // shown state stays as it is.
    }

    override fun onMasterSwitchChanged(isMasterSwitchEnabled: Boolean) {
        // Bypasses processCurrentState entirely. All announcements are cleared, and the master
        // switch announcement is enqueued only when the switch is off and SMS mode is not default.
        showRCSandSmsUnavailable(isMasterSwitchEnabled)
    }

    override fun onAirplaneModeChanged(isAirplaneModeOn: Boolean) {
        UiLog.debug(
            "ConnectivityStateMachine",
            "onAirplaneModeChanged",
            "older state = ${this.isAirplaneModeOn}; new state = $isAirplaneModeOn"
        )
        // An unchanged value is dropped, so a repeated broadcast does not trigger another pass.
        if (this.isAirplaneModeOn != isAirplaneModeOn) {
            this.isAirplaneModeOn = isAirplaneModeOn
            processCurrentState()
        }
    }

    override fun onStateChanged(state: SIMManagerDefinitions.State, reason: SIMManagerDefinitions.Reason) {
        // A change in either the state or the reason triggers a pass, because DISABLED_CONFIG is
        // resolved by its reason.
        if (simState != state || simStateReason != reason) {
            simState = state
            simStateReason = reason
            processCurrentState()
        }
    }

    override fun onEventRegistration(state: Session.SessionState, error: Session.SessionRegistrationError, reason: Int, retryInterval: Int) {
        // reason and retryInterval are ignored. Only the state and the error feed the decision.
        if (sessionRegistrationError != error || sessionState != state) {
            sessionState = state
            sessionRegistrationError = error
            processCurrentState()
        }
    }

    override fun setWifiConnectivityState(wifiConnectivityState: Int) {
        if (this.wifiConnectivityState == wifiConnectivityState) {
            return
        }

        this.wifiConnectivityState = wifiConnectivityState
        processCurrentState()
    }

    override fun onUiRefresh() {
        val current = controller.current
        // A UI refresh triggers a pass only when the shown announcement has type 65536, the one
        // enqueued for the CONFIG_DISABLED_ERROR_NETWORK_TYPE_CONFIG_DISABLED reason. Other
        // announcements are left as they are.
        if (current != null && current.type == 65536) {
            processCurrentState()
        }
    }

    override fun setListener(controller: AnnouncementController) {
        this.controller = controller
    }

    /**
     * Receives the result of controller.enqueue. When enqueue refused the announcement,
     * currentState drops to 0, so the next pass tries again instead of treating it as shown.
     */
    fun updateShownState(isShown: Boolean) {
        if (!isShown) {
            currentState = 0
        }
    }

    // Removes every connectivity announcement except the one given by mask
    fun setNotificationFlags(mask: Int) {
        // 9436928 equals 0x8fff00, the full mask, so a mask of 0 removes every announcement type
        // used in this class.
        if (mask == 0) {
            controller.removeByFlags(9436928)
        } else {
            // Clears mask's bits from 0x8fff00. For mask 4096 (0x1000) the removal set is
            // 0x8fef00, so every type except 4096 goes. Each type used here, from 256 (0x100) to
            // 524288 (0x80000) plus 8388608 (0x800000), is a single bit inside 0x8fff00.
            controller.removeByFlags(mask.inv() and 0x8fff00)
        }
    }

    @VisibleForTesting
    fun processCurrentState() {
        UiLog.debug("ConnectivityStateMachine", "processCurrentState",
            "Processing new state: sessionState=$sessionState; sessionRegistrationError=$sessionRegistrationError; wifiConnectivityState=$wifiConnectivityState; serviceState=$simState; serviceStateReason=$simStateReason; currentState=$currentState; isAirplaneModeOn=$isAirplaneModeOn; isConnected=$isConnected; isInTimeout=$isInTimeout; disconnectedTimestamp=$disconnectedTimestamp"
        )

        // Mandatory Upgrade Availability Notification
        if (ErrorCodes.isUpgradeCheckEnabled()) {
            val latestVersionInfo = AppUpgradeManager.latestVersionInfo
            // Any mismatch in version names triggers this, not only a newer latest version. While
            // it applies, none of the checks below run.
            if (latestVersionInfo != null && AppUtils.getCurrentVersionName() != latestVersionInfo.latestVersion) {
                if (currentState != 8388608 || controller.current?.type != 8388608) {
                    UiLog.debug("ConnectivityStateMachine", "newMandatoryUpgrade", "")
                    currentState = 8388608
                    updateShownState(controller.enqueue(
                        AnnouncementParams(
                            8388608,
                            COMLibApp.getContext().getString(R.string.rollout_mandatory_update),
                            -1L,
                            R.attr.actionBarRolloutChatBgColor,
                            R.attr.actionBarRolloutChatTextColor,
                            0,
                            true,
                            null
                        )
                    ))
                    setNotificationFlags(8388608)
                }
                return
            }
        }

        // Error Registration
        if (sessionRegistrationError == Session.SessionRegistrationError.REG_ERROR_SERVER) {
            // Once provisioned, a server registration error is shown as a disconnect; otherwise it
            // is shown as RCS not available.
            if (RemoteConfig.instance.isProvisioned()) {
                showDisconnected()
            } else {
                showRCSNotAvailable()
            }
            return
        }

        // A configuration error returns without touching anything, so whatever announcement is
        // showing stays.
        if (sessionRegistrationError == Session.SessionRegistrationError.REG_ERROR_CONFIGURATION) {
            return
        }

        // RCS and SMS not available
        if (SmsModeHelper.isSmsModeNotDefault()) {
            // SMS mode takes precedence over the master switch check below. With the switch
            // enabled, showRCSandSmsUnavailable only clears every announcement and leaves
            // currentState at its old value.
            UiLog.debug("ConnectivityStateMachine", "processCurrentState", "RCS and SMS unavailable scenario, isMasterSwithEnabled" + ControlManager.getInstance().isMasterSwitchEnabled())
            showRCSandSmsUnavailable(ControlManager.getInstance().isMasterSwitchEnabled())
            return
        }

        // Error Master Switch
        if (!ControlManager.getInstance().isMasterSwitchEnabled()) {
            showMasterSwitchDisabled()
            return
        }

        // simState is nullable. Null and unhandled states reach else and fall through to the
        // session checks.
        when (simState) {
            SIMManagerDefinitions.State.NOT_CONFIGURED -> {
                if (RemoteConfig.instance.isProvisioned()) {
                    showDisconnected()
                } else {
                    showRCSNotAvailable()
                }
                return
            }
            SIMManagerDefinitions.State.DISABLED_CONFIG -> {
                // User action shows account suspended, and roaming reuses the master switch
                // announcement. The network-type reason shows type 65536 unless
                // wifiConnectivityState is 0, and the remaining reasons fall through.
                when (simStateReason) {
                    SIMManagerDefinitions.Reason.CONFIG_DISABLED_USER_ACTION -> {
                        if (currentState != 16384 || controller.current?.type != 16384) {
                            UiLog.debug("ConnectivityStateMachine", "showAccountSuspended", "")
                            currentState = 16384
                            updateShownState(controller.enqueue(
                                AnnouncementParams(
                                    16384,
                                    COMLibApp.getContext().getString(R.string.actionbar_rollout_account_suspended),
                                    -1L,
                                    R.attr.actionBarRolloutChatBgColor,
                                    R.attr.actionBarRolloutChatTextColor,
                                    0,
                                    true,
                                    null
                                )
                            ))
                            setNotificationFlags(16384)
                        }
                        return
                    }
                    SIMManagerDefinitions.Reason.CONFIG_DISABLED_ERROR_NETWORK_TYPE_ROAMING -> {
                        showMasterSwitchDisabled()
                        return
                    }
                    SIMManagerDefinitions.Reason.CONFIG_DISABLED_ERROR_NETWORK_TYPE_CONFIG_DISABLED -> {
                        // With wifiConnectivityState 0, this reason falls through to the session
                        // checks.
                        if (wifiConnectivityState != 0) {
                            if (currentState != 65536 || controller.current?.type != 65536) {
                                UiLog.debug("ConnectivityStateMachine", "showDisabledNetworkType", "")
                                currentState = 65536
                                updateShownState(controller.enqueue(
                                    AnnouncementParams(
                                        65536,
                                        COMLibApp.getContext().getString(R.string.error_code_text_service_authentication),
                                        -1L,
                                        R.attr.actionBarRolloutChatBgColor,
                                        R.attr.actionBarRolloutChatTextColor,
                                        0,
                                        true,
                                        null
                                    )
                                ))
                                setNotificationFlags(65536)
                            }
                            return
                        }
                    }
                    // When currentState is anything other than 16384, this reason falls through to
                    // the session checks.
                    SIMManagerDefinitions.Reason.CONFIG_DISABLED_NETWORK -> {
                        // Keeps an account suspended announcement in place
                        if (currentState == 16384) {
                            return
                        }
                    }
                    else -> {}
                }
            }
            SIMManagerDefinitions.State.NOT_WHITELISTED, SIMManagerDefinitions.State.NO_ACTIVE_SIM -> {
                // A slot id other than -1 selects the not-whitelisted announcement. With -1,
                // airplane mode on selects its own announcement; otherwise the no-SIM-found one is
                // used.
                if (SimCardUtils.getFirstReadySlotId() != -1) {
                    if (currentState != 131072 || controller.current?.type != 131072) {
                        UiLog.debug("ConnectivityStateMachine", "showNotWhiteListed", "")
                        currentState = 131072
                        updateShownState(controller.enqueue(
                            AnnouncementParams(
                                131072,
                                COMLibApp.getContext().getString(R.string.rollout_sim_card_not_whitelisted),
                                -1L,
                                R.attr.actionBarRolloutChatBgColor,
                                R.attr.actionBarRolloutChatTextColor,
                                0,
                                true,
                                null
                            )
                        ))
                        setNotificationFlags(131072)
                    }
                } else if (isAirplaneModeOn) {
                    if (currentState != 262144 || controller.current?.type != 262144) {
                        UiLog.debug("ConnectivityStateMachine", "showAirPlaneModeOn", "")
                        currentState = 262144
                        updateShownState(controller.enqueue(
                            AnnouncementParams(
                                262144,
                                COMLibApp.getContext().getString(R.string.rollout_airplane_mode_on),
                                -1L,
                                R.attr.actionBarRolloutChatBgColor,
                                R.attr.actionBarRolloutChatTextColor,
                                0,
                                true,
                                null
                            )
                        ))
                        setNotificationFlags(262144)
                    }
                } else {
                    if (currentState != 32768 || controller.current?.type != 32768) {
                        UiLog.debug("ConnectivityStateMachine", "showNoActiveSim", "")
                        currentState = 32768
                        updateShownState(controller.enqueue(
                            AnnouncementParams(
                                32768,
                                COMLibApp.getContext().getString(R.string.rollout_no_sim_card_found),
                                -1L,
                                R.attr.actionBarRolloutChatBgColor,
                                R.attr.actionBarRolloutChatTextColor,
                                0,
                                true,
                                null
                            )
                        ))
                        setNotificationFlags(32768)
                    }
                }
                return
            }
            else -> {}
        }

        // All remaining cases are resolved from the session registration state
        if (!RemoteConfig.instance.isProvisioned()) {
            showRCSNotAvailable()
        } else {
            when (sessionState) {
                // Registered enqueues nothing. It records the connection and, through mask 2048,
                // removes every other connectivity announcement. isConnected is set only while
                // 2048 is not both currentState and the shown type.
                Session.SessionState.REG_STATE_REGISTERED -> {
                    if (!isConnected) {
                        if (currentState != 2048 || controller.current?.type != 2048) {
                            isConnected = true
                            UiLog.debug("ConnectivityStateMachine", "showConnected", "State CONNECTED ignored due to config")
                        }
                    }
                    setNotificationFlags(2048)
                }
                Session.SessionState.REG_STATE_IDLE,
                Session.SessionState.REG_STATE_PENDING,
                Session.SessionState.REG_STATE_REGISTERING -> {
                    // wifiConnectivityState values outside 0 to 3 return and leave the shown state
                    // as it is.
                    when (wifiConnectivityState) {
                        0, 1 -> {
                            // REGISTERING never enqueues 1024 here. Unless 1024 is already current
                            // and shown, isConnected is cleared and the pass returns. The
                            // shouldDiscardConnectivityEvent call still matters: if the session
                            // was connected, it starts the grace timeout. IDLE and PENDING go to
                            // showDisconnected.
                            if (sessionState == Session.SessionState.REG_STATE_REGISTERING) {
                                if (currentState != 1024 || controller.current?.type != 1024) {
                                    if (shouldDiscardConnectivityEvent()) {
                                        isConnected = false
                                        UiLog.debug("ConnectivityStateMachine", "showConnecting", "Discarding event.")
                                        return
                                    }
                                    isConnected = false
                                    UiLog.debug("ConnectivityStateMachine", "showConnecting", "State CONNECTING ignored due to config")
                                    return
                                }
                            } else {
                                showDisconnected()
                            }
                        }
                        // Value 2 shows the server-unreachable string and value 3 shows the
                        // captive portal string. Both skip the grace timeout and dedupe like the
                        // other announcements.
                        2 -> {
                            if (currentState != 512 || controller.current?.type != 512) {
                                UiLog.debug("ConnectivityStateMachine", "showNoWifiConnectivity", "")
                                currentState = 512
                                updateShownState(controller.enqueue(
                                    AnnouncementParams(
                                        512,
                                        COMLibApp.getContext().getString(R.string.rollout_server_unreachable),
                                        -1L,
                                        R.attr.actionBarRolloutChatBgColor,
                                        R.attr.actionBarRolloutChatTextColor,
                                        0,
                                        true,
                                        null
                                    )
                                ))
                                setNotificationFlags(512)
                            }
                        }
                        3 -> {
                            if (currentState != 524288 || controller.current?.type != 524288) {
                                UiLog.debug("ConnectivityStateMachine", "showCaptivePortal", "")
                                currentState = 524288
                                updateShownState(controller.enqueue(
                                    AnnouncementParams(
                                        524288,
                                        COMLibApp.getContext().getString(R.string.actionbar_rollout_captive_portal_available),
                                        -1L,
                                        R.attr.actionBarRolloutChatBgColor,
                                        R.attr.actionBarRolloutChatTextColor,
                                        0,
                                        true,
                                        null
                                    )
                                ))
                                setNotificationFlags(524288)
                            }
                        }
                        else -> return
                    }
                }
                else -> {}
            }
        }
    }

    override fun pause() {
        // Undoes the subscriptions made in start, and each list removal is guarded with contains.
        // The pending timeout callback is cancelled in stop, not here.
        COMLibApp.comLibInstance().apis().simManager().unsubscribe(simStateSubscription)
        COMLibApp.comLibInstance().apis().session().unsubscribeRegistrationEvent(this)
        if (DeviceUtils.wifiStateListeners.contains(this)) {
            DeviceUtils.wifiStateListeners.remove(this)
        }
        DeviceUtils.unsubscribeAirplaneModeEvents(this)
        if (WifiConnectivityManager.getInstance().listeners.contains(this)) {
            WifiConnectivityManager.getInstance().listeners.remove(this)
        }
    }

    fun setInTimeout(isInTimeout: Boolean) {
        // A call with the current value is ignored. So calling with true while a timeout already
        // runs leaves the earlier timer and its delay unchanged.
        if (this.isInTimeout == isInTimeout) {
            return
        }

        this.isInTimeout = isInTimeout
        if (isInTimeout) {
            UiLog.debug("ConnectivityStateMachine", "setInTimeOut", "Starting new timeout")
            // Any earlier timeout callback is cancelled first, so only one is ever pending.
            handler.removeCallbacksAndMessages(null)
            // The delay counts from disconnectedTimestamp, not from now: with the stamp set 1200
            // ms ago, the callback fires after 3800 ms. When it fires, it ends the timeout and
            // runs a pass, so an announcement held back during the window can now appear.
            handler.postDelayed({
                setInTimeout(false)
                processCurrentState()
            }, timeoutMillis - (System.currentTimeMillis() - disconnectedTimestamp))
        } else {
            handler.removeCallbacksAndMessages(null)
        }
    }

    fun shouldDiscardConnectivityEvent(): Boolean {
        // Trace: a connected session goes IDLE, and showDisconnected calls this with isConnected
        // true. The drop time is stamped, the 5000 ms timeout starts and true is returned, and the
        // caller then clears isConnected. Passes inside the window return true through
        // isInTimeout. After the window, both flags are false, so false is returned and the
        // announcement is enqueued.
        if (isInTimeout) {
            return true
        }

        if (isConnected) {
            UiLog.debug("ConnectivityStateMachine", "shouldDiscardConnectivityEvent", "Was connected, triggering timeout")
            disconnectedTimestamp = System.currentTimeMillis()
            setInTimeout(true)
            return true
        }

        return false
    }

    fun showDisconnected() {
        // Called from the server-error, NOT_CONFIGURED and IDLE/PENDING paths. A discarded event
        // still clears isConnected, so one drop starts the timeout only once.
        if (currentState != 4096 || controller.current?.type != 4096) {
            if (shouldDiscardConnectivityEvent()) {
                isConnected = false
                UiLog.debug("ConnectivityStateMachine", "showDisconnected", "Discarding event.")
                return
            }
            isConnected = false
            currentState = 4096
            UiLog.debug("ConnectivityStateMachine", "showDisconnected", "")
            updateShownState(controller.enqueue(
                AnnouncementParams(
                    4096,
                    COMLibApp.getContext().getString(R.string.rollout_disconnected),
                    -1L,
                    R.attr.actionBarRolloutChatBgColor,
                    R.attr.actionBarRolloutChatTextColor,
                    0,
                    true,
                    null
                )
            ))
            setNotificationFlags(4096)
        }
    }

    fun showMasterSwitchDisabled() {
        if (currentState != 8192 || controller.current?.type != 8192) {
            UiLog.debug("ConnectivityStateMachine", "showMasterSwitchDisabled", "")
            currentState = 8192
            // isControlledByOem is true when the SIM reason is the roaming one or the control
            // manager reports roaming enabled. It selects the roaming message; otherwise the
            // message depends on SMS mode.
            val isControlledByOem = simStateReason == SIMManagerDefinitions.Reason.CONFIG_DISABLED_ERROR_NETWORK_TYPE_ROAMING || ControlManager.getInstance().isRoamingEnabled()
            val messageRollRoaming = if (isControlledByOem) R.string.rcs_service_while_roaming_rollout_message else (if (SmsModeHelper.isSmsModeNotDefault()) R.string.rollout_rcs_sms_unavailable_announcement else R.string.rollout_rcs_disabled)
            // The seventh argument is true only when SMS mode is default and, in the
            // isControlledByOem case, setPreference for setting_rcse_service_while_roaming returns
            // true. Because of && short-circuiting, setPreference runs only when isControlledByOem
            // is true.
            updateShownState(controller.enqueue(
                AnnouncementParams(
                    8192,
                    COMLibApp.getContext().getString(messageRollRoaming),
                    -1L,
                    R.attr.actionBarRolloutChatBgColor,
                    R.attr.actionBarRolloutChatTextColor,
                    0,
                    !(isControlledByOem && !UncheckedMessagesManager.setPreference(SettingsManager.getInstance() as AppSettingsManager, "setting_rcse_service_while_roaming", false)) && !SmsModeHelper.isSmsModeNotDefault(),
                    null
                )
            ))
            setNotificationFlags(8192)
        }
    }

    fun showRCSNotAvailable() {
        // Enqueues nothing. It records 256 and removes every connectivity announcement with the
        // full mask, leaving none shown.
        if (currentState != 256 || controller.current?.type != 256) {
            UiLog.debug("ConnectivityStateMachine", "showRCSNotAvailable", "")
            currentState = 256
            controller.removeByFlags(9436928)
        }
    }

    fun showRCSandSmsUnavailable(isMasterSwitchEnabled: Boolean) {
        // Clears every announcement on each call, before the condition is checked. Only with the
        // switch off and SMS mode not default does it enqueue type 8192, with the seventh argument
        // false, unlike the 8192 announcement from showMasterSwitchDisabled.
        controller.clearAll()
        if (!isMasterSwitchEnabled && SmsModeHelper.isSmsModeNotDefault()) {
            UiLog.debug("ConnectivityStateMachine", "showRCSandSmsUnavailable", "Default sms app is not set, removing announcement")
            currentState = 8192
            val messageResId = if (SmsModeHelper.isSmsModeNotDefault()) R.string.rollout_rcs_sms_unavailable_announcement else R.string.rollout_rcs_disabled
            updateShownState(controller.enqueue(
                AnnouncementParams(
                    8192,
                    COMLibApp.getContext().getString(messageResId),
                    -1L,
                    R.attr.actionBarRolloutChatBgColor,
                    R.attr.actionBarRolloutChatTextColor,
                    0,
                    false,
                    null
                )
            ))
            setNotificationFlags(8192)
        }
    }

    override fun start() {
        // Subscribes to the SIM manager, session registration, Wi-Fi state, airplane mode, SMS
        // policy and Wi-Fi connectivity sources, and keeps the SIM subscription so pause can undo
        // it. Then it refreshes the cached inputs, sets the timeout and ends with one pass.
        simStateSubscription = COMLibApp.comLibInstance().apis().simManager().subscribeStateChangedEvent(this)
        COMLibApp.comLibInstance().apis().session().subscribeRegistrationEvent(this)
        if (!DeviceUtils.wifiStateListeners.contains(this)) {
                // The Wi-Fi state receiver is shared through DeviceUtils. It is created and
                // registered only while DeviceUtils.wifiReceiver is null.
                if (DeviceUtils.wifiReceiver == null) {
                    DeviceUtils.wifiReceiver = WifiStateReceiver()
                    val filter = IntentFilter()
                    filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION)
                    FragmentUtils.registerReceiverCompat(COMLibApp.getContext(), DeviceUtils.wifiReceiver, filter, true)
                }
            DeviceUtils.wifiStateListeners.add(this)
        }

        DeviceUtils.subscribeAirplaneModeEvents(this)
        // Double-checked creation of the shared SMS policy helper under the class lock. It uses
        // the API 29 implementation on Android Q or later and the API 24 implementation otherwise.
        if (SMSPolicyHelper.getInstance() == null) {
            synchronized(SMSPolicyHelper::class.java) {
                if (SMSPolicyHelper.getInstance() == null) {
                    SMSPolicyHelper.setInstance(
                        if (FragmentUtils.isAtLeastSdk(Build.VERSION_CODES.Q)) SMSPolicyHelperImplApi29()
                        else SMSPolicyHelperImplApi24()
                    )
                }
            }
        }

        SMSPolicyHelper.getInstance()!!.onStart(this)
        if (!WifiConnectivityManager.getInstance().listeners.contains(this)) {
            WifiConnectivityManager.getInstance().listeners.add(this)
        }

        // Inputs are read again because events raised while paused were not delivered here.
        // isConnected is derived from the fresh session state.
        sessionState = ControlManager.getInstance().getSessionState()
        sessionRegistrationError = ControlManager.getInstance().getSessionRegistrationError()
        wifiConnectivityState = WifiConnectivityManager.getInstance().state
        simState = COMLibApp.comLibInstance().apis().simManager().getState()
        simStateReason = COMLibApp.comLibInstance().apis().simManager().getStateReason()
        isConnected = sessionState == Session.SessionState.REG_STATE_REGISTERED
        isAirplaneModeOn = DeviceUtils.isAirplaneModeOn()
        // On an initial start, the grace timeout opens from now. Any connecting, connected or
        // disconnected announcement left from before is cleared, along with every other
        // connectivity announcement.
        if (initialStart) {
            disconnectedTimestamp = System.currentTimeMillis()
            setInTimeout(true)
            if (currentState == 1024 || currentState == 2048 || currentState == 4096) {
                currentState = 0
                setNotificationFlags(0)
            }
            initialStart = false
        } else {
            // Otherwise the timeout resumes only for a recent drop. If not connected and
            // disconnected 2000 ms ago, this passes true and the callback fires after 3000 ms; at
            // 6000 ms it passes false and cancels any timer.
            setInTimeout(!isConnected && System.currentTimeMillis() - disconnectedTimestamp < timeoutMillis)
        }

        processCurrentState()
    }

    override fun stop() {
        // Cancels a pending timeout callback so no pass runs after stop. isInTimeout keeps its
        // value.
        handler.removeCallbacksAndMessages(null)
        // The helper is created here too when start never ran, so the non-null assertion below
        // holds.
        if (SMSPolicyHelper.getInstance() == null) {
            synchronized(SMSPolicyHelper::class.java) {
                if (SMSPolicyHelper.getInstance() == null) {
                    SMSPolicyHelper.setInstance(
                        if (FragmentUtils.isAtLeastSdk(Build.VERSION_CODES.Q)) SMSPolicyHelperImplApi29()
                        else SMSPolicyHelperImplApi24()
                    )
                }
            }
        }
        SMSPolicyHelper.getInstance()!!.onStop(this)
    }
}
