/*
 * Turns the integer result of a dial attempt into user feedback and follow-up actions, and picks
 * the UI handler for a given call. startCall and startCallFromParams dial through CallsManager and
 * pass the result to handleStartCallResult. That method maps each code to one of 0, 1, 2 or 10,
 * after showing a toast, launching an activity, or showing a dialog when isUiAvailable finds a
 * live fragment or activity and a notification otherwise. Dialogs store the result and params in
 * their extras; when the user answers, resumeStartCallDialog reads them back and goes through
 * handleCallStartFallback, which may dial again and feed the outcome back into
 * handleStartCallResult. Notification buttons come from addAction, and its dismiss and continue
 * buttons broadcast the same result and params to NotificationBroadcastReceiver.
 */
package unnamed

import android.app.PendingIntent
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.text.TextUtils
import androidx.annotation.StringRes
import com.lanretix.android.cmail.BaseActivity
import com.lanretix.android.cmail.R
import com.lanretix.android.cmail.calls.CallsManager
import com.lanretix.android.cmail.control.ControlManager
import com.lanretix.android.cmail.notifications.NotificationBroadcastReceiver
import com.lanretix.android.cmail.notifications.NotificationChannelUtils
import com.lanretix.android.cmail.notifications.AppNotificationManager
import com.dortatra.wcl.COMLibApp
import com.dortatra.wcl.CallDefinitions

/**
 * A Kotlin object has one instance, and its init block runs once when the object is first used, so
 * handlers is already filled before any of these methods reads it.
 */
object ActionRouter {
    /**
     * Exposed to Java as a plain static mutable field, so other code can append to it. Anything
     * appended is searched after the two entries added in init, so it only gets calls that neither
     * built-in handler accepts.
     */
    @JvmField
    val handlers = ArrayList<CallUiHandler>()

    /**
     * findHandler returns the first handler whose canHandle matches: CS calls (WmcCsCall) and IP
     * calls (IpCall), the call kinds this app creates.
     */
    init {
        // Order matters: first match wins.
        handlers.add(CsCallUiHelper())
        // Checked second, so a call that both handlers accept goes to CsCallUiHelper.
        handlers.add(IpCallUiHandler())
    }

