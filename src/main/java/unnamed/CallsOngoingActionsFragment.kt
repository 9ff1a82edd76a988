/*
 * Runs the action area of the ongoing-call screen. It draws the current call's name, state icon,
 * network and duration, keeps a list of the other calls, and builds the custom actions bar. It
 * also turns dialog, overlay and picker results into new calls, merges, transfers, chats and
 * shared map or sketch sessions. The lifecycle sets the order of calls: onActivityCreated binds
 * durationView and creates eventSubscriber, onResume subscribes to events and starts a one-second
 * Timer, and onStop cancels that work and dismisses the overlays. Listener callbacks post their
 * work with runOnUiThread, most of them through scheduleUiRefresh. Dialog and overlay results come
 * back by string id into handleDialogAction and handleOverlayAction, with data such as a chosen
 * service type carried in the extras.
 */
package unnamed

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.annotation.UiThread
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.lanretix.android.cmail.BaseActivity
import com.lanretix.android.cmail.R
import com.lanretix.android.cmail.blacklist.BlackListManager
import com.lanretix.android.cmail.calls.CallsManager
import com.lanretix.android.cmail.calls.policy.CallsPolicyHelper
import com.lanretix.android.cmail.calls.sharedsketchandmap.SharedSketchAndMapManager
import com.lanretix.android.cmail.calls.ui.dialer.CallsDialerActivity
import com.lanretix.android.cmail.capabilities.CapabilitiesManager
import com.lanretix.android.cmail.components.WrapLinearLayoutManager
import com.lanretix.android.cmail.components.actionbar.CustomActionsBar
import com.lanretix.android.cmail.contacts.ContactManager
import com.lanretix.android.cmail.contentshare.ContentShareController
import com.lanretix.android.cmail.contentshare.ContentShareFilter
import com.lanretix.android.cmail.contentshare.ContentShareManager
import com.lanretix.android.cmail.control.ControlManager
import com.lanretix.android.cmail.locale.LocaleManager
import com.lanretix.android.cmail.utils.DeviceUtils
import com.dortatra.wcl.COMLibApp
import com.dortatra.wcl.CallDefinitions
import com.dortatra.wcl.URI
import com.dortatra.wcl.api.enrichedcalling.sharedmodules.EnrichedCallingSharedModuleData
import com.dortatra.wcl.api.enrichedcalling.sharedmodules.sharedmap.EnrichedCallingSharedMap
import com.dortatra.wcl.api.enrichedcalling.sharedmodules.sharedsketch.EnrichedCallingSharedSketch
import java.util.Collections
import java.util.HashSet
import java.util.Timer
import java.util.TimerTask

/**
 * Fragment that handles call events and actions in ongoing calls.
 */
class CallsOngoingActionsFragment : ResultForwardingFragment(), ActivityHooks, ContentShareManager.ShareResultListener, CallActionsListener, SharedSketchListener, MapStateCallback, ContactChangeListener, EnrichedCallingListener, RefreshableFragment {

    /**
     * Created in onActivityCreated, which must run before subscribeToCallEvents or onStop
     * dereference it with !!. Subscribed per peer URI in subscribeToCallEvents, unsubscribed in
     * onStop, and its listener is cleared in onDestroyView.
     */
    var eventSubscriber: SubscriptionPresenter? = null

    /**
     * Non-null only while a duration timer is scheduled. startCallTimer uses it as a guard against
     * a second timer, and onStop cancels it and nulls it so the next onResume can start a fresh
     * one.
     */
    var refreshTimer: Timer? = null

    /**
     * Bound to R.id.tv_call_duration in onActivityCreated and cleared in onDestroyView. Every user
     * dereferences it with !!, so those calls are only valid between those two callbacks.
     */
    var durationView: TextView? = null

    /**
     * Starts true, is restored from the saved state bundle, and is set to false whenever the user
     * accepts, declines or stops a shared map or sketch request.
     */
    var showSharedPendingRequest = true

    init {
        // Used as the tag of every UiLog call here and as the prefix of the background task names
        // built in mergeCalls and startTransferCall.
        logTag = "CallsOngoingActionsFragment"
    }

    /**
     * Updates the call duration text of the current call.
     */
    @UiThread
    fun updateCallDuration() {
        // Runs once from onResume and then on every timer tick, always posted to the UI thread.
        // The text comes from the handler that ActionRouter.findHandler picks for this call, so
        // how the duration is formatted depends on that handler.
        val call = CallActionHelper.getCurrentCall()
        if (call == null) {
            UiLog.error(logTag, "updateCallAudioState", "Unable to update call audio state. There's no ongoing call")
            return
        }

        durationView!!.text = ActionRouter.findHandler(call).getCallDurationText(call)
    }

    override fun onIncomingSharedMap(sharedMap: EnrichedCallingSharedMap) {
        // Incoming maps and map state changes (onSharedMapStateChanged) post the same
        // PayloadRunnable with the same arguments, so both are handled by one path on the UI
        // thread.
        runOnUiThread(PayloadRunnable(0, this, sharedMap))
    }

    override fun onResult(contentShare: ContentShare<*>) {
        // Whatever the content share result is, the screen is refreshed as a whole, so the actions
        // bar and the enriched overlay re-evaluate hasSharedContentFor for the peer.
        ContentShareUtils.isActive(contentShare)
        scheduleUiRefresh()
    }

    override fun onCallSetChanged(calls: HashSet<*>) {
        // A refresh is posted only while some call is still present; once the set is empty nothing
        // is posted from here.
        if (CallActionHelper.hasAnyCall()) {
            scheduleUiRefresh()
        }
    }

    /**
     * Contacts changed: the call screen shows the peer's name again.
     */
    override fun onRefresh() {
        // Registered as a contact listener in onResume and removed in onStop, so contact changes
        // reach this only while the fragment is in the foreground.
        scheduleUiRefresh()
    }

    override fun isDialogDismissConsumed(dialogId: String): Boolean {
        // Returns true for exactly six ids: the enrich, conference participants, sketch accept,
        // map accept, share session and overflow actions bar overlays. Any other id returns false.
        return ("com.lanretix.android.cmail.OVERLAY_ID_ENRICH_CALL" == dialogId) ||
                ("com.lanretix.android.cmail.OVERLAY_ID_CONFERENCE_PARTICIPANTS" == dialogId) ||
                ("com.lanretix.android.cmail.OVERLAY_ID_SHARE_SKETCH_ACCEPT" == dialogId) ||
                ("com.lanretix.android.cmail.OVERLAY_ID_SHARE_MAP_ACCEPT" == dialogId) ||
                ("com.lanretix.android.cmail.OVERLAY_ID_SHARE_SESSION_OVERLAY" == dialogId) ||
                ("com.lanretix.android.cmail.OVERLAY_ID_OVERFLOW_ACTIONS_BAR" == dialogId)
    }

