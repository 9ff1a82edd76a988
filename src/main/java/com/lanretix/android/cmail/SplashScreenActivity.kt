/*
 * Startup activity that waits for provisioning to settle and reacts to each provisioning state.
 * While resumed it listens to the provisioning manager and to connectivity events, and it replays
 * the current state on every resume. Each state either becomes a splash dialog or is handed to the
 * provisioning manager's redirect. Every dialog is identified by an action string, and that same
 * string is used to show it, to match its answer in processOnDialogResult and, for seven of them,
 * to dismiss it in onPause. A button answer exits the app, retries startup, opens Wi-Fi settings,
 * switches to SMS mode or records the app-replacement choice. onCreate also routes a push
 * notification click to the conversation it carries.
 */
package com.lanretix.android.cmail

import unnamed.WMCDialog
import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.os.Process
import android.view.View
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.annotation.UiThread
import com.google.android.material.snackbar.Snackbar
import com.lanretix.android.cmail.control.ControlManager
import com.lanretix.android.cmail.provisioning.ProvisioningManager
import com.lanretix.android.cmail.utils.DeviceUtils
import com.dortatra.wcl.sdk.platform.PlatformService
import unnamed.AppUtils
import unnamed.AttributeManager
import unnamed.ContentBuilder
import unnamed.ChatOption
import unnamed.CheckboxOption
import unnamed.ControlManagerImpl
import unnamed.ConversationRouting
import unnamed.FragmentUtils
import unnamed.IntentCreator
import unnamed.LogHelper
import unnamed.InduceAppReplaceUtils
import unnamed.PushOpenConversationAction
import unnamed.MsisdnPolicy
import unnamed.ProvisioningManagerImpl
import unnamed.ProvisioningListener
import unnamed.EmptyAnnotation as ProvisioningState
import unnamed.PushConversationInfo
import unnamed.PushMessageId
import unnamed.PushNotificationInteractionHandler
import unnamed.PreferencesManager
import unnamed.UserInputEvent
import unnamed.RetryRunnable
import unnamed.ServiceFeatures
import unnamed.SettingAction
import unnamed.SizeChangedRunnable
import unnamed.SplashExitListener
import unnamed.TypedBundle
import unnamed.TypingNotificationHelper
import unnamed.UiLog
import unnamed.UserInputImpl
import unnamed.WmcDialogAction
import unnamed.WmcDialogHelper
import unnamed.WmcTask

/**
 * Registers itself as a provisioning listener and as a connectivity listener only between onResume
 * and onPause, so no callback reaches it while it is paused.
 */
