/*
 * Shows the call history for one peer and lets the user start calls from it. onActivityCreated
 * reads the peer URI and history IDs from saved state, or from the arguments on first creation. It
 * then fills the toolbar with the peer's display name, number label and avatar. onResume
 * subscribes to call events, history reload events and permission results, and loads the call
 * groups. onPause pauses the visible list entries and drops the call and reload subscriptions.
 * Reload events, and post-call transfers for this peer, run loadCallEntries again. Dialog answers
 * about a failed call start are passed back to ActionRouter so the attempt can go on.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.lanretix.android.cmail.R
import com.lanretix.android.cmail.blacklist.BlackListManager
import com.lanretix.android.cmail.calls.CallsManager
import com.lanretix.android.cmail.components.toolbar.CustomToolbar
import com.dortatra.wcl.COMLibApp
import com.dortatra.wcl.CallDefinitions
import com.dortatra.wcl.EventSubscription
import com.dortatra.wcl.FileTransferInfo
import com.dortatra.wcl.HistoryDefinitions
import com.dortatra.wcl.HistoryFilter
import com.dortatra.wcl.HistoryID
import com.dortatra.wcl.URI
import com.dortatra.wcl.api.HistoryAPI
import com.dortatra.wcl.api.enrichedcalling.callcomposer.EnrichedCallingCallComposer
import com.dortatra.wcl.api.enrichedcalling.postcall.EnrichedCallingPostCall
import com.dortatra.wcl.api.settings.AppSettingsDefinitions
import java.util.ArrayList
import java.util.HashMap

/**
 * Call details fragment
 */
class CallDetailsFragment : ResultForwardingFragment(), CallDetailsAdapter.ItemClickListener, ActivityHooks, PostCallTransferListener, HistoryAPI.EventReloadCallback, PermissionUtils.PermissionListener {

    /**
     * Peer uri
     */
    @JvmField
    var peerUri: URI? = null

    /**
     * Collection of call ids
     */
    var callIds: ArrayList<HistoryID>? = null

    /**
     * Resume Tracker
     */
    var resumeTracker: CallsUnavailableMediaController? = null

    /**
     * Adapter
     */
    @JvmField
    var adapter: CallDetailsAdapter? = null

    /**
     * Subscription handle that allows to unregister a callback subscriber.
     */
    var reloadSubscription: EventSubscription? = null

    /**
     * Transfer start and completion both go to refreshOnPostCallState, which ignores other peers
     * and reloads only for sent or received post calls.
     */
    override fun onTransferStarted(call: EnrichedCallingPostCall?, info: FileTransferInfo?) {
        UiLog.debug(logTag, "onEventPostCallAdded", "$call | ${DebugStrings.fileTransferInfoToString(info)}")
        refreshOnPostCallState(call = call)
    }

    /**
     * An empty result map returns without notifying anyone. Otherwise PermissionUtils delivers the
     * results, with this fragment as the listener.
     */
    override fun onPermissionResults(permissions: HashMap<String, Boolean>) {
        if (permissions.isEmpty()) {
            return
        }

        PermissionUtils.deliverPermissionResult(permissions, this)
    }

    override fun onTransferCompleted(call: EnrichedCallingPostCall?, info: FileTransferInfo?) {
        UiLog.debug(logTag, "onEventPostCallStateChanged", "$call | ${DebugStrings.fileTransferInfoToString(info)}")
        refreshOnPostCallState(call = call)
    }