    /**
     * Adds action buttons that match a start-call result to a notification. handleStartCallResult
     * calls it on its notification path with the same code that chose the notification. For
     * example, code 5 builds the VoIP notification but gets no buttons here, while 11 and 26 get
     * Dismiss plus a Call button. A code that no branch lists, such as 15, reports an assertion
     * exception instead of throwing, and the notification is still posted without buttons.
     */
    @JvmStatic
    fun addAction(result: Int, notification: BaseNotification, params: StartCallParams) {
        when (result) {
            // These codes only log, so the notification keeps no action buttons.
            0, 1, 2, 3, 4, 5, 8, 10, 13, 18, 20, 22, 23, 24, 25 -> {
                LogHelper.debug(result, "Invalid call start result=", "UiHelper", "addAction")
            }
            // Codes 6 and 7 get a single button that opens the system app-details settings page
            // for this package.
            6, 7 -> {
                TypingNotificationHelper.getSharedInstance()

                val context = COMLibApp.getContext()
                // ACTION_APPLICATION_DETAILS_SETTINGS picks the app from a "package:" URI built
                // with Uri.fromParts. FLAG_ACTIVITY_NEW_TASK is needed because the activity starts
                // from a notification and not from a running activity.
                val intent = Intent(
                    Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null)
                ).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                val pendingIntentFlags = FragmentUtils.getPendingIntentFlags(PendingIntent.FLAG_UPDATE_CURRENT, false)
                // The request code is the current time truncated to Int, so pending intents built
                // in different milliseconds get different request codes.
                val pendingIntent = PendingIntent.getActivity(
                    COMLibApp.getContext(), System.currentTimeMillis().toInt(), intent, pendingIntentFlags
                )
                val iconId = AttributeManager.INSTANCE.getResourceId(R.attr.notificationAcceptIcon)
                notification.addAction(COMLibApp.getContext().getString(R.string.dialog_settings), pendingIntent, iconId)
            }
            // Codes 9 and 12 get only a Dismiss button and no way to continue the call.
            9, 12 -> {
                addDismissAction(result, notification, params)
            }
            // Dismiss first, then a continue button labelled with the cs_call string. Both
            // broadcasts carry this result code and the params.
            11, 26 -> {
                addContinueAction(notification, R.string.cs_call, result, params)
            }
            // A blocked number gets Dismiss plus a continue button labelled with the unblock
            // string.
            14 -> {
                addContinueAction(notification, R.string.contacts_dialog_unblock, result, params)
            }
            // Codes 16 and 17 get Dismiss plus a continue button labelled with the proceed string.
            16, 17 -> {
                addContinueAction(notification, R.string.acs_activation_login_proceed, result, params)
            }
            // Code 19 gets one button that opens the intent from createAirplaneModeIntent. It is
            // an activity PendingIntent, not a broadcast, so NotificationBroadcastReceiver never
            // sees this button.
            19 -> {
                TypingNotificationHelper.getSharedInstance()

                val intent = IntentCreator.createAirplaneModeIntent()
                val pendingIntentFlags = FragmentUtils.getPendingIntentFlags(PendingIntent.FLAG_UPDATE_CURRENT, false)
                val pendingIntent = PendingIntent.getActivity(
                    COMLibApp.getContext(), System.currentTimeMillis().toInt(), intent, pendingIntentFlags
                )
                val iconId = AttributeManager.INSTANCE.getResourceId(R.attr.notificationAcceptIcon)
                notification.addAction(COMLibApp.getContext().getString(R.string.dialog_disable), pendingIntent, iconId)
            }
            // Code 21 gets Dismiss plus a continue button labelled with the generic continue
            // string.
            21 -> {
                addContinueAction(notification, R.string.dialog_continue, result, params)
            }
            else -> {
                // Codes not listed above, such as 15, are reported without throwing, so the caller
                // still posts the notification.
                UiLog.reportAssertException(IllegalArgumentException(StringFormatter.format(result, "Unsupported CallStartResult value: ")))
            }
        }
    }

    /**
     * Adds a Dismiss button that broadcasts action "notification_start_call_dismiss" to
     * NotificationBroadcastReceiver, with the result code and params as extras. Android matches
     * pending intents by action, data, type, component and categories plus request code, but not
     * by extras. Setting the type to the peers' string therefore keeps the pending intents for
     * different peer sets apart, and FLAG_UPDATE_CURRENT cannot overwrite one peer set's params
     * with another's.
     */
    @JvmStatic
    fun addDismissAction(result: Int, notification: BaseNotification, params: StartCallParams) {
        // Add dismiss action
        var intent = Intent(COMLibApp.getContext(), NotificationBroadcastReceiver::class.java).setAction(
            "notification_start_call_dismiss"
        ).setType(params.peers.toString()).putExtra(
            "notification_start_call_result", result
        ).putExtra("notification_start_call_params", params)
        // The flags are derived by the helper from FLAG_UPDATE_CURRENT, so a matching existing
        // pending intent takes the new extras.
        var pendingIntentFlags = FragmentUtils.getPendingIntentFlags(PendingIntent.FLAG_UPDATE_CURRENT, false)
        var pendingIntent = PendingIntent.getBroadcast(
            COMLibApp.getContext(), System.currentTimeMillis().toInt(), intent, pendingIntentFlags
        )
        var iconId = AttributeManager.INSTANCE.getResourceId(R.attr.endCallNotificationIcon)
        notification.addAction(COMLibApp.getContext().getString(R.string.dialog_dismiss), pendingIntent, iconId)
    }

    /**
     * Always adds Dismiss first, so the continue button follows it in the notification. The
     * continue button broadcasts action "notification_start_call_continue" with the same result,
     * params and type. Both pending intents can get the same millisecond request code, but their
     * actions differ, so Android keeps them as two separate intents.
     */
    @JvmStatic
    fun addContinueAction(notification: BaseNotification, @StringRes stringId: Int, result: Int, params: StartCallParams) {
        // Add dismiss action
        addDismissAction(result, notification, params)

        // Add continue action
        val intent = Intent(
            COMLibApp.getContext(), NotificationBroadcastReceiver::class.java
        ).setAction("notification_start_call_continue")
            .setType(params.peers.toString())
            .putExtra("notification_start_call_result", result)
            .putExtra("notification_start_call_params", params)
        val pendingIntentFlags = FragmentUtils.getPendingIntentFlags(
            PendingIntent.FLAG_UPDATE_CURRENT, false
        )
        // The request code is again time-based and truncated to Int, just as in addDismissAction.
        val pendingIntent = PendingIntent.getBroadcast(
            COMLibApp.getContext(), System.currentTimeMillis().toInt(), intent, pendingIntentFlags
        )
        val iconId = AttributeManager.INSTANCE.getResourceId(R.attr.notificationAcceptIcon)
        notification.addAction(COMLibApp.getContext().getString(stringId), pendingIntent, iconId)
    }

    /**
     * Gets the display name from whichever handler findHandler picks. It throws
     * UnsupportedOperationException when no handler accepts the call.
     */
    @JvmStatic
    fun describeCall(call: Call2) : CharSequence {
        return findHandler(call).getCallName(call)
    }

    /**
     * The UI handler of the given call, for callers that act on the call's own kind of UI (the
     * same lookup as [findHandler]).
     */
    @JvmStatic
    fun forCall(call: Call2): CallUiHandler {
        return findHandler(call)
    }

    /**
     * Scans handlers in list order and returns the first one whose canHandle is true. It never
     * returns null, and it throws when the list has no match.
     */
    @JvmStatic
    fun findHandler(call: Call2): CallUiHandler {
        for (handler in handlers) {
            if (handler.canHandle(call)) {
                return handler
            }
        }
        // The message embeds the call's toString, to help identify which call had no handler.
        throw UnsupportedOperationException("No handler found for handling call=$call")
    }

    /**
     * Dials the same peers again as a voice-only call. The fields are copied into a fresh
     * StartCallParams, so the caller's object is left unchanged. handleStartCallResult and
     * handleCallStartFallback use this path for codes 16 and 17.
     */
    @JvmStatic
    fun startCall(uiContext: ConversationView?, params: StartCallParams): Int {
        // Same params, as a voice-only call
        val peers = params.peers
        val remoteNumber = params.remoteNumber
        val tech = params.tech
        // Replaces whatever call type the caller asked for, so the retry is always voice only.
        val callType: CallDefinitions.CallType? = CallDefinitions.CallType.CALLTYPE_VOICE_ONLY
        val useActionCall = params.useActionCall
        val lineIdentity = params.lineIdentity
        val subject = params.subject
        val useEnrichCall = params.useEnrichCall
        val showWarningDialogs = params.showWarningDialogs

        // Peers that are null or empty, or a tech of 0, throw IllegalArgumentException before
        // anything is dialled. For example, one peer with tech 0 is rejected.
        if (ListUtils2.isNullOrEmpty(peers) || tech == 0 || callType == null) {
            throw IllegalArgumentException("invalid params mPeers=$peers callType=$callType")
        }

        val _params = StartCallParams()
        _params.peers = peers
        _params.tech = tech
        _params.callType = callType
        _params.subject = subject
        _params.useEnrichCall = useEnrichCall
        _params.showWarningDialogs = showWarningDialogs
        _params.remoteNumber = remoteNumber
        _params.useActionCall = useActionCall
        // The copy carries an empty phone account id rather than the caller's.
        _params.phoneAccountId = ""
        _params.lineIdentity = lineIdentity

        // The cast throws ClassCastException if the CallsManager instance does not implement
        // DialAction.
        val startCallResult =
            (CallsManager.getInstance() as DialAction).dial(_params)
        // The result is handled with the original params, not the voice-only copy. Any dialog or
        // notification shown for it therefore stores, and later resumes with, the caller's call
        // type and account id.
        return handleStartCallResult(uiContext, startCallResult, params)
    }

    /**
     * Continues a start-call flow after the user answers one of the dialogs built in
     * handleStartCallResult. The dialog id chooses between re-dialling through
     * handleCallStartFallback, ending with 1, or returning 10 for ids it does not know.
     */
    @JvmStatic
    fun resumeStartCallDialog(uiContext: ConversationView, dialogId: String, buttonId: String, extras: TypedBundle) : Int {
        // Reads back the code that handleStartCallResult stored with putSerializable. The non-null
        // casts throw when a key is missing.
        val result = extras.getSerializable("com.lanretix.android.cmail.START_CALL_RESULT") as Int
        val params = extras.getParcelable("com.lanretix.android.cmail.START_CALL_PARAMS") as StartCallParams

        when (dialogId) {
            "com.lanretix.android.cmail.CALLS_CHOOSE_A_PHONE_ACCOUNT" -> {
                // While this stays false, handleCallStartFallback dials nothing and returns 1.
                var fallback = false

                // Every option in the phone-account dialog (result 22) carries this key. Extras
                // without it mean the user picked no account.
                val hasPhoneAccountId = extras.containsKey("com.lanretix.android.cmail.CALL_PHONE_ACCOUNT_ID")
                if (hasPhoneAccountId) {
                    // params is changed in place. For result 22 the fallback then dials this same
                    // object through startCallFromParams, so the chosen account is used.
                    params.phoneAccountId =
                        extras.getSerializable("com.lanretix.android.cmail.CALL_PHONE_ACCOUNT_ID") as String?
                    fallback = true
                }

                return handleCallStartFallback(uiContext, result, fallback, params)
            }
            "com.lanretix.android.cmail.CALLS_MAXIMUM_CALLS_REACHED",
            "com.lanretix.android.cmail.CALLS_WEAK_DATA_CONNECTION" -> {
                // Handled below
            }
            "com.lanretix.android.cmail.CALLS_AIRPLANE_MODE",
            "com.lanretix.android.cmail.CALLS_VOIP_UNAVAILABLE",
            "com.lanretix.android.cmail.CALLS_CAMERA_UNAVAILABLE_CALL" -> {
                // Only the POSITIVE button re-dials. For example, the Call button of the VoIP
                // dialog with result 11 dials again with tech 2, while Dismiss (NEGATIVE) ends
                // with 1.
                return handleCallStartFallback(uiContext, result, "com.calmetra.wmc.dialogs.WMCDialog.POSITIVE" == buttonId, params)
            }
            else -> {
                // Other ids return 10 without looking at the stored result. This includes the
                // blocked-participant and default-dialer dialogs built in handleStartCallResult.
                UiLog.warn("UiHelper", "handleResumeStartCallDialog", "Unsupported dialog code=$dialogId")
                return 10
            }
        }

        // Passing 1 hits the final-results branch at once, so the maximum-calls and weak-data
        // dialogs end with 1 and nothing is dialled.
        return handleStartCallResult(uiContext, 1, params)
    }

    /**
     * Maps a dial result to 0, 1, 2 or 10, with the UI side effect each code needs. uiContext
     * decides between a dialog and a muted notification. Each branch of the inner when yields the
     * next code, and the loop then returns it. For example, 13 shows a toast, becomes 1, and the
     * next pass returns 1. Codes outside the handled ranges, such as 15 or 27, are reported and
     * returned unchanged, so callers can get codes other than the four final ones.
     */
    @JvmStatic
    fun handleStartCallResult(uiContext: ConversationView?, startCallResult: Int, params: StartCallParams) : Int {
        var newStartCallResult = startCallResult

        // Two passes are enough: the first runs a branch, and every branch yields 0, 1, 2 or 10 or
        // the result of a nested call that is already handled, which the second pass returns.
        while (true) {
            when (newStartCallResult) {
                // Final results
                0, 1, 2, 10 -> return newStartCallResult

                in 3..9, in 11..14, in 16..26 -> {
                    // Every notification posted by this method is muted.
                    val notificationSound = BaseNotification.NotificationSound.MUTE
                    // Set by branches that cancel the start, such as 18, and triggers the
                    // enriched-call cleanup after the inner when.
                    var cancelResult = false

                    newStartCallResult = when (newStartCallResult) {
                        0 -> {
                            UiLog.warn("UiHelper", "startCallResultAction", "handleStartCallResultActionUI. not handled here")
                            0
                        }
                        1 -> {
                            cancelResult = true
                            1
                        }
                        2 -> 2
                        // Codes 3 and 24 only log a warning and end with 0.
                        3, 24 -> {
                            LogHelper.warn(newStartCallResult, "handleStartCallResultActionUI. invalid result=", "UiHelper", "startCallResultAction")
                            0
                        }
                        // Code 4 opens the enriched-call screen for the first peer and ends with
                        // 0, with no dialog or notification.
                        4 -> {
                            // Only the first peer is used. The iterator throws on an empty set,
                            // and the cast throws if that element is not a Peer.
                            val callUri = PeerUtils.toUri(params.peers.iterator().next() as Peer, false)
                            val callType = params.callType
                            val remoteNumber = params.remoteNumber

                            LogHelper.debug(
                                remoteNumber,
                                StringBuilder("callUri=").append(callUri).append(" calltype=").append(callType)
                                    .append(" startPoint="), "UiHelper", "handleEnrichCallScreen"
                            )
                            // Start enrich calling popup
                            val context = COMLibApp.getContext()
                            TypingNotificationHelper.getSharedInstance()
                            // FLAG_ACTIVITY_NEW_TASK is required because startActivity is called
                            // on the application context rather than an Activity. Without it
                            // Android throws at launch.
                            val intent = IntentCreator.createEnrichedCallIntent(
                                context,
                                callUri,
                                callType,
                                remoteNumber,
                                params.tech
                            ).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            context.startActivity(intent)
                            0
                        }
                        // Codes 5, 11 and 26 tell the user the call could not be placed. When the
                        // app flag is on, they also offer a Call button that resumes through the
                        // fallback with tech 2.
                        5, 11, 26 -> {
                            val shouldShowCallButton = ServiceFeatures.isAppFlagEnabled()

                            // The title depends on the call type. For example, a video call gets
                            // the video-call title, and any other type gets the generic
                            // call-unable title.
                            val dialogTitle = if (CallActionHelper.isVideoCall(params.callType))
                                R.string.dialog_title_video_call else R.string.dialog_title_call_unable

                            // With the flag on, the message follows the control manager state,
                            // checked in order: not initialized gives the service-disabled text,
                            // not registered gives the unregistered text, otherwise the generic
                            // error. With the flag off, the tablet error text is used.
                            val dialogText = if (shouldShowCallButton) {
                                val controlManager = ControlManager.getInstance() as ControlManagerImpl
                                if (!controlManager.isComLibInitialized) {
                                    R.string.dialog_message_call_unable_service_disabled_sugest_native_call
                                } else if (!controlManager.isRegistered()) {
                                    R.string.dialog_message_call_unable_unregistered_sugest_native_call
                                } else {
                                    R.string.dialer_dialog_call_error
                                }
                            }
                            else {
                                R.string.dialer_dialog_call_error_tablet
                            }

                            // When no live fragment or activity is available, including when
                            // uiContext is null, a notification is posted instead of the dialog.
                            if (isUiAvailable(uiContext)) {
                                UiLog.debug("UiHelper",  "showNotConnectedDialog", "params=$params")

                                val bundle = Bundle()
                                val extras = TypedBundle(bundle)
                                // resumeStartCallDialog reads these two keys back, so the answer
                                // can continue with the same code and params.
                                extras.putSerializable("com.lanretix.android.cmail.START_CALL_RESULT", newStartCallResult)
                                extras.putParcelable("com.lanretix.android.cmail.START_CALL_PARAMS", params)

                                val dialogButtons: ArrayList<WmcDialogAction> = ArrayList()
                                val dialogChoiceList: ArrayList<ChatOption> = ArrayList()

                                // Button dismiss
                                ContentBuilder("com.calmetra.wmc.dialogs.WMCDialog.NEGATIVE").also { builder ->
                                    builder.text = R.string.dialog_dismiss.toString()
                                    builder.extras = extras
                                }.build().also { action -> dialogButtons.add(action) }

                                // The Call button is added only when the flag is on. Pressing it
                                // gives POSITIVE, which makes resumeStartCallDialog call the
                                // fallback.
                                if (shouldShowCallButton) {
                                    // Button Call
                                    ContentBuilder("com.calmetra.wmc.dialogs.WMCDialog.POSITIVE").also { builder ->
                                        builder.text = R.string.cs_call.toString()
                                        builder.extras = extras
                                    }.build().also { action -> dialogButtons.add(action) }
                                }

                                // resumeStartCallDialog matches this id for all three codes.
                                val dialog = WMCDialog(
                                    "com.lanretix.android.cmail.CALLS_VOIP_UNAVAILABLE", true, true, false, dialogTitle.toString(), dialogText.toString(), false, dialogButtons, dialogChoiceList, extras, extras, null, null
                                )

                                WmcDialogHelper.showDialog(uiContext, dialog)
                            } else {
                                UiLog.debug("UiHelper", "showNotConnectedNotification", "params=$params")

                                // The notification is built from the peers' hash code, so the same
                                // peer set always gives the same value here.
                                val notification = BaseNotification(
                                    24,
                                    params.peers.hashCode(), NotificationChannelUtils.getChannelIdForType(
                                        COMLibApp.getContext(), "CALLS_NOTIFICATION_CHANNEL"
                                    )
                                ).also {
                                    it.setTitle(
                                        COMLibApp.getContext().getString(dialogTitle)
                                    )
                                    it.setText(
                                        COMLibApp.getContext().getString(dialogText)
                                    )
                                    it.sound = notificationSound
                                    it.setSmallIconID(
                                        AttributeManager.INSTANCE.getResourceId(R.attr.applicationNotificationCallIcon)
                                    )
                                    // addAction is called with the same code, so 5 ends with no
                                    // buttons, while 11 and 26 get Dismiss and Call.
                                    addAction(newStartCallResult, it, params)
                                }
                                AppNotificationManager.getController().createNotification(notification)
                            }
                            // Returns 2 whether a dialog or a notification was shown.
                            2
                        }
                        // Codes 6 and 7 only log here and end with 1, with no toast or dialog.
                        6, 7 -> {
                            LogHelper.debug(newStartCallResult, "Missing permissions, callStartResult=", "UiHelper", "startCallResultAction")
                            1
                        }
                        // Code 8 shows a toast and ends with 1.
                        8 -> {
                            ContactUtils.showToast(R.string.call_on_call_with_contact)
                            1
                        }
                        // Code 9 has a dialog with only an OK button. Resuming that dialog always
                        // ends with 1, and the notification path gets only a Dismiss button from
                        // addAction.
                        9 -> {
                            if (isUiAvailable(uiContext)) {
                                UiLog.debug("UiHelper", "showMaximumCallsReachedDialog", "params=$params")

                                val bundle = Bundle()
                                val extras = TypedBundle(bundle)
                                extras.putSerializable("com.lanretix.android.cmail.START_CALL_RESULT", newStartCallResult)
                                extras.putParcelable("com.lanretix.android.cmail.START_CALL_PARAMS", params)

                                val dialogButtons: ArrayList<WmcDialogAction> = ArrayList()
                                val dialogChoiceList: ArrayList<ChatOption> = ArrayList()
                                val dialogTitle = R.string.setting_header_calls.toString()
                                val dialogText = R.string.voip_dialog_maxsimultaneous_reached.toString()

                                // Button OK
                                ContentBuilder("com.calmetra.wmc.dialogs.WMCDialog.POSITIVE").also { builder ->
                                    builder.text = R.string.dialog_ok.toString()
                                    builder.extras = extras
                                }.build().also { action -> dialogButtons.add(action) }

                                val dialog = WMCDialog(
                                    "com.lanretix.android.cmail.CALLS_MAXIMUM_CALLS_REACHED", true, true, false, dialogTitle, dialogText, false, dialogButtons, dialogChoiceList, extras, extras, null, null
                                )

                                WmcDialogHelper.showDialog(uiContext, dialog)
                            } else {
                                UiLog.debug("UiHelper", "showMaximumCallsReachedNotification", "params=$params")

                                val notificationIconId = AttributeManager.INSTANCE.getResourceId(R.attr.applicationNotificationCallIcon)

                                val notification = BaseNotification(
                                    24,
                                    params.peers.hashCode(), NotificationChannelUtils.getChannelIdForType(
                                        COMLibApp.getContext(), "CALLS_NOTIFICATION_CHANNEL"
                                    )
                                ).also { notification ->
                                    notification.setTitle(
                                        COMLibApp.getContext().getString(R.string.chat_more_option_start_call_from_chat)
                                    )
                                    notification.setText(
                                        COMLibApp.getContext().getString(R.string.voip_dialog_maxsimultaneous_reached)
                                    )
                                    notification.sound = notificationSound
                                    notification.setSmallIconID(notificationIconId)
                                    addAction(newStartCallResult, notification, params)
                                }
                                AppNotificationManager.getController().createNotification(notification)
                            }
                            2
                        }
                        // Code 12 has a dialog with one button that has the POSITIVE id but the
                        // Dismiss label. resumeStartCallDialog ends this dialog with 1 whichever
                        // button is pressed.
                        12 -> {
                            if (isUiAvailable(uiContext)) {
                                UiLog.debug("UiHelper", "showWeakDataConnectionDialog", "params=$params")

                                val bundle = Bundle()
                                val extras = TypedBundle(bundle)
                                extras.putSerializable("com.lanretix.android.cmail.START_CALL_RESULT", newStartCallResult)
                                extras.putParcelable("com.lanretix.android.cmail.START_CALL_PARAMS", params)

                                val dialogButtons: ArrayList<WmcDialogAction> = ArrayList()
                                val dialogChoiceList: ArrayList<ChatOption> = ArrayList()
                                val dialogTitle = R.string.dialog_error.toString()
                                val dialogMessage = R.string.call_dialer_low_bandwidth.toString()

                                // Button Dismiss
                                ContentBuilder("com.calmetra.wmc.dialogs.WMCDialog.POSITIVE").also { builder ->
                                    builder.text = R.string.dialog_dismiss.toString()
                                    builder.extras = extras
                                }.build().also { action -> dialogButtons.add(action) }

                                val dialog = WMCDialog(
                                    "com.lanretix.android.cmail.CALLS_WEAK_DATA_CONNECTION", true, true, false, dialogTitle, dialogMessage, false, dialogButtons, dialogChoiceList, extras, extras, null, null
                                )

                                WmcDialogHelper.showDialog(uiContext, dialog)
                            } else {
                                UiLog.debug("UiHelper", "showWeakDataConnectionNotification", "params=$params")

                                val notification = BaseNotification(
                                    24,
                                    params.peers.hashCode(), NotificationChannelUtils.getChannelIdForType(
                                        COMLibApp.getContext(), "CALLS_NOTIFICATION_CHANNEL"
                                    )
                                ).also { notification ->
                                    notification.setTitle(
                                        COMLibApp.getContext().getString(R.string.chat_more_option_start_call_from_chat)
                                    )
                                    notification.setText(
                                        COMLibApp.getContext().getString(R.string.call_dialer_low_bandwidth)
                                    )
                                    notification.sound = notificationSound
                                    notification.setSmallIconID(
                                        AttributeManager.INSTANCE.getResourceId(R.attr.applicationNotificationCallIcon)
                                    )
                                    addAction(newStartCallResult, notification, params)
                                }
                                AppNotificationManager.getController().createNotification(notification)
                            }
                            2
                        }
                        // Code 13 shows an invalid-number toast and ends with 1.
                        13 -> {
                            ContactUtils.showToast(R.string.call_number_not_valid)
                            1
                        }
                        // Code 14 offers Unblock and Cancel in the dialog. resumeStartCallDialog
                        // does not list this dialog's id and returns 10 for it, while the
                        // notification gets Dismiss and Unblock buttons from addAction.
                        14 -> {
                            // Call is blocked for this number
                            if (isUiAvailable(uiContext)) {
                                UiLog.debug("UiHelper", "showBlockServiceDialog", "params=$params")

                                val inputBundle = Bundle()
                                val inputExtras = TypedBundle(inputBundle)
                                inputExtras.putSerializable("com.lanretix.android.cmail.START_CALL_RESULT", newStartCallResult)
                                inputExtras.putParcelable("com.lanretix.android.cmail.START_CALL_PARAMS", params)

                                val resultBundle = Bundle()
                                val resultExtras = TypedBundle(resultBundle)

                                val dialogButtons: ArrayList<WmcDialogAction> = ArrayList()
                                val dialogChoiceList: ArrayList<ChatOption> = ArrayList()
                                val dialogTitle = R.string.dialog_blocked_participant_title.toString()
                                val dialogText = R.string.contacts_dialog_blocked.toString()

                                // Button Unblock
                                val unblockButton = ContentBuilder("com.calmetra.wmc.dialogs.WMCDialog.POSITIVE").also { builder ->
                                    builder.text = R.string.contacts_dialog_unblock.toString()
                                    builder.extras = inputExtras
                                }

                                // Button Cancel
                                CallFeatureGate.addButton(unblockButton, "value", dialogButtons, "com.calmetra.wmc.dialogs.WMCDialog.NEGATIVE").also { builder ->
                                    builder.text = R.string.dialog_cancel.toString()
                                    builder.extras = inputExtras
                                }.build().also { action -> dialogButtons.add(action) }

                                val dialog = WMCDialog(
                                    "com.lanretix.android.cmail.CALLS_BLOCKED_PARTICIPANTS_WARNING", true, true, false, dialogTitle, dialogText, false, dialogButtons, dialogChoiceList, resultExtras, inputExtras, null, null
                                )

                                WmcDialogHelper.showDialog(uiContext, dialog)
                            } else {
                                UiLog.debug("UiHelper", "showBlockServiceNotification", "params=$params")

                                val notification = BaseNotification(
                                    24,
                                    params.peers.hashCode(), NotificationChannelUtils.getChannelIdForType(
                                        COMLibApp.getContext(), "CALLS_NOTIFICATION_CHANNEL"
                                    )
                                ).also {
                                    it.setTitle(
                                        COMLibApp.getContext().getString(R.string.chat_more_option_start_call_from_chat)
                                    )
                                    it.setText(
                                        COMLibApp.getContext().getString(R.string.contacts_dialog_blocked)
                                    )
                                    it.sound = notificationSound
                                    it.setSmallIconID(
                                        AttributeManager.INSTANCE.getResourceId(R.attr.applicationNotificationCallIcon)
                                    )
                                    addAction(newStartCallResult, it, params)
                                }

                                AppNotificationManager.getController().createNotification(notification)
                            }
                            2
                        }
                        // With warning dialogs off, the call is dialled again at once as voice
                        // only, and startCall's already handled result becomes this branch's
                        // value. Otherwise the user is asked first, and the branch yields 2.
                        16 -> {
                            // startCall validates and handles its own result, so whatever it
                            // returns here goes straight to the loop's next pass.
                            if (!params.showWarningDialogs) {
                                startCall(uiContext, params)
                            } else {
                                // We have no camera available, option to not start this call as it was intended
                                if (isUiAvailable(uiContext)) {
                                    UiLog.debug("UiHelper", "showNoCameraAvailableForVideoDialog", "params=$params")

                                    val bundle = Bundle()
                                    val extras = TypedBundle(bundle)
                                    extras.putSerializable("com.lanretix.android.cmail.START_CALL_RESULT", newStartCallResult)
                                    extras.putParcelable("com.lanretix.android.cmail.START_CALL_PARAMS", params)

                                    val dialogButtons: ArrayList<WmcDialogAction> = ArrayList()
                                    val dialogChoiceList: ArrayList<ChatOption> = ArrayList()
                                    val dialogTitle = R.string.dialog_title_video_call.toString()
                                    val dialogText = R.string.call_unavailable_camera.toString()

                                    // Button Continue
                                    val continueButton = ContentBuilder("com.calmetra.wmc.dialogs.WMCDialog.POSITIVE").also { builder ->
                                        builder.text = R.string.acs_activation_login_proceed.toString()
                                        builder.extras = extras
                                    }

                                    // Button Cancel
                                    CallFeatureGate.addButton(continueButton, "value", dialogButtons, "com.calmetra.wmc.dialogs.WMCDialog.NEGATIVE").also { builder ->
                                        builder.text = R.string.cancel.toString()
                                        builder.extras = extras
                                    }.build().also { action -> dialogButtons.add(action) }

                                    val dialog = WMCDialog(
                                        "com.lanretix.android.cmail.CALLS_CAMERA_UNAVAILABLE_CALL", true, true, false, dialogTitle, dialogText, false, dialogButtons, dialogChoiceList, extras, extras, null, null
                                    )

                                    WmcDialogHelper.showDialog(uiContext, dialog)
                                } else {
                                    UiLog.debug("UiHelper",  "showNoCameraAvailableForVideoNotification", "params=$params")

                                    val notification = BaseNotification(
                                        24,
                                        params.peers.hashCode(), NotificationChannelUtils.getChannelIdForType(
                                            COMLibApp.getContext(), "CALLS_NOTIFICATION_CHANNEL"
                                        )
                                    ).also { notification ->
                                        notification.setTitle(
                                            COMLibApp.getContext().getString(R.string.chat_more_option_start_call_from_chat)
                                        )
                                        notification.setText(
                                            COMLibApp.getContext().getString(R.string.call_unavailable_camera)
                                        )
                                        notification.sound = notificationSound
                                        notification.setSmallIconID(
                                            AttributeManager.INSTANCE.getResourceId(R.attr.applicationNotificationCallIcon)
                                        )
                                        addAction(newStartCallResult, notification, params)
                                    }
                                    AppNotificationManager.getController().createNotification(notification)
                                }
                                2
                            }
                        }
                        // This branch works like 16 but with the voice-upgrade texts. A POSITIVE
                        // answer reaches startCall through handleCallStartFallback.
                        17 -> {
                            if (!params.showWarningDialogs) {
                                startCall(uiContext, params)
                            } else {
                                // We have no camera available, option to not start this call as it was intended
                                if (isUiAvailable(uiContext)) {
                                    UiLog.debug("UiHelper", "showNoCameraAvailableForVoiceUpgradeDialog", "params=$params")

                                    val bundle = Bundle()
                                    val extras = TypedBundle(bundle)
                                    extras.putSerializable("com.lanretix.android.cmail.START_CALL_RESULT", newStartCallResult)
                                    extras.putParcelable("com.lanretix.android.cmail.START_CALL_PARAMS", params)

                                    val resultExtras = TypedBundle(Bundle())
                                    val dialogButtons: ArrayList<WmcDialogAction> = ArrayList()
                                    val dialogChoiceList: ArrayList<ChatOption> = ArrayList()
                                    val dialogTitle = R.string.dialog_cant_use_camera_title.toString()
                                    val dialogText = R.string.call_unavailable_camera_voice.toString()

                                    // Button Continue
                                    val continueButton = ContentBuilder("com.calmetra.wmc.dialogs.WMCDialog.POSITIVE").also { builder ->
                                        builder.text = R.string.acs_activation_login_proceed.toString()
                                        builder.extras = extras
                                    }

                                    // Button Cancel
                                    CallFeatureGate.addButton(continueButton, "value", dialogButtons, "com.calmetra.wmc.dialogs.WMCDialog.NEGATIVE").also { builder ->
                                        builder.text = R.string.cancel.toString()
                                        builder.extras = extras
                                    }.build().also { action -> dialogButtons.add(action) }

                                    val dialog = WMCDialog(
                                        "com.lanretix.android.cmail.CALLS_CAMERA_UNAVAILABLE_CALL", true, true, false, dialogTitle, dialogText, false, dialogButtons, dialogChoiceList, resultExtras, extras, null, null
                                    )
                                    WmcDialogHelper.showDialog(uiContext, dialog)
                                } else {
                                    UiLog.debug("UiHelper", "showNoCameraAvailableForVoiceUpgradeNotification", "params=$params")
                                    val notification = BaseNotification(
                                        24,
                                        params.peers.hashCode(), NotificationChannelUtils.getChannelIdForType(
                                            COMLibApp.getContext(), "CALLS_NOTIFICATION_CHANNEL"
                                        )
                                    ).also { notification ->
                                        notification.setTitle(
                                            COMLibApp.getContext().getString(R.string.chat_more_option_start_call_from_chat)
                                        )
                                        notification.setText(
                                            COMLibApp.getContext().getString(R.string.call_unavailable_camera_voice)
                                        )
                                        notification.sound = notificationSound
                                        notification.setSmallIconID(
                                            AttributeManager.INSTANCE.getResourceId(R.attr.applicationNotificationCallIcon)
                                        )
                                        addAction(newStartCallResult, notification, params)
                                    }
                                    AppNotificationManager.getController().createNotification(notification)
                                }
                                2
                            }
                        }
                        // Code 18 cancels the start, which runs the enriched-call cleanup below,
                        // and ends with 1.
                        18 -> {
                            UiLog.warn("UiHelper", "startCallResultAction", "handleStartCallResultActionUI. invalid uri")
                            cancelResult = true
                            1
                        }
                        // The dialog offers Cancel (NEGATIVE) and Disable (POSITIVE). A POSITIVE
                        // answer reaches handleCallStartFallback with 19, which dials nothing and
                        // ends with 1. The notification's Disable button opens the airplane-mode
                        // intent instead.
                        19 -> {
                            // Call failed due to airplane mode active
                            if (isUiAvailable(uiContext)) {
                                UiLog.debug("UiHelper", "showAirPlaneModeDialog", "params=$params")

                                val bundle = Bundle()
                                val extras = TypedBundle(bundle)
                                extras.putSerializable("com.lanretix.android.cmail.START_CALL_RESULT", newStartCallResult)
                                extras.putParcelable("com.lanretix.android.cmail.START_CALL_PARAMS", params)

                                val dialogButtons: ArrayList<WmcDialogAction> = ArrayList()
                                val dialogChoiceList: ArrayList<ChatOption> = ArrayList()
                                val dialogTitle = R.string.setting_header_calls.toString()
                                val dialogText = R.string.error_code_airplane_mode_on.toString()

                                // Button Cancel
                                val cancelButton = ContentBuilder("com.calmetra.wmc.dialogs.WMCDialog.NEGATIVE").also { builder ->
                                    builder.text = R.string.cancel.toString()
                                    builder.extras = extras
                                }

                                // Button Disable
                                CallFeatureGate.addButton(cancelButton, "value", dialogButtons, "com.calmetra.wmc.dialogs.WMCDialog.POSITIVE").also { builder ->
                                    builder.text = R.string.dialog_disable.toString()
                                    builder.extras = extras
                                }.build().also { action -> dialogButtons.add(action) }

                                val dialog = WMCDialog(
                                    "com.lanretix.android.cmail.CALLS_AIRPLANE_MODE", true, true, false, dialogTitle, dialogText, false, dialogButtons, dialogChoiceList, extras, extras, null, null
                                )

                                WmcDialogHelper.showDialog(uiContext, dialog)
                            } else {
                                UiLog.debug("UiHelper", "showAirPlaneModeNotification", "params=$params")

                                val notification = BaseNotification(
                                    24,
                                    params.peers.hashCode(), NotificationChannelUtils.getChannelIdForType(
                                        COMLibApp.getContext(), "CALLS_NOTIFICATION_CHANNEL"
                                    )
                                ).also { notification ->
                                    notification.setTitle(
                                        COMLibApp.getContext().getString(R.string.setting_header_calls)
                                    )
                                    notification.setText(
                                        COMLibApp.getContext().getString(R.string.error_code_airplane_mode_on)
                                    )
                                    notification.sound = notificationSound
                                    notification.setSmallIconID(
                                        AttributeManager.INSTANCE.getResourceId(R.attr.applicationNotificationCallIcon)
                                    )
                                    addAction(newStartCallResult, notification, params)
                                }
                                AppNotificationManager.getController().createNotification(notification)
                            }
                            2
                        }
                        // Code 20 shows a toast and ends with 1.
                        20 -> {
                            UiLog.warn("UiHelper", "startCallResultAction", "handleStartCallResultActionUI. No application to handle intent")
                            ContactUtils.showToast(R.string.action_cant_be_started)
                            1
                        }
                        // Code 21 asks a Yes/No question in a dialog with id
                        // CALLS_CS_DEFAULT_DIALER. In a notification, addAction adds Dismiss and
                        // Continue buttons.
                        21 -> {
                            if (isUiAvailable(uiContext)) {
                                UiLog.debug("UiHelper", "showCanBecomeDefaultDialerDialog", "params=$params")

                                val bundle = Bundle()
                                val extras = TypedBundle(bundle)
                                extras.putSerializable("com.lanretix.android.cmail.START_CALL_RESULT", newStartCallResult)
                                extras.putParcelable("com.lanretix.android.cmail.START_CALL_PARAMS", params)

                                val restoreBundle = Bundle()
                                val restoreExtras = TypedBundle(restoreBundle)
                                val resultBundle = Bundle()
                                val resultExtras = TypedBundle(resultBundle)
                                val dialogButtons: ArrayList<WmcDialogAction> = ArrayList()
                                val dialogChoiceList: ArrayList<ChatOption> = ArrayList()
                                val dialogTitle = R.string.dialog_call_cs_default_title.toString()
                                val dialogText = R.string.dialog_call_cs_default_message.toString()

                                // Button dialog_yes
                                val yesButton = ContentBuilder("com.calmetra.wmc.dialogs.WMCDialog.POSITIVE").also { builder ->
                                    builder.text = R.string.dialog_yes.toString()
                                }

                                // Button dialog_no
                                CallFeatureGate.addButton(yesButton, "value", dialogButtons, "com.calmetra.wmc.dialogs.WMCDialog.NEGATIVE").also { builder ->
                                    builder.text = R.string.dialog_no.toString()
                                    builder.extras = extras
                                }.build().also { action -> dialogButtons.add(action) }

                                val dialog = WMCDialog(
                                    "com.lanretix.android.cmail.CALLS_CS_DEFAULT_DIALER", true, true, false, dialogTitle, dialogText, false, dialogButtons, dialogChoiceList, restoreExtras, resultExtras, null, null
                                )

                                WmcDialogHelper.showDialog(uiContext, dialog)
                            } else {
                                UiLog.debug("UiHelper", "showBecomeDefaultDialerNotification", "params=$params")

                                val notification = BaseNotification(
                                    24,
                                    params.peers.hashCode(), NotificationChannelUtils.getChannelIdForType(
                                        COMLibApp.getContext(), "CALLS_NOTIFICATION_CHANNEL"
                                    )
                                ).also {  notification ->
                                    notification.setTitle(
                                        COMLibApp.getContext().getString(R.string.dialog_call_cs_default_title)
                                    )
                                    notification.setText(
                                        COMLibApp.getContext().getString(R.string.dialog_call_cs_default_message)
                                    )
                                    notification.sound = notificationSound
                                    notification.setSmallIconID(
                                        AttributeManager.INSTANCE.getResourceId(R.attr.applicationNotificationCallIcon)
                                    )
                                    addAction(newStartCallResult, notification, params)
                                }
                                AppNotificationManager.getController().createNotification(notification)
                            }
                            2
                        }
                        // Code 22 has no notification path: the dialog always goes to uiContext as
                        // given, and the branch ends with 2.
                        22 -> {
                            // Let the user choose one of the available phone accounts
                            val phoneAccounts = PhoneAccountUtils.getPhoneAccounts(COMLibApp.getContext(), false)
                            UiLog.debug("UiHelper", "showPhoneAccountMissingDialog", "params=$params")

                            val bundle = Bundle()
                            val extras = TypedBundle(bundle)
                            extras.putSerializable("com.lanretix.android.cmail.START_CALL_RESULT", newStartCallResult)
                            extras.putParcelable("com.lanretix.android.cmail.START_CALL_PARAMS", params)

                            val dialogButtons: ArrayList<WmcDialogAction> = ArrayList()
                            val dialogChoiceList: ArrayList<ChatOption> = ArrayList()
                            val dialogTitle = R.string.choose_sim.toString()

                            val dialog = WMCDialog(
                                "com.lanretix.android.cmail.CALLS_CHOOSE_A_PHONE_ACCOUNT", true, true, false, dialogTitle, "", false, dialogButtons, dialogChoiceList, extras, extras, null, null
                            )
                            // Adds one option per phone account. In each entry, first is the
                            // account id, second is the title and third is the description.
                            for (phoneAccount in phoneAccounts) {
                                LogHelper.debug(
                                    phoneAccount.first, StringBuilder("phone account handle="), "UiHelper",
                                    "showPhoneAccountMissingDialog"
                                )
                                var description = phoneAccount.third
                                // TextUtils.isEmpty is also true for null, so the subtitle is
                                // always a string.
                                if (TextUtils.isEmpty(description)) {
                                    description = ""
                                }

                                val accountBundle = Bundle()
                                val accountExtras = TypedBundle(accountBundle)
                                accountExtras.putSerializable("com.lanretix.android.cmail.START_CALL_RESULT", newStartCallResult)
                                accountExtras.putParcelable("com.lanretix.android.cmail.START_CALL_PARAMS", params)
                                // This is the id that resumeStartCallDialog copies into
                                // params.phoneAccountId when this option is chosen.
                                accountExtras.putSerializable("com.lanretix.android.cmail.CALL_PHONE_ACCOUNT_ID", phoneAccount.first)

                                // A random UUID per option keeps the option ids unique within the
                                // dialog.
                                val choiceId = java.util.UUID.randomUUID().toString()
                                val choice = OverlaySheetBuilder(choiceId)
                                choice.setTitle(phoneAccount.second)
                                choice.setSubtitle(description)
                                choice.extras = accountExtras
                                dialog.addOption(choice)
                            }
                            WmcDialogHelper.showDialog(uiContext, dialog)
                            2
                        }
                        // Code 23 shows a no-SIM toast and ends with 1.
                        23 -> {
                            // No phone account available
                            UiLog.warn("UiHelper", "startCallResultAction", "handleStartCallResultActionUI. No phone account available")
                            ContactUtils.showToast(R.string.error_no_sim_card_found)
                            1
                        }
                        // Code 25 shows the tablet call error as a toast and ends with 1.
                        25 -> {
                            ContactUtils.showToast(R.string.dialer_dialog_call_error_tablet)
                            1
                        }
                        else -> {
                            LogHelper.debug(newStartCallResult, "handleStartCallResultActionUI. invalid result=", "UiHelper", "startCallResultAction")
                            10
                        }
                    }

                    // Cleanup runs only for cancelled starts. It removes the enriched data stored
                    // for the first peer's URI.
                    if (cancelResult) {
                        // Start Call cancelled
                        UiLog.debug("UiHelper", "handleCancelResult", "params=$params")
                        // Clear call state and enriched calling data after call start is cancelled
                        val uri = PeerUtils.toUri(params.peers.iterator().next() as Peer, false)
                        // A null URI skips all cleanup.
                        if (uri != null) {
                            val sessionState = ServiceLocator3.getInstance() as EnrichedCallManagerImpl
                            sessionState.removeEnrichedCallData(uri)
                            // Reset the enriched calling data if it belongs to this peer
                            val enrichedCallingData = sessionState.callData
                            if(enrichedCallingData != null) {
                                val enrichedCallingModulesData = enrichedCallingData.composer
                                // The shared callData is cleared only when its composer belongs to
                                // this peer, so another peer's pending data survives.
                                if(enrichedCallingModulesData != null && enrichedCallingModulesData.getPeer().equals(uri)) {
                                    sessionState.callData = null
                                }
                            }
                        }
                    }

                    // startCallResult stays the value this call received, so the log shows both
                    // the input code and the code it was mapped to.
                    UiLog.debug("UiHelper", "handleStartCallResult",
                            "start result=$startCallResult new call start result=$newStartCallResult")
                }

                else -> {
                    // Codes outside every range, for example 15, are reported without throwing and
                    // returned unchanged.
                    val callErrorMessage = StringFormatter.format(newStartCallResult, "Unsupported CallStartResult value: ")
                    UiLog.reportAssertException(IllegalArgumentException(callErrorMessage))
                    return newStartCallResult
                }
            }
        }
    }

    /**
     * Returns true only for a live ResultForwardingFragment or a live BaseActivity. Null and every
     * other ConversationView return false, which sends handleStartCallResult down its notification
     * path.
     */
    @JvmStatic
    fun isUiAvailable(uiContext: ConversationView?) : Boolean {
        if (uiContext is ResultForwardingFragment) {
            return FragmentUtils.isFragmentAlive(uiContext)
        } else if (uiContext is BaseActivity) {
            return FragmentUtils.isActivityAlive(uiContext)
        } else {
           return false
        }
    }

    /**
     * Finishes a resumed dialog. isVoipNotAvailable is true when an account was chosen or the
     * POSITIVE button was pressed. When it is false, nothing is dialled and the result is
     * handleStartCallResult(1), which is 1. When it is true, the original code picks the retry.
     * For example, 11 dials again with tech 2, the new result is fully handled, and its final
     * value then passes through the last handleStartCallResult unchanged.
     */
    @JvmStatic
    fun handleCallStartFallback(uiContext: ConversationView?, startCallResult: Int, isVoipNotAvailable: Boolean, params: StartCallParams) : Int {
        // Codes that change nothing below, such as 19, keep this value and end as 1.
        var newStartCallResult = 1

        if (isVoipNotAvailable) {
            when (startCallResult) {
                // These codes have no retry, so they end with 10 and nothing is dialled.
                0, 1, 2, 3, 4, 6, 7, 8, 9, 10, 12, 13, 14, 18, 20, 21, 23, 24, 25 -> {
                    CallsManager.getInstance()
                    newStartCallResult = 10
                }
                // Codes 5, 11 and 26 dial again with the same peers and options but with tech set
                // to 2.
                5, 11, 26 -> {
                    UiLog.debug("UiHelper", "handleVoipNotAvailable", "params=$params")

                    val peers = params.peers
                    val callType = params.callType
                    val useActionCall = params.useActionCall
                    val lineIdentity = params.lineIdentity
                    val subject = params.subject
                    val useEnrichCall = params.useEnrichCall
                    val showWarningDialogs = params.showWarningDialogs
                    val remoteNumber = params.remoteNumber

                    // Same checks as startCall except for tech, which is fixed below.
                    if (ListUtils2.isNullOrEmpty(peers) || callType == null) {
                        throw IllegalArgumentException("invalid params mPeers=$peers callType=$callType")
                    }

                    val _params = StartCallParams()
                    _params.peers = peers
                    // The phone account id is cleared, as in startCall.
                    _params.tech = 2
                    _params.callType = callType
                    _params.subject = subject
                    _params.useEnrichCall = useEnrichCall
                    _params.showWarningDialogs = showWarningDialogs
                    _params.remoteNumber = remoteNumber
                    _params.useActionCall = useActionCall
                    _params.phoneAccountId = ""
                    _params.lineIdentity = lineIdentity

                    val fallbackResult = (CallsManager.getInstance() as DialAction).dial(_params)
                    // The retry is handled with the new params, so any dialog it shows stores tech
                    // 2.
                    newStartCallResult = handleStartCallResult(uiContext, fallbackResult, _params)
                }
                // params already holds the account id set by resumeStartCallDialog and is dialled
                // as is.
                22 -> {
                    newStartCallResult = startCallFromParams(uiContext, params)
                }
                // Codes 16 and 17 dial again as voice only. startCall copies params and replaces
                // the call type.
                16, 17 -> {
                    newStartCallResult = startCall(uiContext, params)
                }
                19 -> {
                }
                else -> {
                    UiLog.reportAssertException(
                        IllegalArgumentException(
                            StringFormatter.format(startCallResult, "Unsupported CallStartResult value: ")
                        )
                    )
                    // An unknown code is reported and treated like the no-retry codes.
                    newStartCallResult = 10
                }
            }
        }

        // Any code from the branches above is handled once more. Results that are already final,
        // such as 2 from a nested dialog, come back unchanged.
        return handleStartCallResult(uiContext, newStartCallResult, params)
    }

    /**
     * Dials with params exactly as given, with no copy and no validation, and handles the result
     * with that same object. For result 22 this means the account chosen in the dialog reaches the
     * dial.
     */
    @JvmStatic
    fun startCallFromParams(uiContext: ConversationView?, params: StartCallParams): Int {
        val startCallResult = (CallsManager.getInstance() as DialAction).dial(params)
        return  handleStartCallResult(uiContext, startCallResult, params)
    }
}