    /**
     * Each branch returns true when it has handled the action. Branches that recognise the dialog
     * but not the action id fall through to the super call at the end.
     */
    override fun handleDialogAction(dialogId: String, actionId: String, extras: TypedBundle): Boolean {
        when (dialogId) {
            "com.lanretix.android.cmail.CALLS_CALL_FROM_CALL_SCREEN" -> {
                // These three action ids come from the chooser dialog built in handleCallAction,
                // which puts the peer URI under the same URI key in each item's extras.
                if ("com.lanretix.android.cmail.IP_VOICE_CALL" == actionId) {
                    startVoiceCall(extras.get("com.lanretix.android.cmail.URI") as URI, true)
                    return true
                }
                if ("com.lanretix.android.cmail.IP_VIDEO_CALL" == actionId) {
                    startVideoCall(extras.get("com.lanretix.android.cmail.URI") as URI, true)
                    return true
                }
                if ("com.lanretix.android.cmail.CS_CALL" == actionId) {
                    // Goes straight to startCall rather than through startVoiceCall, so neither
                    // the voice-permission check nor the call tracking runs on this path.
                    startCall(extras.get("com.lanretix.android.cmail.URI") as URI, CallDefinitions.CallType.CALLTYPE_VOICE_ONLY, 2, true)
                    return true
                }
            }
            "com.lanretix.android.cmail.CALLS_TRANSFER_CALL_TO" -> {
                // Dialog ids from the shared dialog helper are skipped here and left to the super
                // call. For any other action the peer is read from the extras, and the
                // transferring toast is shown.
                if (!WmcDialogHelper.isWmcActionId(actionId)) {
                    val peer = extras.getParcelable<Parcelable>("com.lanretix.android.cmail.CALL_PEER") as Peer
                    ContactUtils.showToast(R.string.call_transferring)
                    CallsManager.getInstance()
                    return true
                }
            }
            "com.lanretix.android.cmail.LOCATION_IS_NOT_ENABLE", "com.lanretix.android.cmail.LOCATION_IMPROVE_PROVIDER" -> {
                // The positive answer opens the system location settings. When no activity can
                // handle that intent, a toast is shown, and the result is still consumed.
                if ("com.calmetra.wmc.dialogs.WMCDialog.POSITIVE" == actionId) {
                    val intent = Intent("android.settings.LOCATION_SOURCE_SETTINGS")
                    if (!AppUtils.safeStartActivity(this, intent)) {
                        UiLog.error(logTag, "processOnDialogResult", "No application to handle intent. $intent")
                        AppUtils.showToast(R.string.action_cant_be_started, 0, activity)
                    }
                    return true
                }
            }
            "com.lanretix.android.cmail.CALLS_BLOCKED_PARTICIPANTS_WARNING" -> {
                // Both values were stored when the warning was shown. The first element of the
                // peer set is used, so the params must carry at least one peer, or next() throws.
                val startCallResult = extras.get("com.lanretix.android.cmail.START_CALL_RESULT") as Int
                val startCallParams = extras.getParcelable<Parcelable>("com.lanretix.android.cmail.START_CALL_PARAMS") as StartCallParams
                val uri = PeerUtils.toUri(startCallParams.peers.iterator().next() as Peer, false)
                // On confirmation, unblocking takes over and its listener handles the retry. Any
                // other answer, or a peer with no URI, is passed to handleStartCallResult with
                // result 1.
                if (uri != null && "com.calmetra.wmc.dialogs.WMCDialog.POSITIVE" == actionId) {
                    val blackListManager = BlackListManager.getInstance()
                    // The listener gets the original start result and params, so the call start
                    // can resume once the peer has been unblocked.
                    val unblockListener = MultiCallListener(this, startCallResult, startCallParams)
                    (blackListManager as BlackListChecker).unblockPeer(uri, unblockListener)
                    return true
                }
                ActionRouter.handleStartCallResult(this, 1, startCallParams)
                return true
            }
            "com.lanretix.android.cmail.CALLS_CHOOSE_A_PHONE_ACCOUNT",
            "com.lanretix.android.cmail.CALLS_MAXIMUM_CALLS_REACHED",
            "com.lanretix.android.cmail.CALLS_WEAK_DATA_CONNECTION",
            "com.lanretix.android.cmail.CALLS_VOIP_UNAVAILABLE",
            "com.lanretix.android.cmail.CALLS_CAMERA_UNAVAILABLE_CALL" -> {
                // These five dialogs all interrupt a call start in progress, so their answers go
                // back to ActionRouter together with the original extras to continue or cancel
                // that start.
                ActionRouter.resumeStartCallDialog(this, dialogId, actionId, extras)
                return true
            }
            "com.lanretix.android.cmail.CALLS_AIRPLANE_MODE" -> {
                // positive records whether the user chose to open airplane mode settings.
                // handleCallStartFallback receives it even when no settings activity could
                // start.
                var positive = false
                if ("com.calmetra.wmc.dialogs.WMCDialog.POSITIVE" == actionId) {
                    TypingNotificationHelper.getSharedInstance()
                    val intent = IntentCreator.createAirplaneModeIntent()
                    if (!AppUtils.safeStartActivity(context, intent)) {
                        UiLog.error(logTag, "processOnDialogResult", "No application to handle intent. $intent")
                        ContactUtils.showToast(R.string.action_cant_be_started)
                    }
                    positive = true
                }
                // Receives the original start result and params from the extras, together with
                // whether the user accepted, so the paused call start can go on.
                ActionRouter.handleCallStartFallback(
                    this,
                    extras.get("com.lanretix.android.cmail.START_CALL_RESULT") as Int,
                    positive,
                    extras.getParcelable<Parcelable>("com.lanretix.android.cmail.START_CALL_PARAMS") as StartCallParams
                )
                return true
            }
            "com.lanretix.android.cmail.CALLS_SHARE_MAP_WARNING", "com.lanretix.android.cmail.CALLS_SHARE_SKETCH_WARNING" -> {
                if ("com.calmetra.wmc.dialogs.WMCDialog.POSITIVE" == actionId) {
                    // The value is the ordinal stored by showAlreadyOngoingWarning, and it names
                    // the service the user asked for, not the one already running. A value that
                    // matches neither type is consumed with no action.
                    val serviceType = extras.get("com.lanretix.android.cmail.SERVICE_TYPE") as Int
                    if (serviceType == EnrichedCallingSharedModuleData.ServiceType.SERVICE_TYPE_SHAREDMAP.ordinal) {
                        startSharedMap()
                    } else if (serviceType == EnrichedCallingSharedModuleData.ServiceType.SERVICE_TYPE_SHAREDSKETCH.ordinal) {
                        startSharedSketch()
                    }
                    return true
                }
            }
            "com.lanretix.android.cmail.CALLS_MERGE_SELECTOR" -> {
                if ("com.calmetra.wmc.dialogs.WMCDialog.POSITIVE" == actionId) {
                    // For example, two checked bundles with base ids "" and "A" and call ids "x"
                    // and "y" give baseCallId "A", because the first empty value is skipped, and
                    // calls {"x","y"}. Duplicate call ids collapse in the set.
                    val checkedCalls = extras.get("com.calmetra.wmc.dialogs.WMCDialog.BOTTOM_CHECKED_OPTIONS_DATA") as List<TypedBundle>
                    val calls = HashSet<String?>()
                    var baseCallId: String? = null
                    for (callExtras in checkedCalls) {
                        if (TextUtils.isEmpty(baseCallId)) {
                            baseCallId = callExtras.get("com.lanretix.android.cmail.BASE_CALL_ID") as String?
                        }
                        calls.add(callExtras.get("com.lanretix.android.cmail.CALL_ID") as String?)
                    }
                    // Shows the merging toast only when a base id was found and at least one call
                    // id was collected; otherwise the positive answer is still consumed silently.
                    if (!TextUtils.isEmpty(baseCallId) && !ListUtils2.isNullOrEmpty(calls)) {
                        ContactUtils.showToast(R.string.merging_calls)
                        CallsManager.getInstance()
                    }
                    return true
                }
                // A negative answer is consumed with no action, so the super handler never sees
                // it.
                if ("com.calmetra.wmc.dialogs.WMCDialog.NEGATIVE" == actionId) {
                    return true
                }
            }
        }
        // Covers unknown dialog ids and recognised dialogs whose action id matched no branch
        // above.
        return super.handleDialogAction(dialogId, actionId, extras)
    }

    override fun handleOverlayAction(overlayId: String, overlayActionId: String, overlayData: TypedBundle): Boolean {
        // Handles the share accept overlays, the overflow actions bar and the share session
        // overlay by id. Unmatched ids and actions go to the super call.
        when (overlayId) {
            "com.lanretix.android.cmail.OVERLAY_ID_SHARE_MAP_ACCEPT" -> {
                if ("com.lanretix.android.cmail.DECLINE_SHARE_MAP" == overlayActionId) {
                    // Declining shows the info message on the parent screen, clears the
                    // pending-request flag, and rejects the map session with the manager.
                    showInfoMessage(R.string.invite_declined)
                    showSharedPendingRequest = false
                    (SharedSketchAndMapManager.getInstance() as SharedSketchAndMapManagerImpl).rejectSharedMapSession()
                    return true
                }
                if ("com.lanretix.android.cmail.ACCEPT_SHARE_MAP" == overlayActionId) {
                    // Without fine location the permission is requested with request code 61, and
                    // PermissionRunnable continues once it is granted. True is returned, so the
                    // overlay result is consumed, and the pending flag stays unchanged while the
                    // request is open.
                    if (!PermissionUtils.areAllPermissionsGranted("android.permission.ACCESS_FINE_LOCATION")) {
                        PermissionUtils.requestPermissionsThen(
                            61,
                            BaseActivity.currentActivity!!,
                            PermissionRunnable(this, 3),
                            "android.permission.ACCESS_FINE_LOCATION"
                        )
                        return true
                    }
                    // The map needs Google Play services. When they are missing, a long toast is
                    // shown and the session is neither accepted nor rejected.
                    if (!AppUtils.isPlayServicesAvailable(requireActivity())) {
                        UiLog.error(logTag, "processOnOverlayResult", "Accept. Google Play services are not installed")
                        Toast.makeText(COMLibApp.getContext(), R.string.location_no_map, Toast.LENGTH_LONG).show()
                        return true
                    }
                    // The pending flag is cleared only after both the permission check and the
                    // Play services check have passed.
                    showSharedPendingRequest = false
                    (SharedSketchAndMapManager.getInstance() as SharedSketchAndMapManagerImpl).acceptSharedMapSession()
                    return true
                }
            }
            "com.lanretix.android.cmail.OVERLAY_ID_SHARE_SKETCH_ACCEPT" -> {
                if ("com.lanretix.android.cmail.DECLINE_SHARE_SKETCH" == overlayActionId) {
                    showInfoMessage(R.string.invite_declined)
                    showSharedPendingRequest = false
                    (SharedSketchAndMapManager.getInstance() as SharedSketchAndMapManagerImpl).rejectSharedSketchSession()
                    return true
                }
                if ("com.lanretix.android.cmail.ACCEPT_SHARE_SKETCH" == overlayActionId) {
                    // The flag is cleared before the session lookup, so it is false even when
                    // there is no current session and nothing is accepted.
                    showSharedPendingRequest = false
                    val manager = SharedSketchAndMapManager.getInstance() as SharedSketchAndMapManagerImpl
                    UiLog.debug("SharedSketchAndMapManager", "acceptSharedSketchSession", DebugStrings.enrichedCallingDataToString(manager.currentSession))
                    if (manager.currentSession == null) {
                        UiLog.debug("SharedSketchAndMapManager", "acceptSharedSketchSession", "we have no current session")
                    } else {
                        // Accepts through the enriched calling API with the session id, which the
                        // null check just above makes safe to dereference.
                        COMLibApp.comLibInstance().apis().enrichedCalling().acceptSharedSketch(manager.currentSession!!.id)
                    }
                    return true
                }
            }
            "com.lanretix.android.cmail.OVERLAY_ID_OVERFLOW_ACTIONS_BAR" -> {
                // Each overflow entry maps to one method of this fragment, and every recognised
                // entry is consumed.
                if ("com.lanretix.android.cmail.ACTION_CHAT" == overlayActionId) {
                    startChat()
                    return true
                }
                if ("com.lanretix.android.cmail.ACTION_MERGE" == overlayActionId) {
                    mergeCalls()
                    return true
                }
                if ("com.lanretix.android.cmail.ACTION_SHARE_SKETCH_AND_MAP" == overlayActionId) {
                    handleShareSketchOrMap()
                    return true
                }
                if ("com.lanretix.android.cmail.ACTION_TRANSFER_CALL" == overlayActionId) {
                    startTransferCall()
                    return true
                }
                if ("com.lanretix.android.cmail.ACTION_NEW_CALL" == overlayActionId) {
                    startNewCall()
                    return true
                }
                if ("com.lanretix.android.cmail.ACTION_ENRICHED" == overlayActionId) {
                    openEnrichedCall()
                    return true
                }
                if ("com.lanretix.android.cmail.ACTION_CONFERENCE_PARTICIPANTS" == overlayActionId) {
                    openConferenceParticipants()
                    return true
                }
            }
            "com.lanretix.android.cmail.OVERLAY_ID_SHARE_SESSION_OVERLAY" -> {
                if ("com.lanretix.android.cmail.START_SHARE_SKETCH" == overlayActionId) {
                    // Warn first if there's already an ongoing shared session
                    val session = (SharedSketchAndMapManager.getInstance() as SharedSketchAndMapManagerImpl).currentSession
                    if (session != null) {
                        // A fresh EnrichedCallingSharedSketch is passed only so that its service
                        // type records what the user asked for; the warning stores that type for
                        // the positive answer.
                        showAlreadyOngoingWarning(session, EnrichedCallingSharedSketch())
                        return true
                    }
                    startSharedSketch()
                    return true
                }
                if ("com.lanretix.android.cmail.START_SHARE_MAP" == overlayActionId) {
                    val session = (SharedSketchAndMapManager.getInstance() as SharedSketchAndMapManagerImpl).currentSession
                    if (session != null) {
                        showAlreadyOngoingWarning(session, EnrichedCallingSharedMap())
                        return true
                    }
                    // This check comes after the ongoing-session check, so an existing session
                    // shows the warning even on devices without Play services.
                    if (!AppUtils.isPlayServicesAvailable(requireActivity())) {
                        Toast.makeText(activity, getString(R.string.location_no_map), Toast.LENGTH_LONG).show()
                        return true
                    }
                    startSharedMap()
                    return true
                }
            }
        }
        return super.handleOverlayAction(overlayId, overlayActionId, overlayData)
    }