    /**
     * Returns true when one of the dialog IDs below is handled here. Every other dialog goes to
     * super.handleDialogAction. So does the auto-accept dialog when its positive button was not
     * pressed.
     */
    override fun handleDialogAction(dialog: String, which: String, bundle: TypedBundle): Boolean {
        when (dialog) {
            "com.lanretix.android.cmail.CALLS_AIRPLANE_MODE" -> {
                // turnOn is true whenever the positive button was pressed, even when no activity
                // could open the airplane mode settings. The launch failure only logs and shows a
                // toast.
                var turnOn = false
                if ("com.calmetra.wmc.dialogs.WMCDialog.POSITIVE" == which) {
                    TypingNotificationHelper.getSharedInstance()
                    val intent = IntentCreator.createAirplaneModeIntent()
                    if (!AppUtils.safeStartActivity(context, intent)) {
                        UiLog.error(logTag, "processOnDialogResult", "No application to handle intent. $intent")
                        ContactUtils.showToast(R.string.action_cant_be_started)
                    }
                    turnOn = true
                }

                val result = bundle.get("com.lanretix.android.cmail.START_CALL_RESULT") as Int
                val startCallParams = bundle.getParcelable<StartCallParams>("com.lanretix.android.cmail.START_CALL_PARAMS") as StartCallParams
                // The start-call result and parameters stored in the dialog bundle are handed back
                // with turnOn, so ActionRouter can choose the fallback for the interrupted call.
                ActionRouter.handleCallStartFallback(
                    this,
                    result,
                    turnOn,
                    startCallParams)
                return true
            }
            "com.lanretix.android.cmail.CALLS_MAXIMUM_CALLS_REACHED",
            "com.lanretix.android.cmail.CALLS_WEAK_DATA_CONNECTION",
            "com.lanretix.android.cmail.CALLS_VOIP_UNAVAILABLE",
            "com.lanretix.android.cmail.CALLS_CAMERA_UNAVAILABLE_CALL",
            "com.lanretix.android.cmail.CALLS_CHOOSE_A_PHONE_ACCOUNT" -> {
                // These start-call dialogs share one handler: ActionRouter gets the dialog ID, the
                // pressed button and the bundle, and resumes the start flow itself.
                ActionRouter.resumeStartCallDialog(
                    this,
                    dialog,
                    which,
                    bundle)
                return true
            }
            "com.lanretix.android.cmail.CALLS_BLOCKED_PARTICIPANTS_WARNING" -> {

                val result = bundle.get("com.lanretix.android.cmail.START_CALL_RESULT") as Int
                val params = bundle.getParcelable<StartCallParams>("com.lanretix.android.cmail.START_CALL_PARAMS") as StartCallParams

                // Only the first peer in params.peers is checked. iterator().next() needs at least
                // one peer and throws NoSuchElementException on an empty set.
                val receiver: URI? = PeerUtils.toUri(
                    params.peers.iterator().next(),
                    false)

                // With the positive button and a peer that converts to a URI, the peer is
                // unblocked asynchronously. The unblock callback carries the fragment, the
                // original result and the params.
                if ((receiver != null) && ("com.calmetra.wmc.dialogs.WMCDialog.POSITIVE" == which)) {
                    (BlackListManager.getInstance() as BlackListChecker).unblockPeer(
                        receiver,
                        UriReceivedCallback(
                            this,
                            result,
                            params))
                    return true
                }

                // A negative answer, or a peer that does not convert to a URI, reports result code
                // 1 with the same params.
                ActionRouter.handleStartCallResult(
                    this,
                    1,
                    params)
                return true
            }
            "com.lanretix.android.cmail.CHAT_FILE_TRANSFER_AUTO_ACCEPT" -> {
                // Only the positive button is handled here. Any other button leaves the when block
                // and reaches super.handleDialogAction.
                if ("com.calmetra.wmc.dialogs.WMCDialog.POSITIVE" == which) {
                    // When roaming auto-accept is supported, accepting also stores the
                    // FT_AUTO_ACCEPT_YES choice and turns on roaming auto-accept. Otherwise only
                    // mobile network auto-accept is enabled.
                    if (FeatureConfig.instance.isRoamingAutoAcceptSupported()) {
                        FileTransferHelper.setMobileNetworkAutoAccept(true)
                        val accept = AppSettingsDefinitions.FTAutoAccept.FT_AUTO_ACCEPT_YES
                        // The enum ordinal is stored, so reading it back depends on the constant
                        // order in AppSettingsDefinitions.FTAutoAccept.
                        PreferencesManager.getInstance(false).putInt("roaming_auto_accept", accept.ordinal)
                        FileTransferHelper.setRoamingAutoAccept(true)
                    } else {
                        FileTransferHelper.setMobileNetworkAutoAccept(true)
                    }
                    return true
                }
            }
        }

        return super.handleDialogAction(dialog, which, bundle)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {

        super.onActivityCreated(savedInstanceState)

        // Without an inflated view, setup stops here, before resumeTracker is created.
        if (view == null) {
            return
        }

        // The tracker is told whether the fragment is being recreated from saved state.
        resumeTracker = CallsUnavailableMediaController(savedInstanceState != null)

        // Saved state wins over the arguments, so a recreated fragment keeps the same peer and
        // IDs. onSaveInstanceState writes them under the same keys.
        if (savedInstanceState != null) {
            peerUri = savedInstanceState.getSerializable("com.lanretix.android.cmail.intent.extra.EXTRA_CALL_URI") as URI?
            callIds =
                savedInstanceState.getParcelableArrayList("com.lanretix.android.cmail.intent.extra.EXTRA_CALL_IDS")
        } else {
            // On first creation the arguments bundle must exist; the !! throws otherwise.
            peerUri = arguments!!.getSerializable("com.lanretix.android.cmail.intent.extra.EXTRA_CALL_URI") as URI?
            callIds =
                arguments!!.getParcelableArrayList("com.lanretix.android.cmail.intent.extra.EXTRA_CALL_IDS")
        }

        // Empty text view
        val emptyTextView = requireView().findViewById<TextView>(R.id.tv_empty)
        // The empty view shows the loading message while call data is fetched.
        emptyTextView.setText(R.string.recent_loading)
        emptyTextView.visibility = View.VISIBLE

        if (view == null) {
            return
        }

        val toolbar = requireView().findViewById<CustomToolbar>(R.id.toolbar)
        toolbar.setupNavigationIcon(
            0,
            requireActivity())

        // peerUri must be non-null here for the !! to pass. contact is null when no contact
        // matches the URI, and the name and number-label helpers receive that null as is.
        val contact: Contact? = ContactUtils2.findContactByUri(peerUri!!)
        toolbar.setTitle(
            ContactDisplayName().getDisplayName(
                ContactDisplayName.FormatParams().apply {
                    this.peerUri = this@CallDetailsFragment.peerUri
                    this.contact = contact
                }))
        toolbar.setSubtitle(
            ContactUtils2.getNumberLabel(
                requireContext(),
                contact,
                peerUri!!))

        // ToolbarItemListener receives the loaded avatar through the request callback below.
        val callback = ToolbarItemListener(
            this,
            toolbar)

        // The avatar is requested as a square the size of the toolbar logo. For example, a
        // logoSize of 48 gives AvatarSize(48, 48).
        val avatarSize = toolbar.logoSize

        val requestBuilder = AvatarRequest.AvatarRequestBuilder().apply {
            this.callback = callback
            size = AvatarSize(
                avatarSize,
                avatarSize)
            shape = ContactAvatarLoader.avatarStyleFor(
                peerUri,
                true)
            AvatarShape.fromFlags(R.attr.chat_avatar_style)
            // The request names this single peer and allows cached avatars to be reused.
            peers.add(peerUri)
            cacheEnabled = true
        }
        AvatarLoader.load(AvatarRequest(requestBuilder))

        // The title is clickable only when a contact was found for the peer.
        if (contact != null) {
            toolbar.setTitleClickListener(
                TitleClickListener(
                    0,
                    this,
                    contact))
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.call_details_fragment, container, false)
    }

    override fun onDestroyView() {
        // Removes the permission listener that onResume adds, so it stays registered while paused
        // until the view is destroyed.
        PermissionUtils.removeListener(this)
        super.onDestroyView()
    }

    /**
     * Marks every visible entry as paused. If positions 3 to 6 are on screen, entries 3, 4, 5 and
     * 6 get setPaused(true). Without a visible item a position is -1, and the loop is skipped.
     */
    override fun onPause() {
        // pause the visible entries
        val adapter = this.adapter
        if (adapter != null) {
            UiLog.debug("CallDetailsAdapter", "onPause", "")
            val layoutManager = adapter.recyclerView.layoutManager as LinearLayoutManager
            var position = layoutManager.findFirstVisibleItemPosition()
            val lastPosition = layoutManager.findLastVisibleItemPosition()
            if (position >= 0 && lastPosition >= 0) {
                while (position <= lastPosition) {
                    val entry = adapter.items[position]
                    // A slot in adapter.items can be null, and it is skipped.
                    if (entry != null) {
                        entry.setPaused(true)
                    }
                    position++
                }
            }
        }

        CallsManager.getInstance()

        // Undoes subscribeCallEvents from onResume. resumeTracker is only set in
        // onActivityCreated, so this needs that setup to have run.
        resumeTracker!!.unsubscribeCallEvents()

        // On devices with enriched calling, post-call authorization is reset and disabled on both
        // pause and resume.
        if (DeviceCapabilityUtils.isEnrichedCallingSupported()) {
            ServiceFeatures.resetPostCallAuth()
            ServiceFeatures.disablePostCallAuth()
        }

        // Releases the reload subscription taken in onResume, so onReload does not fire while
        // paused.
        RxUtils.unsubscribeHistory(reloadSubscription)
        super.onPause()
    }

    override fun onReload() {
        UiLog.debug(
            logTag,
            "onReload",
            "CMS capabilities changed, reloading call entries")
        // A reload refetches only the call entries for callIds, not the call groups.
        loadCallEntries()
    }

    override fun onResume() {
        super.onResume()

        CallsManager.getInstance()

        // Call events are subscribed on every resume and unsubscribed in onPause, so the
        // subscriptions stay balanced across pause and resume cycles.
        resumeTracker!!.subscribeCallEvents()

        // The call groups are loaded again on every resume.
        loadCallGroups()

        if (DeviceCapabilityUtils.isEnrichedCallingSupported()) {
            ServiceFeatures.resetPostCallAuth()
            ServiceFeatures.disablePostCallAuth()
        }

        // Subscribe to reload events (triggered for example when CMS capabilities change)
        reloadSubscription = COMLibApp
            .comLibCoreInstance()
            .apis()
            .history()
            .subscribeEventReload(this)

        // Pairs with removeListener in onDestroyView.
        PermissionUtils.addListener(this)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Same keys that onActivityCreated reads when the fragment is restored.
        outState.putSerializable("com.lanretix.android.cmail.intent.extra.EXTRA_CALL_URI", peerUri)
        outState.putParcelableArrayList("com.lanretix.android.cmail.intent.extra.EXTRA_CALL_IDS", callIds)
        super.onSaveInstanceState(outState)
    }

    /**
     * Starts a call to the entry's peer. It is a video call when the logged call had video,
     * otherwise voice. A FileTransferItem with call composer data opens an urgent call intent that
     * carries that data. Other items, or a composer-less transfer item, open a plain enriched call
     * intent.
     */
    fun openCallDetails(item: CallLogEntry2) {

        val uri = UriUtils.convertToUri(item.call.peer)
        val call = item.call
        val callType =
            if (call.hasVideo) CallDefinitions.CallType.CALLTYPE_VIDEO
            else CallDefinitions.CallType.CALLTYPE_VOICE
        val callDisplayName = CallActionHelper.getCallComposerMode(call)

        when (item) {
            is FileTransferItem -> {

                // file is null when there is no composer or the composer has no file transfer.
                val file: FileTransferInfo? = item.callComposer?.fileTransfer

                val ccfc: EnrichedCallingCallComposer? = item.callComposer
                if (ccfc == null) {
                    TypingNotificationHelper.getSharedInstance()
                    val intent = IntentCreator.createEnrichedCallIntent(
                        activity,
                        uri,
                        callType,
                        "calls-log-details",
                        callDisplayName)
                    startActivity(intent)
                    return
                }

                TypingNotificationHelper.getSharedInstance()
                // The file path is passed only when a file exists. Latitude and longitude are
                // passed only when the composer location is valid; otherwise they are null.
                val intent = IntentCreator.createUrgentCallIntent(
                    activity,
                    uri,
                    callType,
                    callDisplayName,
                    ccfc.isImportant,
                    ccfc.subject,
                    if ((file != null)) file.getFilePath().path else null,
                    if (ccfc.location.isValid) ccfc.location.latitude else null,
                    if (ccfc.location.isValid) ccfc.location.longitude else null,
                    "calls-log-details")
                startActivity(intent)
            }
            else -> {
                TypingNotificationHelper.getSharedInstance()
                val intent = IntentCreator.createEnrichedCallIntent(
                    activity,
                    uri,
                    callType,
                    "calls-log-details",
                    callDisplayName)
                startActivity(intent)
            }
        }
    }

    fun refreshOnPostCallState(call: EnrichedCallingPostCall?) {
        // call must be non-null for the !!. Post calls for any other peer are ignored.
        if (call!!.getPeer() != peerUri) {
            return
        }

        // Only the SENT and RECEIVED states reload the entries. Every other state does nothing.
        when (call.getState()) {
            EnrichedCallingPostCall.State.STATE_SENT,
            EnrichedCallingPostCall.State.STATE_RECEIVED -> {
                loadCallEntries()
            }
            else -> {
            }
        }
    }

    /**
     * Get call entries from history
     */
    fun loadCallEntries() {
        // Requests the entries for the IDs in callIds, which must be non-null. Results go to a
        // CallbackRelay that wraps this fragment.
        HistoryFragmentHelper.getHistoryApi().loadCallEntries(
            CallbackRelay(this),
            HistoryIdLists.toList(callIds!!))
    }

    /**
     * Get call groups from history
     */
    fun loadCallGroups() {

        // The filter asks for one group (offset 0, count 1) of non-spam history.
        val filter = HistoryFilter().apply {
            addFlag(2)
            // Lazily initialise the shared call types mask
            val mask = HistoryEntryMask.INSTANCE
            var types = mask.persistentMask
            // A negative persistentMask means the shared mask was never set. The default is then
            // stored, so later calls reuse it.
            if (types < 0) {
                types = 983208
                mask.persistentMask = 983208
            }
            setTypes(types)
            setSpamFilter(HistoryFilter.SpamFilterType.NON_SPAM)
            setOffset(0)
            setCount(1)
        }

        // Groups are requested without a calls filter. GuideDismissListener receives the result.
        COMLibApp.comLibCoreInstance().apis().history().loadCallGroups(
            GuideDismissListener(this),
            HistoryDefinitions.CallsFilter.NONE,
            filter)
    }

    /**
     * Start call
     *
     * @param startCallParams Launch call parameters
     */
    fun startCall(startCallParams: StartCallParams) {
        UiLog.debug(this.logTag, "startCall", "params=$startCallParams")
        // The attempt's outcome is only logged here. ActionRouter does the actual start and shows
        // any follow-up dialogs.
        val callStartResult = ActionRouter.startCall(
            this,
            startCallParams)
        LogHelper.debug(callStartResult, "callStartResult=", this.logTag, "startCall")
    }

    override fun onPermissionsRequested() {
    }
}