@SuppressLint("CustomSplashScreen")
open class SplashScreenActivity : BaseSplashAnimationActivity(), ProvisioningListener,
    DeviceUtils.ConnectivityListener {

    companion object {
        /**
         * Exact action strings that isSplashBroadcastAction accepts. All eight dialog ids used by
         * this class are in the list, together with user-input, upgrade, tablet and
         * app-replacement actions.
         */
        @JvmField
        val SPLASH_INTENT_ACTIONS: List<String> = listOf(
            "com.lanretix.android.cmail.SPLASH_RCS_SERVICE_WHILE_ROAMING",
            "com.lanretix.android.cmail.PROVISIONING_SERVICE_AUTH",
            "com.lanretix.android.cmail.SPLASH_COMLIB_STATE_CHANGED_TEMPORARY_DISABLE",
            "com.lanretix.android.cmail.SPLASH_COMLIB_STATE_CHANGED_SERVER_PERMANENTLY_DISABLED",
            "com.lanretix.android.cmail.SPLASH_COMLIB_STATE_CHANGED_SERVER_UNAVAILABLE",
            "com.lanretix.android.cmail.SPLASH_APP_NOT_ALLOWED",
            "com.lanretix.android.cmail.SPLASH_COMLIB_STATE_CHANGED",
            "com.lanretix.android.cmail.USER_INPUT_NEW_SIM_CARD",
            "com.lanretix.android.cmail.USER_INPUT_SELECT_ACTIVE_SIM",
            "com.lanretix.android.cmail.APP_UPGRADE_MANDATORY",
            "com.lanretix.android.cmail.USER_INPUT_REQUEST_CELLULAR_NETWORK",
            "com.lanretix.android.cmail.USER_INPUT_REQUEST_CELLULAR_NETWORK_REQUEST_WRITE_SETTINGS",
            "com.lanretix.android.cmail.BASE_NO_TABLET_SUPPORT",
            "com.lanretix.android.cmail.INDUCE_APP_REPLACEMENT"
        )
    }

    init {
        // Set in the initializer so the tag is in place before onCreate logs with it; the retry
        // task name in retryStartup is also built from it.
        logTag = "SplashScreenActivity"
    }

    /**
     * Theme, transition animation and logo all come from theme attributes through
     * AttributeManager, so they are switched by the theme rather than in code.
     */
    final override fun getThemeOverride(): Int = AttributeManager.INSTANCE.getResourceId(R.attr.applicationSplashTheme)

    final override fun getAnimationResId(): Int = AttributeManager.INSTANCE
        .getResourceId(R.attr.splashscreenTransitionResource)

    /**
     * Constant false; the function is not open, so a subclass cannot change the answer.
     */
    fun isSplashSkipped(): Boolean = false

    fun isSplashSkippedOnResume(): Boolean = false

    fun isSplashDisabled(): Boolean = false

    /**
     * Case-sensitive exact match against SPLASH_INTENT_ACTIONS; a prefix or a differently cased
     * action is rejected.
     */
    fun isSplashBroadcastAction(action: String): Boolean {
        return SPLASH_INTENT_ACTIONS.contains(action)
    }

    final override fun getRawResId(): Int = AttributeManager.INSTANCE
        .getResourceId(R.attr.splashscreenLogoResource)

    /**
     * Sends the whole task to the background instead of finishing, so back never leaves an empty
     * task or ends the startup flow.
     */
    final override fun onBackPressed() {
        moveTaskToBack(true)
    }

    /**
     * The splash screen is where the app restarts when COMLib is not initialized, so it does not
     * restart itself (BaseActivity.onCreate).
     */
    final override fun allowsExternalIntents(): Boolean = false

    /**
     * Order matters: super.onCreate first, then the layout, then setupSplashResource, which needs
     * the inflated views. The push click is handled last.
     */
    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.splash_screen_activity)
        setupSplashResource()
        UiLog.debug(logTag, "onCreate", "isFirstRun=" + firstRun)
        if (firstRun) {
            // Marks the first run as seen by storing 0 under first_run in the default preferences.
            PreferencesManager.getDefault().putInt("first_run", 0)
        }
        // Activity.getSplashScreen only exists from API 31, so the exit-animation listener is only
        // set there.
        if (FragmentUtils.isAtLeastSdk(31)) {
            splashScreen.setOnExitAnimationListener(SplashExitListener())
        }

        // Handle push notification click action
        val intent = intent
        if (intent != null) {
            // Only this action is routed. Both the conversation info and the message id must be
            // present, or nothing is opened.
            if (intent.action == "push_notification_click") {
                val extras = intent.extras
                // From API 33 on the typed Bundle.getParcelable lookup is used; older levels use
                // the untyped getParcelable and cast the result. A missing bundle yields null.
                val info = (if (extras == null) null
                else if (Build.VERSION.SDK_INT >= 33) extras.getParcelable(
                    "extra_push_notification_info",
                    PushConversationInfo::class.java
                ) as Parcelable?
                else extras.getParcelable<Parcelable>("extra_push_notification_info")) as PushConversationInfo?
                val extras1 = intent.extras
                // Same level-dependent lookup as for the info, here for the message id; a missing
                // bundle or key leaves it null.
                val messageId = (if (extras1 != null)
                    if (Build.VERSION.SDK_INT >= 33) extras1.getParcelable(
                        "extra_push_notification_message_id",
                        PushMessageId::class.java
                    ) as Parcelable?
                    else extras1.getParcelable<Parcelable>("extra_push_notification_message_id")
                else null) as PushMessageId?
                if (info != null && messageId != null) {
                    UiLog.debug(
                        "PushNotificationIntentHandler",
                        "handleIntent",
                        "info=$info, messageId=$messageId"
                    )
                    val handler = PushNotificationInteractionHandler()
                    UiLog.debug(
                        "PushNotificationInteractionHandler",
                        "handleClick",
                        "Click action received for info= $info"
                    )
                    // The open action bundles the handler, the info and the message id, and the
                    // info opens its own conversation with it.
                    ConversationRouting.run { info.openConversation(PushOpenConversationAction(handler, info, messageId)) }
                } else {
                    // Logs both values so the missing one shows as null; the splash then carries
                    // on as if no push was clicked.
                    UiLog.warn(
                        "PushNotificationIntentHandler",
                        "handleIntent",
                        "Missing mandatory extra: " + info + "=info, messageId=" + messageId
                    )
                }
            }
        }
    }

    final override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Only replaces the stored intent so later getIntent calls see the newest one; the push
        // routing in onCreate does not run for it.
        setIntent(intent)
    }

    @UiThread
    fun showInitErrorDialog() {
        val p = TypedBundle(Bundle())
        val r = TypedBundle(Bundle())
        val buttons: MutableList<WmcDialogAction> = ArrayList()
        val chatOptions: MutableList<ChatOption> = ArrayList()
        val exit = ContentBuilder("com.calmetra.wmc.dialogs.WMCDialog.POSITIVE")
        exit.text = R.string.dialog_exit.toString()
        buttons.add(exit.build())
        val retry = ContentBuilder("com.calmetra.wmc.dialogs.WMCDialog.NEUTRAL")
        retry.text = R.string.dialog_retry.toString()
        buttons.add(retry.build())
        val message = WMCDialog(
            "com.lanretix.android.cmail.SPLASH_COMLIB_STATE_CHANGED_TEMPORARY_DISABLE",
            true, false, false,
            R.string.dialog_error.toString(),
            R.string.error_code_not_initialized.toString(),
            false,
            buttons, chatOptions,
            p, r,
            null, null
        )
        // No check button is offered here, so nothing is read from BOTTOM_IS_CHECKED for this id.
        WmcDialogHelper.showDialog(this, message)
    }

    final override fun onResume() {
        super.onResume()
        (ProvisioningManager.getInstance() as ProvisioningManagerImpl).addListener(this)
        DeviceUtils.subscribeConnectivityEvents(this)
        // Replays the current state because dialogs were dismissed in onPause and no change event
        // may follow; the dialog or redirect is rebuilt on each resume.
        onProvisioningStateChanged((ProvisioningManager.getInstance() as ProvisioningManagerImpl).state)
    }

    final override fun onPause() {
        (ProvisioningManager.getInstance() as ProvisioningManagerImpl).listenerList.remove(this)
        DeviceUtils.unsubscribeConnectivityEvents(this)
        // Closes the dialogs for the seven listed ids; the next onResume shows whichever one the
        // replayed state still calls for.
        WmcDialogHelper.dismissDialog(
            this,
            "com.lanretix.android.cmail.SPLASH_COMLIB_STATE_CHANGED",
            "com.lanretix.android.cmail.SPLASH_COMLIB_STATE_CHANGED_SERVER_UNAVAILABLE",
            "com.lanretix.android.cmail.SPLASH_COMLIB_STATE_CHANGED_TEMPORARY_DISABLE",
            "com.lanretix.android.cmail.SPLASH_COMLIB_STATE_CHANGED_SERVER_PERMANENTLY_DISABLED",
            "com.lanretix.android.cmail.PROVISIONING_SERVICE_AUTH",
            "com.lanretix.android.cmail.SPLASH_RCS_SERVICE_WHILE_ROAMING",
            "com.lanretix.android.cmail.SPLASH_APP_NOT_ALLOWED"
        )
        // super.onPause runs last, after this class has released its listeners.
        super.onPause()
    }

    @SuppressLint("SwitchIntDef")
    final override fun onProvisioningStateChanged(@ProvisioningState state: Int) {
        // The callback may arrive on any thread, so the work is posted to the UI thread with this
        // activity, the state and 2. runOnUiThread runs it at once when already on that thread.
        this.runOnUiThread(
            SizeChangedRunnable(
                this,
                state,
                2
            )
        )
    }

    final override fun onConnectivityChanged(networkStateOld: Boolean, networkStateNew: Boolean) {
        // While the provisioning state is 0 or below, connectivity changes are ignored. The old
        // and new flags passed in are not used.
        if ((ProvisioningManager.getInstance() as ProvisioningManagerImpl).state <= 0) return
        // Check connectivity state
        if (PlatformService.getInstance().network().isIPNetworkConnected
            && PlatformService.getInstance().network()
                .ipNetworkType != 2
        ) {
            WmcDialogHelper.dismissDialog(
                this,
                "com.lanretix.android.cmail.PROVISIONING_SERVICE_AUTH"
            )
        }
    }

    @UiThread
    fun showAppNotAllowedDialog(@StringRes resId: Int) {
        val p = TypedBundle(Bundle())
        val r = TypedBundle(Bundle())
        val actions: MutableList<WmcDialogAction> = ArrayList()
        val chatOptions: MutableList<ChatOption> = ArrayList()

        val builder = ContentBuilder("com.calmetra.wmc.dialogs.WMCDialog.POSITIVE")
        builder.text = R.string.dialog_exit.toString()
        actions.add(
            builder.build()
        )

        val message = WMCDialog(
            "com.lanretix.android.cmail.SPLASH_APP_NOT_ALLOWED",
            true,
            false,
            false,
            R.string.app_name.toString(),
            resId.toString(),
            false,
            actions,
            chatOptions,
            p,
            r,
            null,
            null
        )

        WmcDialogHelper.showDialog(this, message)
    }

    fun exitApp() {
        // finishAffinity throws on a destroyed activity, so that case is only traced. The process
        // is killed either way, so nothing after a call to exitApp can be counted on.
        if (isDestroyed) {
            UiLog.trace("ActivityUtils", "finishAffinity", "activity already destroyed")
        } else {
            finishAffinity()
        }
        Process.killProcess(Process.myPid())
    }

    fun retryStartup() {
        // Rerun on background
        val task =
            WmcTask.TaskBuilder(logTag + ".doRetryAction")
        task.priority = 10
        task.duplicatedPolicy = 1
        task.runnable = RetryRunnable(
            1
        )
        SettingAction.submitTask(task)
    }

    /**
     * The splash screen's part of a provisioning state (SizeChangedRunnable kind 2, on the UI
     * thread). The error states the provisioning manager sends to this screen (15, 17 to 23, 26)
     * are shown as the splash dialogs whose answers processOnDialogResult handles; every other
     * state goes through the provisioning redirect, which opens the screen the state asks for.
     */
    @UiThread
    fun handleProvisioningState(@ProvisioningState state: Int) {
        UiLog.debug(logTag, "handleProvisioningState", "state=" + ProvisioningManagerImpl.stateName(state))
        // A state can arrive after the activity has finished or been destroyed. In that case
        // nothing is shown and no redirect is made, and the next onResume replays the state.
        if (!FragmentUtils.isActivityAlive(this)) {
            UiLog.warn(logTag, "handleProvisioningState", "Invalid activity state")
            return
        }
        // Button order differs per state. For 15 and 23, POSITIVE is SMS mode or Exit and NEUTRAL
        // is Retry. For 22 the two are swapped, with Retry as POSITIVE. processOnDialogResult
        // mirrors each layout for its dialog id.
        when (state) {
            // ERROR_GENERIC, ERROR_DISABLED_OTP_CONFIG
            15, 23 -> showSplashDialog(
                "com.lanretix.android.cmail.SPLASH_COMLIB_STATE_CHANGED",
                R.string.dialog_error, R.string.error_code_error,
                smsModeOrExitText(MsisdnPolicy.canUseSmsMode()), R.string.dialog_retry, false
            )
            // ERROR_DISABLED_NETWORK_TYPE: the Wi-Fi warning, which can be turned off for good
            17 -> showSplashDialog(
                "com.lanretix.android.cmail.PROVISIONING_SERVICE_AUTH",
                R.string.dialog_error, R.string.error_code_text_service_authentication,
                R.string.splash_dialog_wifi_settings, smsModeOrExitText(ServiceFeatures.isSmsOverIpEnabled()), true
            )
            // ERROR_DISABLED_PERMANENTLY
            18 -> showSplashDialog(
                "com.lanretix.android.cmail.SPLASH_COMLIB_STATE_CHANGED_SERVER_PERMANENTLY_DISABLED",
                R.string.app_name, R.string.splash_service_disabled_message,
                R.string.dialog_exit, 0, false
            )
            // ERROR_DISABLED_ROAMING
            19 -> showSplashDialog(
                "com.lanretix.android.cmail.SPLASH_RCS_SERVICE_WHILE_ROAMING",
                R.string.rcs_service_while_roaming_confirmation_dialog_title, R.string.rcs_service_while_roaming_rollout_message,
                R.string.dialog_exit, R.string.splash_dialog_wifi_settings, false
            )
            // ERROR_DISABLED_TEMPORARILY
            20 -> showInitErrorDialog()
            // ERROR_NOT_WHITELISTED
            21 -> showAppNotAllowedDialog(R.string.rollout_sim_card_not_whitelisted)
            // ERROR_SERVER_UNAVAILABLE
            22 -> showSplashDialog(
                "com.lanretix.android.cmail.SPLASH_COMLIB_STATE_CHANGED_SERVER_UNAVAILABLE",
                R.string.dialog_error, R.string.splash_server_unavailable_message,
                R.string.dialog_retry, smsModeOrExitText(MsisdnPolicy.canUseSmsMode()), false
            )
            // ERROR_INDUCE_APP_REPLACEMENT
            26 -> showInduceAppReplaceDialog()
            else -> {
                val provisioningManager = ProvisioningManager.getInstance() as ProvisioningManagerImpl
                // The current activity is set before the redirect so the manager knows which
                // activity it is leaving.
                provisioningManager.currentActivity = this
                provisioningManager.redirectActivity(this)
            }
        }
    }

    /**
     * The fallback button's text: SMS mode where the screen's result handler switches to it,
     * exit otherwise.
     */
    @StringRes
    fun smsModeOrExitText(smsModeAvailable: Boolean): Int =
        if (smsModeAvailable) R.string.splash_dialog_use_sms else R.string.dialog_exit

    /**
     * Shows one splash dialog with a POSITIVE and, when neutralText is not 0, a NEUTRAL button;
     * with dontShowAgain the "don't ask again" checkbox is added below the message.
     */
    @UiThread
    fun showSplashDialog(
        dialogId: String,
        @StringRes titleRes: Int,
        @StringRes messageRes: Int,
        @StringRes positiveText: Int,
        @StringRes neutralText: Int,
        dontShowAgain: Boolean
    ) {
        // Both bundles start empty; nothing is put in them for these dialogs.
        val p = TypedBundle(Bundle())
        val r = TypedBundle(Bundle())
        val buttons: MutableList<WmcDialogAction> = ArrayList()
        val chatOptions: MutableList<ChatOption> = ArrayList()
        val positive = ContentBuilder("com.calmetra.wmc.dialogs.WMCDialog.POSITIVE")
        positive.text = positiveText.toString()
        buttons.add(positive.build())
        // 0 is the "no button" marker. With neutralText 0 only POSITIVE is added, so a NEUTRAL
        // answer cannot come back for that dialog.
        if (neutralText != 0) {
            val neutral = ContentBuilder("com.calmetra.wmc.dialogs.WMCDialog.NEUTRAL")
            neutral.text = neutralText.toString()
            buttons.add(neutral.build())
        }
        val message = WMCDialog(
            dialogId,
            true, false, false,
            titleRes.toString(),
            messageRes.toString(),
            false,
            buttons, chatOptions,
            p, r,
            null, null
        )
        // Only state 17 passes true. The box's state comes back in the result under
        // BOTTOM_IS_CHECKED, and the PROVISIONING_SERVICE_AUTH handler reads it.
        if (dontShowAgain) {
            val checkboxOption = CheckboxOption()
            checkboxOption.text = R.string.chat_dialog_not_ask_again.toString()
            message.setBottomViewType(checkboxOption)
        }
        WmcDialogHelper.showDialog(this, message)
    }

    /**
     * Offers the carrier's own messaging app (POSITIVE opens the url carried in the result) or SMS
     * mode (NEGATIVE). Without a url to offer, the choice is recorded as NONE and the redirect
     * goes on.
     */
    @UiThread
    fun showInduceAppReplaceDialog() {
        val url = InduceAppReplaceUtils.induceAppUrl
        // With no url no dialog is shown; NONE is recorded straight away so the flow waiting on
        // the choice is not left open.
        if (url.isEmpty()) {
            InduceAppReplaceUtils.setInduceAppReplaceDialogResult(this, "NONE")
            return
        }
        val p = TypedBundle(Bundle())
        val r = TypedBundle(Bundle())
        // The url travels in the dialog's first bundle under the URL key; the POSITIVE handler
        // reads the same key back from the result.
        p.putSerializable("com.lanretix.android.cmail.URL", url)
        val buttons: MutableList<WmcDialogAction> = ArrayList()
        val chatOptions: MutableList<ChatOption> = ArrayList()
        val replace = ContentBuilder("com.calmetra.wmc.dialogs.WMCDialog.POSITIVE")
        replace.text = R.string.dialog_ok.toString()
        buttons.add(replace.build())
        // SMS mode is the NEGATIVE button here, not NEUTRAL, and processOnDialogResult matches
        // NEGATIVE for this id.
        val smsMode = ContentBuilder("com.calmetra.wmc.dialogs.WMCDialog.NEGATIVE")
        smsMode.text = R.string.splash_dialog_use_sms.toString()
        buttons.add(smsMode.build())
        val message = WMCDialog(
            "com.lanretix.android.cmail.INDUCE_APP_REPLACEMENT",
            true, false, false,
            R.string.app_name.toString(),
            R.string.splash_induce_app_replacement_message.toString(),
            false,
            buttons, chatOptions,
            p, r,
            null, null
        )
        WmcDialogHelper.showDialog(this, message)
    }

    /**
     * Returns true once an answer is handled. Any action or event not matched below falls through
     * to super, for example NEGATIVE on the server-unavailable dialog.
     */
    final override fun processOnDialogResult(action: String, eventName: String, result: TypedBundle): Boolean {
        when (action) {
            "com.lanretix.android.cmail.SPLASH_RCS_SERVICE_WHILE_ROAMING" -> {
                if ("com.calmetra.wmc.dialogs.WMCDialog.POSITIVE" == eventName) {
                    exitApp()
                    return true
                } else if ("com.calmetra.wmc.dialogs.WMCDialog.NEUTRAL" == eventName) {
                    TypingNotificationHelper.getSharedInstance()
                    val intent = IntentCreator.createWifiPickerIntent()
                    // When no app can take the Wi-Fi picker intent, it is logged and a short
                    // Snackbar is shown on the content view; the dialog still counts as handled.
                    if (!AppUtils.safeStartActivity(this, intent)) {
                        LogHelper.warn(
                            intent,
                            "No application to handle intent. ",
                            logTag,
                            "processOnDialogResult"
                        )
                        Snackbar.make(
                            findViewById<View>(android.R.id.content)!!,
                            R.string.action_cant_be_started,
                            Snackbar.LENGTH_SHORT
                        ).show()
                    }
                    return true
                }
            }

            "com.lanretix.android.cmail.SPLASH_APP_NOT_ALLOWED" -> if ("com.calmetra.wmc.dialogs.WMCDialog.POSITIVE" == eventName) {
                exitApp()
                return true
            }

            "com.lanretix.android.cmail.PROVISIONING_SERVICE_AUTH" -> {
                // POSITIVE opens the Wi-Fi picker whether or not the start succeeds. The "don't
                // ask again" choice is then saved if the box was ticked.
                if ("com.calmetra.wmc.dialogs.WMCDialog.POSITIVE" == eventName) {
                    TypingNotificationHelper.getSharedInstance()
                    val intent = IntentCreator.createWifiPickerIntent()
                    if (!AppUtils.safeStartActivity(this, intent)) {
                        LogHelper.warn(
                            intent,
                            "No application to handle intent. ",
                            logTag,
                            "processOnDialogResult"
                        )
                        Snackbar.make(
                            findViewById<View>(android.R.id.content)!!,
                            R.string.action_cant_be_started,
                            Snackbar.LENGTH_SHORT
                        ).show()
                    }
                    // The key is checked before the cast, so a result without the check-box entry
                    // simply skips saving the choice.
                    if (result.containsKey("com.calmetra.wmc.dialogs.WMCDialog.BOTTOM_IS_CHECKED")
                        && result.getSerializable("com.calmetra.wmc.dialogs.WMCDialog.BOTTOM_IS_CHECKED") as Boolean
                    ) {
                        // Saves the choice in preferences obtained through getInstance(true), then
                        // tells user-input listeners that the Wi-Fi dialog was answered.
                        PreferencesManager.getInstance(true)
                            .putBoolean("disable_wifi_dont_show_again", true)
                        UserInputImpl.notifyListeners(
                            UserInputEvent.DISABLE_WIFI_DIALOG_SHOWN
                        )
                    }
                    return true
                } else if ("com.calmetra.wmc.dialogs.WMCDialog.NEUTRAL" == eventName) {
                    // Matches the button text from smsModeOrExitText(isSmsOverIpEnabled()). With
                    // SMS over IP, the Wi-Fi warning is skipped and listeners are told; otherwise
                    // the button read Exit and the app exits.
                    if (ServiceFeatures.isSmsOverIpEnabled()) {
                        MsisdnPolicy.skipWifiWarning = true
                        if (result.getSerializable("com.calmetra.wmc.dialogs.WMCDialog.BOTTOM_IS_CHECKED") as Boolean) {
                            PreferencesManager.getInstance(true)
                                .putBoolean("disable_wifi_dont_show_again", true)
                        }
                        UserInputImpl.notifyListeners(
                            UserInputEvent.DISABLE_WIFI_DIALOG_SHOWN
                        )
                    } else {
                        exitApp()
                    }
                    return true
                }
            }

            "com.lanretix.android.cmail.SPLASH_COMLIB_STATE_CHANGED_TEMPORARY_DISABLE" -> {
                if ("com.calmetra.wmc.dialogs.WMCDialog.POSITIVE" == eventName) {
                    exitApp()
                    return true
                } else if ("com.calmetra.wmc.dialogs.WMCDialog.NEUTRAL" == eventName) {
                    retryStartup()
                    return true
                }
            }

            "com.lanretix.android.cmail.SPLASH_COMLIB_STATE_CHANGED_SERVER_PERMANENTLY_DISABLED" -> if ("com.calmetra.wmc.dialogs.WMCDialog.POSITIVE" == eventName) {
                exitApp()
                return true
            }

            "com.lanretix.android.cmail.SPLASH_COMLIB_STATE_CHANGED" -> {
                if ("com.calmetra.wmc.dialogs.WMCDialog.POSITIVE" == eventName) {
                    // The button read SMS mode when canUseSmsMode was true, so turning the master
                    // switch off takes that path; otherwise it read Exit. The condition is
                    // evaluated again when the answer arrives.
                    if (MsisdnPolicy.canUseSmsMode()) (ControlManager.getInstance() as ControlManagerImpl).setMasterSwitch(
                        false
                    ) else exitApp()
                    return true
                } else if ("com.calmetra.wmc.dialogs.WMCDialog.NEUTRAL" == eventName) {
                    retryStartup()
                    return true
                }
            }

            "com.lanretix.android.cmail.SPLASH_COMLIB_STATE_CHANGED_SERVER_UNAVAILABLE" -> {
                // Mirrors state 22's swapped layout: POSITIVE retries, and NEUTRAL is the SMS mode
                // or Exit fallback.
                if ("com.calmetra.wmc.dialogs.WMCDialog.POSITIVE" == eventName) {
                    retryStartup()
                    return true
                } else if ("com.calmetra.wmc.dialogs.WMCDialog.NEUTRAL" == eventName) {
                    if (MsisdnPolicy.canUseSmsMode()) (ControlManager.getInstance() as ControlManagerImpl).setMasterSwitch(
                        false
                    ) else exitApp()
                    return true
                }
            }

            "com.lanretix.android.cmail.INDUCE_APP_REPLACEMENT" -> {
                if ("com.calmetra.wmc.dialogs.WMCDialog.POSITIVE" == eventName) {
                    val url = result.getSerializable("com.lanretix.android.cmail.URL") as String
                    // Starts as ERROR_URL and keeps that value when the url is empty or no Uri is
                    // obtained. It becomes ERROR_INTENT when no app takes the view intent, and
                    // REPLACE when the start succeeds.
                    var alternativeChannel = "ERROR_URL"
                    if (url.isEmpty()) {
                        UiLog.debug(
                            "InduceAppReplaceUtils",
                            "induceAppReplacement",
                            "Invalid url!"
                        )
                    } else {
                        val uri: Uri? = Uri.parse(url)
                        if (uri == null) {
                            UiLog.debug(
                                "InduceAppReplaceUtils", "induceAppReplacement",
                                "Invalid url uri! url=$url"
                            )
                        } else {
                            TypingNotificationHelper.getSharedInstance()
                            val intent = IntentCreator.createViewIntent(uri)
                            if (!AppUtils.safeStartActivity(this, intent)) {
                                LogHelper.warn(
                                    intent,
                                    "No application to handle intent. ",
                                    "InduceAppReplaceUtils", "induceAppReplacement"
                                )
                                // A Toast is used here, not the Snackbar used by the Wi-Fi
                                // branches.
                                Toast.makeText(
                                    this,
                                    R.string.action_cant_be_started,
                                    Toast.LENGTH_SHORT
                                )
                                    .show()
                                alternativeChannel = "ERROR_INTENT"
                            } else {
                                alternativeChannel = "REPLACE"
                            }
                        }
                    }
                    // Every POSITIVE path records exactly one of ERROR_URL, ERROR_INTENT or
                    // REPLACE before returning.
                    InduceAppReplaceUtils.setInduceAppReplaceDialogResult(this, alternativeChannel)
                    return true
                } else if ("com.calmetra.wmc.dialogs.WMCDialog.NEGATIVE" == eventName) {
                    // Choosing SMS mode records SMS_MODE; unlike POSITIVE, nothing is opened.
                    InduceAppReplaceUtils.setInduceAppReplaceDialogResult(
                        this,
                        "SMS_MODE"
                    )
                    return true
                }
            }
        }
        // Unmatched answers, including unmatched button events on known ids, are left to the base
        // class.
        return super.processOnDialogResult(action, eventName, result)
    }
}