    /**
     * Transfer progress is ignored; only the final result in onResult affects the screen.
     */
    override fun onTransferProgress(current: Long, total: Long) {}

    override fun onSharedMapStateChanged(sharedMap: EnrichedCallingSharedMap) {
        // Goes through the same runnable as onIncomingSharedMap, so state changes and new maps
        // share one UI path.
        runOnUiThread(PayloadRunnable(0, this, sharedMap))
    }

    fun setKeepScreenOn(keepOn: Boolean) {
        // Does nothing once the fragment is no longer alive, so the proximity lock is not touched
        // after teardown.
        if (!FragmentUtils.isFragmentAlive(this)) {
            return
        }

        if (keepOn) {
            // true takes the proximity lock and false releases it; callers must pair these calls.
            ProximityLockUtils.acquireProximityLock()
        } else {
            ProximityLockUtils.releaseProximityLock()
        }
    }

    @UiThread
    fun handleCallAction(uri: URI, isSoftKeyTriggered: Boolean) {
        // Turns the peer's capability value into an action: a direct start when the value is
        // exactly one known option, a chooser dialog otherwise. Reached from onActivityResult
        // after the contact picker, with isSoftKeyTriggered true.
        val callOptions = CallActionHelper.getCallCapabilities(context, uri)
        // The value 32 is treated as an anonymous URI, as the log line says, and nothing is
        // started.
        if (callOptions == 32) {
            UiLog.debug(logTag, "handleCallAction", "Anonymous URI")
            return
        }

        val dialOption: Long = callOptions.toLong()
        // The emergency bit 1024 is checked before the value-based switch, so it wins even when
        // other bits are also set.
        if (FlagUtils.hasFlag(dialOption, 1024L)) {
            // The number that the user is trying to call is an emergency number.
            LogHelper.debug(uri, "Emergency Call number=", logTag, "handleCallAction")
            val callType: CallDefinitions.CallType? = CallDefinitions.CallType.CALLTYPE_VOICE_ONLY
            val peers = ListUtils2.setOf(PeerUtils.fromUri(uri))
            if (ListUtils2.isNullOrEmpty(peers) || callType == null) {
                throw IllegalArgumentException("invalid params mPeers=$peers callType=$callType")
            }
            val params = StartCallParams()
            params.peers = peers
            // Emergency calls are voice-only, use tech 2 and never use the enriched call path,
            // whatever the soft-key flag says.
            params.tech = 2
            params.callType = callType
            params.subject = null
            params.useEnrichCall = false
            params.showWarningDialogs = true
            params.remoteNumber = "ongoing-call"
            params.useActionCall = false
            params.phoneAccountId = ""
            params.lineIdentity = null
            startCallWithParams(params)
            return
        }

        // Only exact values match here. A combined value such as 6, which is 2 plus 4, matches no
        // branch and opens the chooser with both IP voice and IP video items.
        when (callOptions) {
            2 -> startVoiceCall(uri, true)
            4 -> startVideoCall(uri, true)
            8 -> startCall(uri, CallDefinitions.CallType.CALLTYPE_VOICE_ONLY, 2, true)
            128 -> startVoiceCall(uri, false)
            256 -> startVideoCall(uri, false)
            512 -> startCall(uri, CallDefinitions.CallType.CALLTYPE_VOICE_ONLY, 2, false)
            else -> {
                // Let the user choose among the available call actions
                val dialogExtras = TypedBundle(Bundle())
                val resultExtras = TypedBundle(Bundle())
                val buttons = ArrayList<WmcDialogAction>()
                val items = ArrayList<ChatOption>()
                // Each capability block below may add an item, so the dialog can list from zero to
                // four choices.
                val title = R.string.call_dialog_title_long_action.toString()
                val dialog = WMCDialog(
                    "com.lanretix.android.cmail.CALLS_CALL_FROM_CALL_SCREEN", true, true,
                    false, title, "", false, buttons, items, dialogExtras, resultExtras, null, null
                )
                // IP voice
                if (FlagUtils.hasFlag(dialOption, 130L)) {
                    // 130 is 2 plus 128, the two single values that start an IP voice call in the
                    // switch above.
                    ListUtils2.listOf(uri)
                    val itemExtras = TypedBundle(Bundle())
                    itemExtras.putSerializable("com.lanretix.android.cmail.URI", uri)
                    val item = ActionItemBuilder("com.lanretix.android.cmail.IP_VOICE_CALL")
                    item.setText(ActionType.IP_VOICE_CALL.getLabel(true))
                    item.primary = false
                    // The IP voice choice is enabled only when the action came from the soft key;
                    // otherwise it is listed but disabled.
                    item.enabled = isSoftKeyTriggered
                    item.extras = itemExtras
                    dialog.addItem(item)
                }
                // IP video
                if (FlagUtils.hasFlag(dialOption, 260L)) {
                    // 260 is 4 plus 256, the two single values that start a video call.
                    CallActionHelper.addVideoCallItem(dialog, uri, isSoftKeyTriggered)
                }
                // CS voice
                if (FlagUtils.hasFlag(dialOption, 520L)) {
                    // 520 is 8 plus 512, the two single values that start a call with tech 2; the
                    // item is primary only when CS calls are enabled.
                    RemoteConfig.instance.getInt("/application/services/rcsipvoicecallauth", 0)
                    val itemExtras = TypedBundle(Bundle())
                    itemExtras.putSerializable("com.lanretix.android.cmail.URI", uri)
                    val item = ActionItemBuilder("com.lanretix.android.cmail.CS_CALL")
                    item.label = R.string.call_voice.toString()
                    item.primary = ServiceFeatures.isCsCallEnabled()
                    item.extras = itemExtras
                    dialog.addItem(item)
                }
                // Native dialer
                if (FlagUtils.hasFlag(dialOption, 64L)) {
                    // Bit 64 adds an entry that hands the number to the native dialer.
                    CallActionHelper.addNativeCallItem(dialog, uri)
                }
                WmcDialogHelper.showDialog(this, dialog)
                if (isSoftKeyTriggered) {
                    // For soft-key requests the peer's capabilities are fetched after the dialog
                    // is already shown, and CallChooserCapabilitiesCallback gets the result.
                    CapabilitiesManager.getInstance().fetchCapabilitiesForSubscriber(uri, CallChooserCapabilitiesCallback(this))
                }
            }
        }
    }

    override fun onCancel() {
        // A cancelled content share refreshes the screen in the same way as a finished one.
        scheduleUiRefresh()
    }

    @UiThread
    fun dismissConferenceParticipantsOverlay() {
        // Called at the start of openConferenceParticipants so that reopening never stacks two
        // copies of the overlay.
        WmcOverlayHelper.dismissOverlays(this, "com.lanretix.android.cmail.OVERLAY_ID_CONFERENCE_PARTICIPANTS")
    }

    @UiThread
    fun dismissEnrichCallOverlay() {
        WmcOverlayHelper.dismissOverlays(this, "com.lanretix.android.cmail.OVERLAY_ID_ENRICH_CALL")
    }

    fun dismissShareMapOverlay() {
        // Removes both the accept overlay and the already-ongoing warning dialog for maps; onStop
        // calls this so neither outlives the screen.
        WmcOverlayHelper.dismissOverlays(this, "com.lanretix.android.cmail.OVERLAY_ID_SHARE_MAP_ACCEPT")
        WmcDialogHelper.dismissDialog(this, "com.lanretix.android.cmail.CALLS_SHARE_MAP_WARNING")
    }

    fun dismissShareSketchOverlay() {
        // The same pair of removals as for maps, for sketch overlays and sketch warning dialogs.
        WmcOverlayHelper.dismissOverlays(this, "com.lanretix.android.cmail.OVERLAY_ID_SHARE_SKETCH_ACCEPT")
        WmcDialogHelper.dismissDialog(this, "com.lanretix.android.cmail.CALLS_SHARE_SKETCH_WARNING")
    }

    /**
     * Starts a new call, either from the dialer or by picking a contact when control is enabled.
     */
    fun startNewCall() {
        // When isComLibInitialized returns false the dialer activity is opened, shown as a dialog
        // on tablets. Otherwise a contact picker is opened and its result comes back in
        // onActivityResult.
        if (!(ControlManager.getInstance() as ControlManagerImpl).isComLibInitialized()) {
            TypingNotificationHelper.getSharedInstance()
            val hostActivity: FragmentActivity? = activity
            val intent = Intent(hostActivity, CallsDialerActivity::class.java)
            intent.action = "android.intent.action.VIEW"
            intent.putExtra(".intent.extra.EXTRA_SHOW_AS_DIALOG", DeviceUtils.isTablet())
            intent.putExtra("com.lanretix.android.cmail.intent.extra.EXTRA_OPEN_FROM_SHORTCUT", true)
            startActivity(intent)
            return
        }
        val listMode = ContactsListMode.PICK_CONTACT_POINT
        val selected = ArrayList<Contact>()
        val excluded = ArrayList<Contact>()
        val headerItems = ArrayList<ContactPoint>()
        val footerItems = ArrayList<ContactPoint>()
        val hiddenItems = ArrayList<ContactPoint>()
        val filter = ContactListHeaderType.NONE
        // All channels are offered when the calls policy is available for the host activity;
        // otherwise only RCS.
        val contactModes = ListUtils2.listOf(
            if (CallsPolicyHelper.getInstance().isAvailable(activity!!)) ContactChannel.ALL else ContactChannel.RCS
        )
        TypingNotificationHelper.getSharedInstance()
        val hostActivity: FragmentActivity? = activity
        val pickerParams = ContactActionParams()
        pickerParams.category = listMode
        pickerParams.filterType = null
        pickerParams.items = contactModes
        // The picker allows one or two selections, with multiple selection on, search shown and
        // the footer shown.
        pickerParams.maxSelection = 2
        pickerParams.titleRes = R.string.chat_new_call
        pickerParams.title = null
        pickerParams.subtitle = null
        pickerParams.confirmButtonRes = 0
        pickerParams.minSelection = 1
        pickerParams.allowMultiple = true
        pickerParams.showContacts = true
        pickerParams.requestCode = -1
        pickerParams.allowNew = false
        pickerParams.allowSearch = false
        pickerParams.showHeader = false
        pickerParams.showFooter = true
        pickerParams.showActions = false
        pickerParams.emptyMessageRes = 0
        pickerParams.allowCreate = false
        pickerParams.selectedContacts = selected
        pickerParams.suggestedContacts = excluded
        pickerParams.recentItems = headerItems
        pickerParams.favoriteItems = footerItems
        pickerParams.pinnedItems = hiddenItems
        pickerParams.sortOrder = filter
        pickerParams.showSearch = true
        // Request code 8 is the one onActivityResult checks before reading the picked contact
        // point.
        startActivityForResult(IntentCreator.createContactPickerIntent(hostActivity!!, pickerParams, true), 8)
    }

    fun removeSharedSessionFragment() {
        // Called at the end of every updateCallUi, so the parent removes its shared sketch
        // fragment on each UI refresh. Nothing happens when the parent is not an
        // OngoingCallFragment.
        UiLog.debug(logTag, "removeSharedSketchAndMapFragment", "")
        val parent: Fragment? = parentFragment
        if (parent is OngoingCallFragment) {
            parent.removeSharedSketchFragment()
        }
    }

    /**
     * Only clear overflow actions bar custom menu items.
     */
    fun clearCustomActions() {
        if (!FragmentUtils.isFragmentAlive(this)) {
            return
        }

        // Removes the bar's existing views so that the next updateCustomActions builds the bar
        // from an empty state.
        view!!.findViewById<CustomActionsBar>(R.id.ab_custom_actions).removeAllViews()
    }

    @UiThread
    fun openConferenceParticipants() {
        // Any open copy is dismissed first, then a new overlay is built with the application
        // background colour and shown.
        dismissConferenceParticipantsOverlay()
        val builder: WMCOverlayBuilder = ConferenceParticipantsOverlayOptions()
        builder.background = AttributeManager.INSTANCE.getResourceId(R.attr.applicationBackgroundColor)
        builder.show(this)
    }

    override fun onSketchRemoved(sketch: EnrichedCallingSharedSketch) {
        // Removals post the same DispatchRunnable15 with the same arguments as onSketchAdded, so
        // both changes are handled by one UI path.
        runOnUiThread(DispatchRunnable15(1, this, sketch))
    }

    @UiThread
    fun openEnrichedCall() {
        // Dismisses any open enrich overlay before showing a new one with its own dialog
        // background.
        dismissEnrichCallOverlay()
        val builder: WMCOverlayBuilder = EnrichCallOverlayBuilder()
        builder.background = AttributeManager.INSTANCE.getResourceId(R.attr.enrichedCallDialogBackground)
        builder.show(this)
    }

    /**
     * Updates multi-call list
     */
    fun updateMultiCallList() {
        if (!FragmentUtils.isFragmentAlive(this)) {
            return
        }
        // Before the stub is inflated this lookup finds nothing; after inflation it finds the
        // RecyclerView, because the ViewStub replaces itself with its layout.
        var multiCallView: RecyclerView? = view!!.findViewById(R.id.rv_multi_call)
        if (CallActionHelper.hasConnectedCall()) {
            CallsManager.getInstance() as CallsController
            if (CallsManager.getInstance().getCalls().size > 1) {
                val calls = CallActionHelper.getCalls()
                // The first entry is dropped, so three calls give a two-row list of the remaining
                // calls.
                calls.removeAt(0)
                // The stub is only found the first time; inflating it replaces it, so later calls
                // skip this block and reuse the view found above.
                val stub = view!!.findViewById<View>(R.id.vs_multi_call)
                if (stub != null) {
                    val rowHeightRes = AttributeManager.INSTANCE.getResourceId(android.R.attr.actionBarSize)
                    val inflated = (stub as ViewStub).inflate() as RecyclerView
                    multiCallView = inflated
                    inflated.setHasFixedSize(true)
                    // The layout manager is given three times the height that the action bar size
                    // attribute resolves to, with fixed size set on the list.
                    inflated.layoutManager = WrapLinearLayoutManager(
                        inflated,
                        resources.getDimensionPixelSize(rowHeightRes) * 3
                    )
                }
                val recyclerView = multiCallView!!
                if (recyclerView.visibility == View.GONE) {
                    recyclerView.visibility = View.VISIBLE
                }
                // An existing adapter keeps its list object: its contents are replaced only when
                // they differ from the new calls, then it is notified through
                // notifyDataSetChangedSafely.
                if (recyclerView.adapter != null) {
                    val adapter = recyclerView.adapter as CallAdapter
                    val items = adapter.calls
                    if (items != calls) {
                        items.clear()
                        items.addAll(calls)
                    }
                    adapter.notifyDataSetChangedSafely()
                } else {
                    recyclerView.adapter = CallAdapter(calls, PeerCallbackAdapter(this))
                }
                return
            }
        }
        // With no connected call, or only one call, the list is hidden if it exists. Before the
        // first inflation it is null and nothing happens.
        if (multiCallView != null && multiCallView.visibility != View.GONE) {
            multiCallView.visibility = View.GONE
        }
    }

    @UiThread
    fun updateCallUi() {
        // Both blocks lock this fragment, and Kotlin monitors are reentrant, so the inner block on
        // the same thread does not block.
        synchronized(this) {
            val call = CallActionHelper.getCurrentCall()
            if (call == null) {
                UiLog.debug(logTag, "setUIComponents", "Call disconnected - call uri is null")
                // A missing current call means the call has ended, so the end-call screen is
                // posted instead of refreshing the views.
                showEndCallScreen()
            } else {
                synchronized(this) {
                    // The title text comes from ActionRouter.describeCall for the current call.
                    view!!.findViewById<TextView>(R.id.tv_call_name).text = ActionRouter.describeCall(call)

                    // Updates call status icon
                    val statusCall = CallActionHelper.getCurrentCall()
                    if (statusCall == null) {
                        UiLog.debug(logTag, "updateCallStatus", "Call is no longer established - unable to update call status")
                    } else {
                        view!!.findViewById<ImageView>(R.id.iv_call_back)
                            .setImageResource(ActionRouter.findHandler(statusCall).getCallStateDrawable(statusCall))
                    }

                    val tvSignalStrength: View = view!!.findViewById<TextView>(R.id.tv_call_signal_strength)
                    val tvCallTech = view!!.findViewById<TextView>(R.id.tv_call_tech)
                    // The signal strength view is hidden in both branches; duration and tech label
                    // are shown only while a call is connected.
                    if (!CallActionHelper.hasConnectedCall()) {
                        tvSignalStrength.visibility = View.GONE
                        durationView!!.visibility = View.GONE
                        tvCallTech.visibility = View.GONE
                    } else {
                        CallsManager.getInstance()
                        tvSignalStrength.visibility = View.GONE
                        // The timer icon is set on the left of the duration text on every refresh
                        // while a call is connected.
                        durationView!!.setCompoundDrawablesWithIntrinsicBounds(AttributeManager.INSTANCE.getResourceId(R.attr.callsTimerIcon), 0, 0, 0)
                        durationView!!.visibility = View.VISIBLE
                        tvCallTech.setText(ActionRouter.findHandler(call).getCallTitleRes(call))
                        // Wi-Fi is checked before mobile data, so a device with both shows the
                        // Wi-Fi icon; with neither, 0 leaves no icon.
                        tvCallTech.setCompoundDrawablesWithIntrinsicBounds(
                            if (DeviceUtils.isWifiConnected()) AttributeManager.INSTANCE.getResourceId(R.attr.iconCallNetworkWifi)
                            else if (DeviceUtils.isMobileNetworkConnected()) AttributeManager.INSTANCE.getResourceId(R.attr.iconCallNetworkCellular)
                            else 0,
                            0, 0, 0
                        )
                        // Hide network indication for IP calls unless the policy allows CS calls
                        if (call.getTech() != 2 && call.getTech() != 4) {
                            tvCallTech.visibility = View.VISIBLE
                        } else if (CallsPolicyHelper.getInstance().isAvailable(context!!)) {
                            tvCallTech.visibility = View.VISIBLE
                            val duration = durationView!!
                            duration.setPadding(duration.paddingLeft, 0, 0, 0)
                        } else {
                            tvCallTech.visibility = View.GONE
                            durationView!!.setPadding(0, 0, 0, 0)
                        }
                        val uri = CallActionHelper.getPeerUri(call)
                        // The enrich overlay stays open only when the peer supports enriched
                        // sessions, the call is ended or has shared content, and that session is
                        // pending or active. Every other case dismisses it.
                        if ((SessionHolder.getInstance() as SessionManagerImpl).isSupported(uri) &&
                            (call.isEnded() || hasSharedContentFor(uri))
                        ) {
                            val session = (SessionHolder.getInstance() as SessionManagerImpl).getSession(uri)
                            if (session == null || !session.isPendingOrActive()) {
                                dismissEnrichCallOverlay()
                            }
                        } else {
                            dismissEnrichCallOverlay()
                        }
                        // The participants overlay is kept only for a conference call whose
                        // isEnded is true, the same condition under which updateCustomActions
                        // offers that action.
                        if (!call.isConference() || !call.isEnded()) {
                            dismissConferenceParticipantsOverlay()
                        }
                    }
                    if (view!!.findViewById<View>(R.id.iv_call_back) != null) {
                        // The click listener is set on each refresh, but only when the call back
                        // view exists in the layout.
                        view!!.findViewById<View>(R.id.iv_call_back).setOnClickListener(CallBackClickListener(this, 0))
                    }
                    // After the text views, the actions bar and the multi-call list are rebuilt,
                    // the timer is started if none is running, and the parent's shared sketch
                    // fragment is removed.
                    updateCustomActions()
                    updateMultiCallList()
                    startCallTimer()
                    removeSharedSessionFragment()
                }
            }
        }
    }

    /**
     * Shows the end call screen.
     */
    fun showEndCallScreen() {
        // Posted rather than run directly, so it is safe to call from any thread; refresh, with
        // its dismiss action, is the end-call path for the parent screen.
        runOnUiThread(FragmentActionRunnable(this, 3))
    }

    /** Shows the end call screen: the parent call screen runs its dismiss action (the call is gone). */
    override fun refresh() {
        (parentFragment as? BaseCallFragment)?.runDismissAction()
    }

    fun scheduleUiRefresh() {
        // Posts ActionRunnable5 to the UI thread. Callbacks that can run on other threads use this
        // instead of touching views directly.
        runOnUiThread(ActionRunnable5(this, 2))
    }

    /**
     * Updates the custom actions bar items.
     */
    fun updateCustomActions() {
        // Returns quietly when there is no view. Each time it builds a new list of bar items from
        // the current call and hands it to the bar.
        if (view == null) {
            return
        }

        val actionsBar = view!!.findViewById<CustomActionsBar>(R.id.ab_custom_actions)
        val actionList = ArrayList<ActionsBarItem>()

        // Conference participants action
        val conferenceCall = CallActionHelper.getCurrentCall()
        // Participants are offered only for a conference call with more than one participant whose
        // isEnded is true.
        if (conferenceCall != null && conferenceCall.isConference() && conferenceCall.isEnded() &&
            conferenceCall.getParticipantCount() > 1
        ) {
            // The label is uppercased with the app's chosen locale rather than the device default.
            val participantsLabel = getString(R.string.conference_call_participants)
                .uppercase((LocaleManager.getInstance() as LocaleManagerImpl).getLocale())
            val participantsIcon = AttributeManager.INSTANCE.getResourceId(R.attr.callsOverlayViewParticipantsIcon)
            val listener = ActionClickListener(this, 1)
            val item = ActionsBarItem()
            item.id = "com.lanretix.android.cmail.ACTION_CONFERENCE_PARTICIPANTS"
            item.title = participantsLabel
            item.iconLeft = 0
            item.iconRight = participantsIcon
            item.listener = listener
            item.type = 3
            item.enabled = true
            item.checked = false
            actionList.add(item)
        }

        // Enriched actions
        val enrichedCall = CallActionHelper.getCurrentCall()
        if (enrichedCall != null) {
            val uri = CallActionHelper.getPeerUri(enrichedCall)
            // The enriched action needs a peer URI that the session holder supports, plus either
            // an ended call or active shared content for that peer.
            if (uri != null && (SessionHolder.getInstance() as SessionManagerImpl).isSupported(uri) &&
                (enrichedCall.isEnded() || hasSharedContentFor(uri))
            ) {
                val enrichedCmd = getString(R.string.cd_calls_action)
                val enrichedIcon = AttributeManager.INSTANCE.getResourceId(R.attr.callsComposerVideoIcon)
                val listener = ComposerClickListener(this, 1)
                val item = ActionsBarItem()
                item.id = "com.lanretix.android.cmail.ACTION_ENRICHED"
                item.title = enrichedCmd
                item.iconLeft = enrichedIcon
                item.iconRight = 0
                item.listener = listener
                item.type = 1
                item.enabled = true
                item.checked = false
                actionList.add(item)
            }
        }

        val firstCheckedCall = CallActionHelper.getCurrentCall()
        if (firstCheckedCall != null) {
            CallActionHelper.touchCall(firstCheckedCall)
        }
        val secondCheckedCall = CallActionHelper.getCurrentCall()
        if (secondCheckedCall != null) {
            CallActionHelper.touchCall(secondCheckedCall)
        }

        // Switch camera action
        val videoCall = CallActionHelper.getCurrentCall()
        // A missing call counts as false, so the switch camera item is added only when a current
        // call exists and isEnded is true.
        if (if (videoCall == null) false else videoCall.isEnded()) {
            val switchCameraCmd = getString(R.string.cd_calls_action)
            val switchCameraIcon = AttributeManager.INSTANCE.getResourceId(R.attr.callsSwitchCameraIcon)
            val listener = ClickActionListener(this, 7)
            val cameraCall = CallActionHelper.getCurrentCall()
            val isCameraReady: Boolean
            // The item is shown but disabled while the call is on hold or has gone away between
            // the two reads.
            if (cameraCall == null || cameraCall.isOnHold()) {
                isCameraReady = false
            } else {
                RendererManager.findRendererController(cameraCall.getUri())
                isCameraReady = true
            }
            val item = ActionsBarItem()
            item.id = "com.lanretix.android.cmail.ACTION_SWITCH_CAMERA"
            item.title = switchCameraCmd
            item.iconLeft = switchCameraIcon
            item.iconRight = 0
            item.listener = listener
            item.type = 1
            item.enabled = isCameraReady
            item.checked = false
            actionList.add(item)
        }

        val thirdCheckedCall = CallActionHelper.getCurrentCall()
        if (thirdCheckedCall != null) {
            CallActionHelper.touchCall(thirdCheckedCall)
        }

        // Merge availability
        val mergeCall = CallActionHelper.getCurrentCall()
        if (mergeCall != null) {
            CallsManager.getInstance() as CallsController
            if (CallsManager.getInstance().getCalls().size > 1) {
                CallsManager.getInstance()
                mergeCall.getPeer()
            }
            UiLog.debug(logTag, "isMergeAvailable", "can merge=false")
            !CallActionHelper.hasConnectedCall()
        }

        CallsManager.getInstance() as CallsController
        val iterator = CallsManager.getInstance().getCalls().iterator()
        while (iterator.hasNext() && (iterator.next() as Call2).getTech() == 1) {
        }

        // The overflow listener gets the bar itself as well as this fragment, so overflow entries
        // can be opened from it.
        actionsBar.setCustomActions(actionList, OverflowActionsClickListener(this, actionsBar))

        // Refresh the share session overlay if it's open.
        if (WmcOverlayHelper.isOverlayVisible(this, "com.lanretix.android.cmail.OVERLAY_ID_SHARE_SESSION_OVERLAY")) {
            // A visible share session overlay is rebuilt so its map and sketch entries match the
            // newly built bar.
            showShareSessionOverlay()
        }
    }

    /**
     * The call control buttons (mute, speaker, hold, keypad) sit beside this fragment in the call
     * screen, so they are looked up in the parent screen's view.
     */
    fun findCallActionView(id: Int): View? = (parentFragment?.view ?: view)?.findViewById(id)

    /** Mute: usable while the current call is connected. */
    @UiThread
    fun updateMuteAction() {
        val call = CallActionHelper.getCurrentCall()
        // Mute and keypad are enabled only while the call is connected; with no current call both
        // are disabled.
        findCallActionView(R.id.iv_call_mute)?.isEnabled = call != null && call.isConnected()
    }

    /** Speaker: usable until the call ends; selected while the call's sound goes to the speaker. */
    @UiThread
    fun updateSpeakerAction() {
        val call = CallActionHelper.getCurrentCall()
        val speaker = findCallActionView(R.id.iv_call_speaker) ?: return
        // Enabled for any status except 4. Selected state comes from SpeakerStateManager for the
        // call's status, and it is false with no current call.
        speaker.isEnabled = call != null && call.getStatus() != 4
        speaker.isSelected = call != null && SpeakerStateManager.getState(call.getStatus()).isSpeakerOn()
    }

    /** Hold: usable while the call is connected or held; selected while it is on hold. */
    @UiThread
    fun updateHoldAction() {
        val call = CallActionHelper.getCurrentCall()
        val hold = findCallActionView(R.id.iv_call_hold) ?: return
        // Enabled while connected or held, and selected only while on hold, so the control shows
        // as pressed during a hold.
        hold.isEnabled = call != null && call.isConnectedOrHeld()
        hold.isSelected = call != null && call.isOnHold()
    }

    /** In-call keypad (DTMF): usable while the current call is connected. */
    @UiThread
    fun updateKeypadAction() {
        val call = CallActionHelper.getCurrentCall()
        // Looked up through findCallActionView, so a missing keypad view is skipped without error.
        findCallActionView(R.id.iv_call_open_dialer)?.isEnabled = call != null && call.isConnected()
    }

    /**
     * Transfer is offered in the overflow of the custom actions bar (ACTION_TRANSFER_CALL), so the
     * bar is rebuilt from the current calls.
     */
    @UiThread
    fun updateTransferAction() {
        // There is no separate transfer button; rebuilding the bar updates the overflow entry that
        // starts a transfer.
        updateCustomActions()
    }

    @UiThread
    fun showIncomingSharedMap(sharedMap: EnrichedCallingSharedModuleData?, playTone: Boolean) {
        // The overlay is shown only for incoming data and never twice, because an open accept
        // overlay blocks repeated events for the same request.
        if (view != null && sharedMap != null && sharedMap.isIncoming &&
            !WmcOverlayHelper.isOverlayVisible(this, "com.lanretix.android.cmail.OVERLAY_ID_SHARE_MAP_ACCEPT")
        ) {
            // When CallHolder says to auto-decline, the map session is rejected and no overlay,
            // tone or vibration happens.
            if (CallHolder.shouldAutoDecline()) {
                (SharedSketchAndMapManager.getInstance() as SharedSketchAndMapManagerImpl).rejectSharedMapSession()
                return
            }

            // The overflow actions overlay is closed first so the accept prompt is not shown on
            // top of it.
            WmcOverlayHelper.dismissOverlays(this, "com.lanretix.android.cmail.OVERLAY_ID_OVERFLOW_ACTIONS_BAR")
            val formatParams = ContactDisplayName.FormatParams()
            formatParams.peerUri = sharedMap.peer
            val displayName = ContactDisplayName().getDisplayName(formatParams)
            val overlayMap = WmcOverlayFlow.newOverlayBuilder("com.lanretix.android.cmail.OVERLAY_ID_SHARE_MAP_ACCEPT")
            overlayMap.title = R.string.new_shared_map_title.toString()
            overlayMap.message = getString(R.string.new_shared_map_message, displayName)

            val declineAction = OverlayAction.create("com.lanretix.android.cmail.DECLINE_SHARE_MAP")
            declineAction.title = R.string.dialog_decline.toString()
            // The priority field is given the icon resource id from the theme attribute.
            declineAction.priority = AttributeManager.INSTANCE.getResourceId(R.attr.callsOverlayDeclineIcon)
            overlayMap.addButton(declineAction)

            val acceptAction = OverlayAction.create("com.lanretix.android.cmail.ACCEPT_SHARE_MAP")
            acceptAction.title = R.string.dialog_accept.toString()
            acceptAction.priority = AttributeManager.INSTANCE.getResourceId(R.attr.callsOverlayAcceptIcon)
            overlayMap.addButton(acceptAction)
            overlayMap.show(this)

            // The tone and vibration run only when the caller asks for them, so the prompt can be
            // shown again without sound.
            if (playTone) {
                CallActionHelper.tonePlayer.play()
                AppUtils.vibrateNotification()
            }
        }
    }

    @UiThread
    fun showIncomingSharedSketch(sharedSketch: EnrichedCallingSharedModuleData?, playTone: Boolean) {
        // Same guards and flow as showIncomingSharedMap, using the sketch overlay id and the
        // sketch reject call.
        if (view != null && sharedSketch != null && sharedSketch.isIncoming &&
            !WmcOverlayHelper.isOverlayVisible(this, "com.lanretix.android.cmail.OVERLAY_ID_SHARE_SKETCH_ACCEPT")
        ) {
            if (CallHolder.shouldAutoDecline()) {
                (SharedSketchAndMapManager.getInstance() as SharedSketchAndMapManagerImpl).rejectSharedSketchSession()
                return
            }

            WmcOverlayHelper.dismissOverlays(this, "com.lanretix.android.cmail.OVERLAY_ID_OVERFLOW_ACTIONS_BAR")
            val formatParams = ContactDisplayName.FormatParams()
            formatParams.peerUri = sharedSketch.peer
            val displayName = ContactDisplayName().getDisplayName(formatParams)
            val overlaySketch = WmcOverlayFlow.newOverlayBuilder("com.lanretix.android.cmail.OVERLAY_ID_SHARE_SKETCH_ACCEPT")
            overlaySketch.title = R.string.new_shared_sketch_title.toString()
            overlaySketch.message = getString(R.string.new_shared_sketch_message, displayName)

            val declineAction = OverlayAction.create("com.lanretix.android.cmail.DECLINE_SHARE_SKETCH")
            declineAction.title = R.string.dialog_decline.toString()
            declineAction.priority = AttributeManager.INSTANCE.getResourceId(R.attr.callsOverlayDeclineIcon)
            overlaySketch.addButton(declineAction)

            val acceptAction = OverlayAction.create("com.lanretix.android.cmail.ACCEPT_SHARE_SKETCH")
            acceptAction.title = R.string.dialog_accept.toString()
            acceptAction.priority = AttributeManager.INSTANCE.getResourceId(R.attr.callsOverlayAcceptIcon)
            overlaySketch.addButton(acceptAction)
            overlaySketch.show(this)

            if (playTone) {
                CallActionHelper.tonePlayer.play()
                AppUtils.vibrateNotification()
            }
        }
    }

    /** Runs the action on the UI thread (MapLocationCallback). */
    fun postUi(action: () -> Unit) {
        // Wraps the lambda in a Runnable and posts it to the UI thread for MapLocationCallback.
        runOnUiThread(Runnable(action))
    }

    /** The "no location found" dialog of the location screens (MapLocationCallback). */
    @UiThread
    fun showLocationUnavailableDialog() {
        // Delegates to LocationUtils, which gets this fragment as the host of the dialog.
        LocationUtils.showLocationDisabledDialog(this)
    }

    fun showInfoMessage(@StringRes resId: Int) {
        // Messages appear only when the parent is an OngoingCallFragment; with any other parent
        // the call does nothing.
        val parent: Fragment? = parentFragment
        if (parent is OngoingCallFragment) {
            parent.showToast(resId, 0)
        }
    }

    @UiThread
    fun showShareSessionOverlay() {
        // Share session overlay with share map and sketch items.
        val shareSessionOverlay = WmcOverlayFlow.newOverlayBuilder("com.lanretix.android.cmail.OVERLAY_ID_SHARE_SESSION_OVERLAY")
        // Separators are turned on, and both entries are always added with their progress
        // indicator off.
        shareSessionOverlay.isShowSeparators = true

        val shareMapAction = OverlayAction.create("com.lanretix.android.cmail.START_SHARE_MAP")
        shareMapAction.title = R.string.content_share_map.toString()
        shareMapAction.priority = AttributeManager.INSTANCE.getResourceId(R.attr.callsOverlayShareMapIcon)
        val mapCall = CallActionHelper.getCurrentCall()
        if (mapCall != null) {
            val uri = CallActionHelper.getPeerUri(mapCall)
            if (uri != null && !hasSharedContentFor(uri)) {
                CallsManager.getInstance()
            }
        }
        shareMapAction.isShowProgress = false
        shareSessionOverlay.addButton(shareMapAction)

        val shareSketchAction = OverlayAction.create("com.lanretix.android.cmail.START_SHARE_SKETCH")
        shareSketchAction.title = R.string.content_share_sketch.toString()
        shareSketchAction.priority = AttributeManager.INSTANCE.getResourceId(R.attr.callsOverlayShareSketchIcon)
        val sketchCall = CallActionHelper.getCurrentCall()
        if (sketchCall != null) {
            val uri = CallActionHelper.getPeerUri(sketchCall)
            if (uri != null && !hasSharedContentFor(uri)) {
                CallsManager.getInstance()
            }
        }
        shareSketchAction.isShowProgress = false
        shareSessionOverlay.addButton(shareSketchAction)
        shareSessionOverlay.show(this)
    }

    @UiThread
    fun showAlreadyOngoingWarning(currentInfo: EnrichedCallingSharedModuleData, callInfo: EnrichedCallingSharedModuleData) {
        // The warning names the peer of the session that is already running and stores the type
        // the user asked for, read back in handleDialogAction.
        val formatParams = ContactDisplayName.FormatParams()
        formatParams.peerUri = currentInfo.peer
        val displayName = ContactDisplayName().getDisplayName(formatParams)

        val id: String?
        val message: String?
        when (currentInfo.serviceType) {
            EnrichedCallingSharedModuleData.ServiceType.SERVICE_TYPE_SHAREDMAP -> {
                message = getString(R.string.shared_map_already_ongoing_title, displayName)
                id = "com.lanretix.android.cmail.CALLS_SHARE_MAP_WARNING"
            }
            EnrichedCallingSharedModuleData.ServiceType.SERVICE_TYPE_SHAREDSKETCH -> {
                message = getString(R.string.shared_sketch_already_ongoing_title, displayName)
                id = "com.lanretix.android.cmail.CALLS_SHARE_SKETCH_WARNING"
            }
            else -> {
                // Only map and sketch sessions are expected. For any other type id and message
                // stay null, and the id as String cast below then throws.
                id = null
                message = null
            }
        }

        // Store selected service type to be used when processing dialog input.
        val extras = TypedBundle(Bundle())
        // Stored as an ordinal so handleDialogAction can compare it with the ServiceType ordinals.
        extras.put("com.lanretix.android.cmail.SERVICE_TYPE", callInfo.serviceType.ordinal)
        val dialogExtras = TypedBundle(Bundle())
        val resultExtras = TypedBundle(Bundle())
        val buttons = ArrayList<WmcDialogAction>()
        val items = ArrayList<ChatOption>()
        val title = R.string.dialog_title_warning.toString()
        val dismissButton = ContentBuilder("com.calmetra.wmc.dialogs.WMCDialog.NEGATIVE")
        dismissButton.text = R.string.dialog_dismiss.toString()
        buttons.add(dismissButton.build())
        // Only the positive button carries the service type extras, so only that answer can start
        // the requested session.
        val cancelButton = ContentBuilder("com.calmetra.wmc.dialogs.WMCDialog.POSITIVE")
        cancelButton.text = R.string.dialog_cancel.toString()
        cancelButton.extras = extras
        buttons.add(cancelButton.build())
        WmcDialogHelper.showDialog(
            this,
            WMCDialog(id as String, true, true, false, title, message!!, false, buttons, items, dialogExtras, resultExtras, null, null)
        )
    }

    override fun onSketchAdded(sketch: EnrichedCallingSharedSketch) {
        // Additions go through the same runnable and arguments as removals.
        runOnUiThread(DispatchRunnable15(1, this, sketch))
    }

    /**
     * Initiates a new call using the given params.
     *
     * @param uri                call original uri
     * @param callType           call type
     * @param callTech           call technology
     * @param isSoftKeyTriggered true if SoftKeyPopup or false otherwise
     */
    fun startCall(uri: URI, callType: CallDefinitions.CallType?, @CallInfo.CallTech callTech: Int, isSoftKeyTriggered: Boolean) {
        // Every direct call start in this fragment ends here; it builds StartCallParams and hands
        // them to startCallWithParams.
        UiLog.debug(logTag, "startCall", "uri=$uri callType=$callType tech=$callTech")

        val peers = ListUtils2.setOf(PeerUtils.fromUri(uri))
        // An empty peer set, tech 0 or a null call type throws IllegalArgumentException before
        // anything starts.
        if (ListUtils2.isNullOrEmpty(peers) || callTech == 0 || callType == null) {
            throw IllegalArgumentException("invalid params mPeers=$peers callType=$callType")
        }

        val params = StartCallParams()
        params.peers = peers
        params.tech = callTech
        params.callType = callType
        params.subject = null
        // The soft-key flag decides whether the enriched call path is used; the voice and video
        // helpers always pass false.
        params.useEnrichCall = isSoftKeyTriggered
        params.showWarningDialogs = true
        params.remoteNumber = "ongoing-call"
        params.useActionCall = false
        params.phoneAccountId = ""
        params.lineIdentity = null
        startCallWithParams(params)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        // The flag keeps its default of true unless saved state carries a value for it.
        super.onActivityCreated(savedInstanceState)
        if (savedInstanceState != null) {
            showSharedPendingRequest = savedInstanceState.getBoolean("BUNDLE_SHOW_SHARED_PENDING_REQUEST", true)
        }
        // Views are bound here, before onResume, because updateCallDuration and startCallTimer
        // depend on durationView.
        durationView = view!!.findViewById(R.id.tv_call_duration)
        eventSubscriber = SubscriptionPresenter(this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // -1 is Activity.RESULT_OK; any other result code is only logged.
        if (resultCode != -1) {
            LogHelper.debug(resultCode, "resultCode= ", logTag, "onActivityResult")
            return
        }
        // Only the contact picker request 8 is handled, and only when its result extra is present.
        if (requestCode == 8 && data!!.hasExtra("com.lanretix.android.cmail.intent.extra.CONTACT_POINT_PICKER_RESULT")) {
            val phoneNumber = data.getParcelableExtra<PhoneNumber>("com.lanretix.android.cmail.intent.extra.CONTACT_POINT_PICKER_RESULT")
            // The picked phone number is mapped to a URI through the cache; a number with no URI
            // is logged and dropped.
            val uri = ContactsUriCache.getUri(phoneNumber)
            if (uri == null) {
                UiLog.error(logTag, "doCallAction", "PhoneNumber with no URI received, ignoring..")
            } else {
                handleCallAction(uri, true)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated without attaching to the container, as the fragment manager adds the view
        // itself.
        return inflater.inflate(R.layout.call_actions_fragment, container, false)
    }

    override fun onDestroyView() {
        // Runs after onStop has cancelled the timer, so no tick dereferences durationView once it
        // is cleared.
        durationView = null
        eventSubscriber!!.listener = null
        super.onDestroyView()
    }

    override fun onResume() {
        // Without a current call the end-call screen is shown and no listeners or timer are
        // started, so onStop has nothing of this visit to undo.
        super.onResume()
        CallsManager.getInstance()
        CallsManager.getInstance()
        if (CallActionHelper.getCurrentCall() == null) {
            CallsManager.getInstance()
            UiLog.debug(logTag, "onResume", "No ongoing call at the moment. Showing end call screen with existing call null")
            showEndCallScreen()
            return
        }

        // Registration, subscription and the timer happen before the first duration and UI update,
        // so later events and ticks find the views already filled.
        ContactManager.getInstance().addContactListener(this)
        subscribeToCallEvents()
        startCallTimer()
        updateCallDuration()
        updateCallUi()
    }

    override fun onStop() {
        CallsManager.getInstance()
        CallsManager.getInstance()
        // Event subscriptions are dropped only when isComLibInitialized returns true. The contact
        // listener and timer are always cleaned up.
        if ((ControlManager.getInstance() as ControlManagerImpl).isComLibInitialized()) {
            eventSubscriber!!.unsubscribe()
            (ContentShareManager.getInstance() as ContentShareController).unsubscribeContentShareStateChangedEvents(this)
        }
        ContactManager.getInstance().removeContactListener(this)
        // Cancelling stops the tick thread, and nulling lets startCallTimer schedule a new timer
        // on the next resume.
        val timer = refreshTimer
        if (timer != null) {
            timer.cancel()
            refreshTimer = null
        }
        // All four overlay and warning families are dismissed so none of them survives the screen
        // stopping.
        dismissEnrichCallOverlay()
        dismissConferenceParticipantsOverlay()
        dismissShareMapOverlay()
        dismissShareSketchOverlay()
        super.onStop()
    }

    /**
     * Try and start a call using the given params.
     *
     * @param params structure containing all params for starting a call
     */
    fun startCallWithParams(params: StartCallParams) {
        UiLog.debug(logTag, "startCall", "params=$params")
        // ActionRouter.startCall may show warning dialogs whose answers come back through
        // handleDialogAction; its result is only logged here.
        LogHelper.debug(ActionRouter.startCall(this, params), "callStartResult=", logTag, "startCall")
    }

    fun startChat() {
        // Chat needs a current call. With a peer URI and IM enabled or messaging ready, the app's
        // chat opens; otherwise an SMS intent goes to the peer's number.
        val call = CallActionHelper.getCurrentCall()
        if (call == null) {
            UiLog.debug(logTag, "startChat", "Unable to start chat. There's no ongoing call at the moment")
            return
        }

        val uri = CallActionHelper.getPeerUri(call)
        if (uri != null && (RemoteConfig.instance.isImEnabled() || ServiceFeatures.isMessagingReady())) {
            TypingNotificationHelper.getSharedInstance()
            val hostActivity: FragmentActivity? = activity
            startActivity(IntentCreator.createSmartChatIntent(hostActivity!!, uri))
        } else {
            // Fall back to an external messaging application
            TypingNotificationHelper.getSharedInstance()
            // The fallback uses the peer's raw number, so it works even when no URI could be built
            // from the call.
            val number = call.getPeer().number
            val intent = IntentCreator.createSmsIntent(number, null)
            if (!AppUtils.safeStartActivity(this, intent)) {
                UiLog.error(logTag, "startChat", "No application to handle intent. $intent")
                ContactUtils.showToast(R.string.contacts_action_cannot_be_started)
            }
        }
    }

    fun mergeCalls() {
        // The first call in the list is the base; the rest are candidates to merge into it.
        val calls = CallActionHelper.getCalls()
        if (calls.size == 0) {
            UiLog.error(logTag, "startMergeAction", "there are no calls")
            return
        }

        val call = calls.removeAt(0)

        // Calls that can be merged with the current call
        var callsToMerge = HashSet<Call2>()
        // A base with one participant cannot merge with a multi-party call: meeting one empties
        // the set and stops the loop. Calls that differ in isIpCall are skipped.
        val isIpCall = call.isIpCall()
        val isSingleParticipant = call.getParticipantCount() == 1
        for (otherCall in calls) {
            // For example, base IP with one participant and others IP single, CS single, IP
            // conference: the IP single is added, the CS single skipped, then the conference
            // clears the set, so nothing is merged.
            if (isSingleParticipant && otherCall.getParticipantCount() > 1) {
                callsToMerge = HashSet(0)
                break
            }
            if (isIpCall != otherCall.isIpCall()) {
                continue
            }
            callsToMerge.add(otherCall)
        }

        // An empty set, whether from the conference rule or from no matching technology, only
        // logs.
        if (callsToMerge.size < 1) {
            UiLog.error(logTag, "startMergeAction", "there are no available calls to merge")
            return
        }

        // With exactly one candidate there is nothing to choose, so this path collects that call's
        // id and returns without a dialog.
        if (callsToMerge.size == 1) {
            val callIds = HashSet<Any?>()
            for (otherCall in callsToMerge) {
                callIds.add(otherCall.getId())
            }
            CallsManager.getInstance()
            call.getId()
            return
        }

        // Let the user choose the calls to merge
        val avatarSize = AppUtils.getDimensionSize(requireContext(), R.dimen.contact_list_avatar_width, R.dimen.contact_list_avatar_height)
        // With two or more candidates a background task with priority 6 builds the chooser, using
        // the avatar size measured here on the calling thread.
        val taskBuilder = WmcTask.TaskBuilder(logTag + ".startMergeAction")
        taskBuilder.priority = 6
        taskBuilder.runnable = BackgroundActionTask(this, avatarSize, call, callsToMerge, 0)
        SettingAction.submitTask(taskBuilder)
    }

    override fun onPendingSessionsChanged() {
        // Posted because the pending session callback may not be on the UI thread, while
        // updateCustomActions touches views.
        runOnUiThread { updateCustomActions() }
    }

    fun handleShareSketchOrMap() {
        // Cancel the shared sketch if it's pending accept.
        val session = (SharedSketchAndMapManager.getInstance() as SharedSketchAndMapManagerImpl).currentSession
        // Ordinals up to STATE_PENDING_ACCEPT count as still pending, so the same menu entry
        // cancels an unanswered request instead of opening the overlay.
        if (session is EnrichedCallingSharedSketch &&
            session.state.ordinal <= EnrichedCallingSharedModuleData.State.STATE_PENDING_ACCEPT.ordinal
        ) {
            showSharedPendingRequest = false
            (SharedSketchAndMapManager.getInstance() as SharedSketchAndMapManagerImpl).stopSharedSketchSession()
            // The bar is cleared and rebuilt right away so the entry reflects that the request was
            // stopped.
            clearCustomActions()
            updateCustomActions()
        } else {
            // Cancel the shared map if it's pending accept.
            val otherSession = (SharedSketchAndMapManager.getInstance() as SharedSketchAndMapManagerImpl).currentSession
            if (otherSession is EnrichedCallingSharedMap &&
                otherSession.state.ordinal <= EnrichedCallingSharedModuleData.State.STATE_PENDING_ACCEPT.ordinal
            ) {
                showSharedPendingRequest = false
                (SharedSketchAndMapManager.getInstance() as SharedSketchAndMapManagerImpl).stopSharedMapSession()
                clearCustomActions()
                updateCustomActions()
            } else {
                // With no pending sketch or map request, the user picks map or sketch from the
                // share session overlay.
                showShareSessionOverlay()
            }
        }
    }

    fun startSharedMap() {
        // The location permission is requested with code 61 before any call lookup, and
        // PermissionRunnable continues after the grant.
        if (!PermissionUtils.areAllPermissionsGranted("android.permission.ACCESS_FINE_LOCATION")) {
            PermissionUtils.requestPermissionsThen(
                61,
                activity!!,
                PermissionRunnable(this, 3),
                "android.permission.ACCESS_FINE_LOCATION"
            )
            return
        }
        val call = CallActionHelper.getCurrentCall()
        if (call == null) {
            UiLog.debug(logTag, "startSharedMap", "Unable to start shared map. There's no ongoing call at the moment")
            return
        }

        val uri = CallActionHelper.getPeerUri(call)
        if (uri == null) {
            UiLog.debug(logTag, "startSharedMap", "Unable to start shared map. invalid uri at the moment")
            return
        }

        val manager = SharedSketchAndMapManager.getInstance()
        // An empty listener object is passed because the callback needs one.
        val mapListener = object : SharedMapListener {}
        val locationCallback = MapLocationCallback(this)
        val controller = manager as SharedSketchAndMapManagerImpl
        UiLog.debug("SharedSketchAndMapManager", "startSharedMapSession", "uri=$uri")
        // The peer URI is converted before use, and the application context is used so the
        // location lookup does not hold on to the activity.
        val normalizedUri = UriUtils.convertToUri(uri)
        val appContext: Context = COMLibApp.getContext()
        // The map session is started once the current location is known
        val locationResolver = CurrentLocationFinder(appContext)
        // The map session starts only when SharedMapLocationCallback gets a location, so nothing
        // is sent to the peer until then.
        locationResolver.connect(
            SharedMapLocationCallback(controller, mapListener, locationResolver, locationCallback, normalizedUri)
        )
    }

    /**
     * Data progress is ignored; only start and finish events change the screen.
     */
    override fun onDataProgress(current: Long, total: Long) {}

    fun startSharedSketch() {
        // Unlike maps, sketches need no permission or location: once a call and peer URI exist the
        // session is started at once.
        val call = CallActionHelper.getCurrentCall()
        if (call == null) {
            UiLog.debug(logTag, "startSharedSketch", "Unable to start shared sketch. There's no ongoing call at the moment")
            return
        }

        val uri = CallActionHelper.getPeerUri(call)
        if (uri == null) {
            UiLog.debug(logTag, "startSharedSketch", "Unable to start shared sketch. invalid uri at the moment")
            return
        }

        val manager = SharedSketchAndMapManager.getInstance()
        val sketchCallback = MapLocationCallback(this)
        val controller = manager as SharedSketchAndMapManagerImpl
        UiLog.debug("SharedSketchAndMapManager", "startSharedSketchSession", "uri=$uri")
        val normalizedUri = UriUtils.convertToUri(uri)
        // SharedSketchDataCallback gets the manager and a MapLocationCallback bound to this
        // fragment for the result of the start request.
        COMLibApp.comLibInstance().apis().enrichedCalling().startSharedSketch(SharedSketchDataCallback(controller, sketchCallback), normalizedUri)
    }

    /**
     * Starts the timer that refreshes the call duration every second.
     */
    fun startCallTimer() {
        // At most one timer runs: a second call while one is scheduled returns at once.
        if (refreshTimer != null) {
            return
        }

        // With no connected call the duration is hidden and no timer is created, so a later
        // refresh can try again.
        if (!CallActionHelper.hasConnectedCall()) {
            durationView!!.visibility = View.GONE
            return
        }

        // The task runs on the Timer's own thread with no delay and then every 1000 ms. It only
        // posts updateCallDuration, and only for a current call that is connected and not on hold,
        // so a held call's text stays frozen.
        val timer = Timer()
        refreshTimer = timer
        timer.schedule(object : TimerTask() {
            override fun run() {
                val call = CallActionHelper.getCurrentCall()
                if (call != null && !call.isOnHold() && call.isConnected()) {
                    val tick = Runnable { updateCallDuration() }
                    this@CallsOngoingActionsFragment.runOnUiThread(tick)
                }
            }
        }, 0L, 1000L)
    }

    @SuppressLint("WrongThread")
    @UiThread
    fun startTransferCall() {
        // With exactly two calls the second call's peer is read and the transferring toast is
        // shown with no chooser. Any other count sends the calls to a background task that builds
        // the chooser.
        val calls = CallActionHelper.getCalls()
        if (calls.size == 2) {
            calls[1].getPeer()
            ContactUtils.showToast(R.string.call_transferring)
            CallsManager.getInstance()
            return
        }

        // Let the user choose the call to transfer to
        val avatarSize = AppUtils.getDimensionSize(requireContext(), R.dimen.contact_list_avatar_width, R.dimen.contact_list_avatar_height)
        val taskBuilder = WmcTask.TaskBuilder(logTag + ".startTransferAction")
        taskBuilder.priority = 6
        // The chooser gets the full call list and the avatar size, and the task is submitted with
        // priority 6 like the merge chooser.
        taskBuilder.runnable = DialogRunnable(this, avatarSize, calls, 0)
        SettingAction.submitTask(taskBuilder)
    }

    /**
     * Initiates a new video call.
     *
     * @param uri                call original uri
     * @param isSoftKeyTriggered true if SoftKeyPopup or false otherwise.
     */
    fun startVideoCall(uri: URI, isSoftKeyTriggered: Boolean) {
        val callType = CallDefinitions.CallType.CALLTYPE_VIDEO_ONLY
        // Tracking is recorded only for soft-key requests; the start itself always uses tech 1 and
        // passes false on to startCall.
        if (isSoftKeyTriggered) {
            CallUtils.trackVideoCall(context, uri)
        }

        // When permissions are missing, the check returns false and keeps the runnable, so the
        // same startCall runs after the user grants them.
        if (!CallActionHelper.checkVideoCallPermissions(this, Runnable { startCall(uri, callType, 1, false) })) {
            return
        }

        startCall(uri, callType, 1, false)
    }

    /**
     * Initiates a new voice call.
     *
     * @param uri                call original uri
     * @param isSoftKeyTriggered true if SoftKeyPopup or false otherwise.
     */
    fun startVoiceCall(uri: URI, isSoftKeyTriggered: Boolean) {
        val callType = CallDefinitions.CallType.CALLTYPE_VOICE_ONLY
        // Same flow as startVideoCall, with the voice-only type and the voice permission check.
        if (isSoftKeyTriggered) {
            CallUtils.trackVoiceCall(context, uri)
        }

        if (!CallActionHelper.checkVoiceCallPermissions(this, Runnable { startCall(uri, callType, 1, false) })) {
            return
        }

        startCall(uri, callType, 1, false)
    }

    fun subscribeToCallEvents() {
        UiLog.debug(logTag, "subscribeSpecificEvents", "")
        // Nothing is subscribed without a current call or a peer URI, so the onStop unsubscribe
        // can run without a matching subscribe.
        val call = CallActionHelper.getCurrentCall() ?: return
        val uri: URI = CallActionHelper.getPeerUri(call) ?: return

        LogHelper.debug(uri, "subscribe for uri=", logTag, "subscribeSpecificEvents")
        // The same peer URI is used for the enriched calling subscription and for content share
        // state events, which reach onResult and onCancel.
        eventSubscriber!!.subscribe(uri, EnrichedCallingController.ResumeAction.RESUME_ACTION_SUBSCRIBE_ONLY)
        (ContentShareManager.getInstance() as ContentShareController).subscribeContentShareStateChangedEvents(uri, this)
    }

    companion object {
        @JvmStatic
        fun hasSharedContentFor(uri: URI): Boolean {
            // Returns true when any content share with this peer is active; an empty result gives
            // false.
            val filter = ContentShareFilter()
            filter.peer = uri
            val contentShares = (ContentShareManager.getInstance() as ContentShareController).getContentShares(filter)
            for (contentShare in contentShares as ArrayList<ContentShare<*>>) {
                if (ContentShareUtils.isActive(contentShare)) {
                    return true
                }
            }
            return false
        }
    }
}
