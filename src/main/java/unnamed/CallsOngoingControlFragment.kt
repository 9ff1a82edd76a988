/*
 * Runs the control bar of an ongoing call: onResume wires click listeners onto the call buttons,
 * and call, contact, configuration and share events re-evaluate them through refreshCallState,
 * updateCallButtons and setVideoButtonState. Wired and Bluetooth headset events acquire or release
 * the proximity lock unless a call is transitioning, and speaker events do so with no such check.
 * Listeners for headsets, the media button, speaker state and remote configuration are added in
 * onResume and removed in onStop. The call ids stored at onStop or in saved state are compared in
 * onResume with the live calls to decide whether the dialer sheet and its typed digits are kept.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.lanretix.android.cmail.R
import com.lanretix.android.cmail.calls.CallsManager
import com.lanretix.android.cmail.components.LoadingImageView
import com.lanretix.android.cmail.contentshare.ContentShareController
import com.lanretix.android.cmail.contentshare.ContentShareManager
import com.lanretix.android.cmail.control.ControlManager
import com.lanretix.android.cmail.utils.DeviceUtils
import com.lanretix.android.cmail.utils.HeadsetWiredController
import com.dortatra.wcl.Configuration
import com.dortatra.wcl.URI
import com.dortatra.wcl.api.enrichedcalling.sharedmodules.EnrichedCallingSharedModuleData
import com.dortatra.wcl.api.enrichedcalling.sharedmodules.sharedmap.EnrichedCallingSharedMap
import com.dortatra.wcl.api.enrichedcalling.sharedmodules.sharedsketch.EnrichedCallingSharedSketch
import com.calmetra.wmc.uicomponents.ProgressWheel

class CallsOngoingControlFragment : ResultForwardingFragment(),
        ActivityHooks,
        HeadsetWiredController.HeadsetWiredListener,
        CallEventsListener,
        EnrichedCallingListener,
        ContentShareManager.ShareResultListener,
        RemoteConfig.AvailabilityListener,
        MapStateCallback,
        SharedSketchListener,
        SpeakerStateListener,
        BluetoothHeadsetConnectionListener,
        UpdatableFragment {

    /**
     * True when onActivityCreated ran without saved state and false after a restore; onResume logs
     * it.
     */
    var isFirstStart = false

    /**
     * Gates onMediaButtonPressed; it stays false until onActivityCreated sets it, so a media
     * button press before then is only logged.
     */
    var headsetButtonEnabled = false

    /**
     * Created in onActivityCreated; onDestroyView, onStop and subscribeSpecificEvents use it, so
     * they must not run earlier or the lateinit access throws.
     */
    lateinit var enrichedCallingController: EnrichedCallingController

    /**
     * Ids of the calls present when the fragment last stopped or saved state; onResume compares
     * them with the live calls. Nullable because Bundle.getStringArrayList returns null for a
     * missing key.
     */
    var lastCallIds: ArrayList<String>? = arrayListOf()

    /**
     * Digits typed in the dialer sheet, captured when the sheet is cancelled and carried across
     * recreation through the saved-state bundle; onResume clears them when the calls changed.
     */
    var dialerNumbers: String? = ""

    init {
        logTag = "CallsOngoingControlFragment"
    }

    companion object {
        /**
         * Snapshot of the id of every call CallActionHelper reports, in its order; an empty list
         * when there are no calls.
         */
        @JvmStatic
        fun getCallIds(): ArrayList<String> {
            val callIds = ArrayList<String>()
            for (call in CallActionHelper.getCalls()) {
                callIds.add(call.callId)
            }
            return callIds
        }

        @JvmStatic
        fun resetVideoUpgradeView(ivVideoUpgrade: ImageView, progressVideoUpgrade: ProgressWheel) {
            progressVideoUpgrade.visibility = View.GONE
            ivVideoUpgrade.setImageResource(AttributeManager.INSTANCE.getResourceId(R.attr.imageViewVideoUpgrade))
        }
    }

    /**
     * Any contact change triggers a full refresh; the changed uris are not inspected.
     */
    override fun onContactsChanged(uris: HashSet<URI>) {
        refreshCallState()
    }

    override fun onIncomingSharedMap(enrichedCallingSharedMap: EnrichedCallingSharedMap) {
    }

    override fun onSketchAdded(enrichedCallingSharedSketch: EnrichedCallingSharedSketch) {
    }

    /**
     * Only outgoing sketches update the UI. The runnable receives the current call, which may be
     * null, and whether the sketch still waits in STATE_PENDING_ACCEPT, and runOnUiThread keeps
     * the view work on the main thread.
     */
    override fun onSketchRemoved(enrichedCallingSharedSketch: EnrichedCallingSharedSketch) {
        UiLog.debug(
                logTag,
                "onEventSharedSketchStateChanged",
                "enrichedCallingSharedSketch = $enrichedCallingSharedSketch"
                        + " | isIncoming=${enrichedCallingSharedSketch.isIncoming}"
        )
        val currentCall = CallActionHelper.getCurrentCall()
        if (!enrichedCallingSharedSketch.isIncoming) {
            val sharedSketchPendingAccept =
                    enrichedCallingSharedSketch.state == EnrichedCallingSharedModuleData.State.STATE_PENDING_ACCEPT
            runOnUiThread(UiTaskRunnable2(this, currentCall, sharedSketchPendingAccept))
        }
    }

    /**
     * A finished content share refreshes the call state and then asks for the end call screen, but
     * only while the fragment is alive.
     */
    override fun onResult(share: ContentShare<*>?) {
        refreshCallState()
        if (FragmentUtils.isFragmentAlive(this)) {
            CallActionHelper.dialogs.showEndCallScreen(activity)
        }
    }

    /**
     * Presses arriving while the call is transitioning are dropped, so a second press during
     * hang-up does not click terminate again.
     */
    override fun onMediaButtonPressed() {
        if (headsetButtonEnabled && !CallHolder.isCallTransitioning()) {
            // The headset button hangs up, as the terminate button does.
            runOnUiThread(Runnable { view?.findViewById<View>(R.id.iv_call_terminate)?.performClick() })
        } else {
            UiLog.debug(logTag, "headsetMediaButtonPressed", "ignore duplicated headset button action")
        }
    }

    /**
     * The lock is acquired when no wired headset is plugged in and released when one is. Nothing
     * happens while the fragment is not alive or a call is transitioning.
     */
    override fun onHeadsetStateChanged() {
        if (FragmentUtils.isFragmentAlive(this) && !CallHolder.isCallTransitioning()) {
            if (!DeviceUtils.isWiredHeadsetConnected()) {
                ProximityLockUtils.acquireProximityLock()
            } else {
                ProximityLockUtils.releaseProximityLock()
            }
        }
    }

    /**
     * Same rule as the wired headset: a connected Bluetooth headset releases the proximity lock.
     */
    // The Bluetooth headset controller reports through BluetoothHeadsetConnectionListener (see addHeadsetListener).
    override fun onToggled(b: Boolean) = onBluetoothHeadsetConnected(b)

    /**
     * Takes the connection flag directly: false acquires and true releases the proximity lock,
     * with the same alive and transitioning guard as onHeadsetStateChanged.
     */
    override fun onBluetoothHeadsetConnected(isConnected: Boolean) {
        if (FragmentUtils.isFragmentAlive(this) && !CallHolder.isCallTransitioning()) {
            LogHelper.debug(isConnected, "to: ", logTag, "onBluetoothHeadsetConnected")
            if (!isConnected) {
                ProximityLockUtils.acquireProximityLock()
            } else {
                ProximityLockUtils.releaseProximityLock()
            }
        }
    }

    /**
     * The camera-unavailable dialog is consumed here with no further work, whatever the action;
     * every other namespace goes to the superclass.
     */
    override fun handleDialogAction(namespace: String, action: String, params: TypedBundle): Boolean {
        return when (namespace) {
            "com.lanretix.android.cmail.CALLS_CAMERA_UNAVAILABLE_FOR_UPGRADE" -> {
                true
            }
            else -> {
                super.handleDialogAction(namespace, action, params)
            }
        }
    }

    /**
     * Returns true only for the dialer sheet namespace.
     */
    override fun isDialogDismissConsumed(namespace: String): Boolean {
        return "com.lanretix.android.cmail.OVERLAY_ID_SHEET_DIALER" == namespace
    }

    /**
     * Cancelling the dialer sheet with a numbers entry stores those digits so a later save keeps
     * them. A cancel without the key, any other action and any other namespace fall through to the
     * superclass.
     */
    override fun handleOverlayAction(namespace: String, action: String, bundle: TypedBundle): Boolean {
        return when (namespace) {
            "com.lanretix.android.cmail.OVERLAY_ID_SHEET_DIALER" -> {
                if ("com.lanretix.android.cmail.WMCOverlay.CANCEL" == action &&
                        bundle.containsKey("com.lanretix.android.cmail.DIALER_NUMBERS")
                ) {
                    // A null stored under the key becomes a null dialerNumbers, which
                    // onSaveInstanceState writes as is.
                    dialerNumbers = bundle.get("com.lanretix.android.cmail.DIALER_NUMBERS") as String?
                    true
                } else {
                    super.handleOverlayAction(namespace, action, bundle)
                }
            }
            else -> {
                super.handleOverlayAction(namespace, action, bundle)
            }
        }
    }

    override fun onConfigurationUpdated(signature: Configuration, currentPhone: Boolean) {
        refreshCallState()
    }

    /**
     * Follows the same path as onSketchRemoved: incoming maps are ignored, and the flag is true
     * only in STATE_PENDING_ACCEPT.
     */
    override fun onSharedMapStateChanged(enrichedCallingSharedMap: EnrichedCallingSharedMap) {
        UiLog.debug(
                logTag,
                "onEventSharedMapStateChanged",
                "enrichedCallingSharedMap = $enrichedCallingSharedMap"
                        + " | isIncoming=${enrichedCallingSharedMap.isIncoming}"
        )
        val currentCall = CallActionHelper.getCurrentCall()
        if (!enrichedCallingSharedMap.isIncoming) {
            val state = enrichedCallingSharedMap.state
            val stateMapPendingAccept = (state == EnrichedCallingSharedModuleData.State.STATE_PENDING_ACCEPT)
            runOnUiThread(UiTaskRunnable2(this, currentCall, stateMapPendingAccept))
        }
    }

    override fun onCancel() {
        refreshCallState()
    }

    /** Shows the end call screen: the parent call screen runs its dismiss action (no call left). */
    override fun update() {
        (parentFragment as? BaseCallFragment)?.runDismissAction()
    }

    /**
     * Shared refresh used by most event callbacks. It does nothing without a current call;
     * otherwise it posts ChatStateTask (type 1) with this fragment and the call.
     */
    fun refreshCallState() {
        val currentCall = CallActionHelper.getCurrentCall() ?: return
        runOnUiThread(ChatStateTask(1, this, currentCall))
    }

    /**
     * The content share fragment is a sibling found by class name in the parent's child fragment
     * manager; when it is not attached the request is logged and dropped. requireParentFragment
     * throws if there is no parent fragment.
     */
    fun startVideoShare() {
        val contentShareFragment =
                requireParentFragment().childFragmentManager.findFragmentByTag(CallsContentShareFragment::class.java.name) as CallsContentShareFragment?

        if (contentShareFragment == null) {
            UiLog.error(logTag, "startVideoShare", "Content share view not available")
            return
        }
        contentShareFragment.startVideoShare()
    }

    /**
     * Shown only for calls that can upgrade to video, then enabled only when the camera is on and
     * the call's video is not hidden, and always left unselected. Example: an upgradeable call
     * with the camera off leaves the button visible but disabled.
     */
    fun updateHideVideoCallButton(currentCall: Call2) {
        if (!FragmentUtils.isFragmentAlive(this)) {
            return
        }
        val trBtnHideVideoCall = requireView().findViewById<View>(R.id.iv_call_hide_video_call)
        if (!currentCall.isVideoUpgradeable()) {
            trBtnHideVideoCall.visibility = View.GONE
        } else {
            trBtnHideVideoCall.visibility = View.VISIBLE
            trBtnHideVideoCall.isEnabled = !CallHolder.isCameraOff() && !currentCall.isVideoHidden()
            RendererManager.findRendererController(currentCall.uri)
            trBtnHideVideoCall.isSelected = false
        }
    }

    /**
     * Disables every control at once and hides the upgrade progress. The content-share video and
     * sketch actions are iv_action children of their containers, so they need a two-step lookup.
     * requireView throws once the view is gone.
     */
    fun disableCallButtons() {
        requireView().findViewById<View>(R.id.iv_call_mute).isEnabled = false
        requireView().findViewById<View>(R.id.iv_call_speaker).isEnabled = false
        requireView().findViewById<View>(R.id.iv_call_hold).isEnabled = false
        requireView().findViewById<View>(R.id.iv_call_open_dialer).isEnabled = false
        requireView().findViewById<View>(R.id.iv_call_hide_video_call).isEnabled = false
        requireView().findViewById<View>(R.id.iv_video_call_share).isEnabled = false
        requireView().findViewById<View>(R.id.iv_call_terminate).isEnabled = false
        requireView().findViewById<View>(R.id.iv_call_content_share_chat).isEnabled = false
        requireView().findViewById<View>(R.id.iv_call_content_share_video).findViewById<View>(R.id.iv_action).isEnabled = false
        requireView().findViewById<View>(R.id.rl_sketch_share_container).findViewById<View>(R.id.iv_action).isEnabled = false
        requireView().findViewById<View>(R.id.pw_video_upgrade).visibility = View.GONE
    }

    /**
     * Needs a live view, since every lookup uses requireView. Mute, speaker, dialer, hold,
     * terminate, the share chat and video buttons and the sketch container end up GONE. Terminate
     * is re-enabled, undoing disableCallButtons for that button. The hide-video button follows
     * updateHideVideoCallButton and the video share controls follow setVideoButtonState.
     */
    fun updateCallButtons(currentCall: Call2) {
        val ivMute = requireView().findViewById<View>(R.id.iv_call_mute)
        CallActionHelper.touchCall(currentCall)
        ivMute.visibility = View.GONE

        val trBtnSpeaker = requireView().findViewById<LoadingImageView>(R.id.iv_call_speaker)

        if (SpeakerStateManager.getState(currentCall.status).isSpeakerOn()) {
            CallActionHelper.touchCall(currentCall)
        }

        trBtnSpeaker.visibility = View.GONE

        // Same view as trBtnSpeaker, fetched as an ImageView to swap its icon: the video icon when
        // any video call exists, otherwise the voice icon.
        val ivInCallSpeaker = requireView().findViewById<ImageView>(R.id.iv_call_speaker)

        ivInCallSpeaker?.let { speaker ->
            if (CallActionHelper.hasVideoCall()) {
                val videoResId = AttributeManager.INSTANCE.getResourceId(
                        R.attr.imageViewCallsBottomBarSpeakerOngoingVideoIcon
                )
                // AttributeManager returns -1 when the attribute is not set in the theme; the current
                // icon is kept then.
                if (videoResId != -1) speaker.setImageResource(videoResId)
            } else {
                val voiceResId = AttributeManager.INSTANCE.getResourceId(
                        R.attr.imageViewCallsBottomBarSpeakerOngoingVoiceIcon
                )
                if (voiceResId != -1) speaker.setImageResource(voiceResId)
            }
        }

        updateHideVideoCallButton(currentCall)

        val ivOpenDialer = requireView().findViewById<View>(R.id.iv_call_open_dialer)
        if (!currentCall.isVideoUpgradeable()) {
            CallsManager.getInstance().getSupportedImVideoCallFeatureForCallUri(currentCall.uri)
        }
        ivOpenDialer.visibility = View.GONE

        val ivHold = requireView().findViewById<LoadingImageView>(R.id.iv_call_hold)

        CallActionHelper.touchCall(currentCall)
        ivHold.visibility = View.GONE

        val ivTerminate = requireView().findViewById<View>(R.id.iv_call_terminate)

        CallActionHelper.touchCall(currentCall)
        ivTerminate.visibility = View.GONE
        ivTerminate.isEnabled = true

        setVideoButtonState(currentCall)

        val ivContentShareChat = requireView().findViewById<View>(R.id.iv_call_content_share_chat)

        CallActionHelper.touchCall(currentCall)
        CallsManager.getInstance()
        ivContentShareChat.visibility = View.GONE

        // Whether the call's peer has an active video share; the share buttons stay hidden either
        // way.
        CallActionHelper.getCallUri(currentCall)?.let { ContentShareUtils.hasActiveVideoShare(it) }

        ivContentShareChat.isEnabled = false
        val videoContentSettings = requireView().findViewById<View>(R.id.iv_call_content_share_video)

        if (CallActionHelper.getCallUri(currentCall) != null) {
            CallActionHelper.touchCall(currentCall)
            CallsManager.getInstance()
        }
        videoContentSettings.visibility = View.GONE

        val rlSketchShareContainer = requireView().findViewById<View>(R.id.rl_sketch_share_container)

        CallActionHelper.touchCall(currentCall)
        val notifier = RemoteConfig.instance
        notifier.getBoolean("/application/services/sharedmapauth", false)
        notifier.getBoolean("/application/services/sharedsketchauth", false)

        rlSketchShareContainer.visibility = View.GONE
    }

    /**
     * A null call is logged and leaves the views untouched. Otherwise the icon is reset to idle
     * first, and then the button is disabled, unselected and hidden together with its container
     * and progress wheel.
     */
    fun setVideoButtonState(currentCall: Call2?) {
        if (currentCall == null) {
            UiLog.warn(
                    logTag,
                    "setVideoButtonState",
                    "No call is active at the moment. Unable to set video button state"
            )
            return
        }

        val rlVideoCallShareContainer = requireView().findViewById<View>(R.id.rl_video_call_share_container)
        val ivVideoCallShare = requireView().findViewById<ImageView>(R.id.iv_video_call_share)
        val progressVideoUpgrade = requireView().findViewById<ProgressWheel>(R.id.pw_video_upgrade)

        val uri = currentCall.uri
        if (uri != null) {
            CallsManager.getInstance()
        }
        if (uri != null) {
            CallActionHelper.touchCall(currentCall)
        }

        resetVideoUpgradeView(ivVideoCallShare, progressVideoUpgrade)

        ivVideoCallShare.isEnabled = false
        progressVideoUpgrade.visibility = View.GONE
        ivVideoCallShare.isSelected = false
        ivVideoCallShare.visibility = View.GONE

        rlVideoCallShareContainer.visibility = View.GONE
    }

    override fun onDataUsageChanged(sent: Long, received: Long) {
    }

    override fun onDataUsageUpdated(sent: Long, received: Long) {
    }

    /**
     * The lock is released when muted is true or any video call exists, and acquired otherwise;
     * example: a voice call with muted false acquires it. The UI update is posted after the lock
     * change and only if a current call exists.
     */
    override fun onSpeakerStateChanged(muted: Boolean) {
        if (muted || CallActionHelper.hasVideoCall()) {
            ProximityLockUtils.releaseProximityLock()
        } else {
            ProximityLockUtils.acquireProximityLock()
        }
        val currentCall = CallActionHelper.getCurrentCall() ?: return
        runOnUiThread(DispatchRunnable20(1, this, currentCall))
    }

    /**
     * Creates the controller before onResume needs it in subscribeSpecificEvents, enables the
     * headset button, and restores digits and call ids from the keys that onSaveInstanceState
     * writes.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        enrichedCallingController = EnrichedCallingController(this)
        headsetButtonEnabled = true
        isFirstStart = (savedInstanceState == null)
        if (savedInstanceState != null) {
            dialerNumbers = savedInstanceState.getString("argument_dialer_numbers")
            lastCallIds = savedInstanceState.getStringArrayList("argument_last_call_ids")
        }
    }

    /**
     * Saves the live call ids rather than lastCallIds, so a restore compares against the calls
     * present at save time.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putString("argument_dialer_numbers", dialerNumbers)
        outState.putStringArrayList("argument_last_call_ids", getCallIds())
        super.onSaveInstanceState(outState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.call_ongoing_control_fragment, container, false)
    }

    /**
     * Clears the controller's listener reference before the view is destroyed.
     */
    override fun onDestroyView() {
        enrichedCallingController.listener = null
        super.onDestroyView()
    }

    /**
     * Without a current call, nothing is wired: FragmentActionRunnable (type 0) is posted and the
     * method returns. Otherwise it subscribes for the call's uri, registers for remote config,
     * attaches the click listeners, updates the buttons and registers the headset, media button
     * and speaker listeners that onStop removes.
     */
    override fun onResume() {
        super.onResume()
        CallsManager.getInstance()
        CallsManager.getInstance()
        val currentCall = CallActionHelper.getCurrentCall()
        if (currentCall == null) {
            CallsManager.getInstance()
            UiLog.debug(
                    logTag,
                    "onResume",
                    "No ongoing call at the moment. Showing end call screen with existing call $currentCall"
            )
            runOnUiThread(FragmentActionRunnable(this, 0))
            return
        }

        subscribeSpecificEvents()
        RemoteConfig.instance.addListener(this)

        val trBtnMute = requireView().findViewById<ImageView>(R.id.iv_call_mute)
        val trBtnOpenDialPad = requireView().findViewById<ImageView>(R.id.iv_call_open_dialer)
        val trBtnSpeaker = requireView().findViewById<LoadingImageView>(R.id.iv_call_speaker)
        val ivHideVideoCall = requireView().findViewById<ImageView>(R.id.iv_call_hide_video_call)
        val ivVideoCallShare = requireView().findViewById<ImageView>(R.id.iv_video_call_share)
        val progressVideoUpgrade = requireView().findViewById<ProgressWheel>(R.id.pw_video_upgrade)
        val trBtnHold = requireView().findViewById<LoadingImageView>(R.id.iv_call_hold)
        val btnTerminate = requireView().findViewById<View>(R.id.iv_call_terminate)
        val ivContentShareChat = requireView().findViewById<View>(R.id.iv_call_content_share_chat)

        val ivContentShareVideo = requireView().findViewById<View>(R.id.iv_call_content_share_video).findViewById<View>(R.id.iv_action)

        val rlSketchShareContainer = requireView().findViewById<View>(R.id.rl_sketch_share_container)
        val ivSketchShareAction = rlSketchShareContainer.findViewById<View>(R.id.iv_action)
        val pwSketchShareProgress = rlSketchShareContainer.findViewById<View>(R.id.pw_action_progress)

        // Listeners are created anew on every resume, replacing the ones set on the previous
        // resume, and receive the views they act on.
        trBtnMute.setOnClickListener(MuteClickListener(this, trBtnMute))
        trBtnSpeaker.setOnClickListener(SpeakerClickListener(1, this, trBtnSpeaker))
        trBtnHold.setOnClickListener(VideoShareClickListener(this, ivVideoCallShare, trBtnOpenDialPad, trBtnHold))
        trBtnOpenDialPad.setOnClickListener(ActionClickListener10(this, 0))
        ivHideVideoCall.setOnClickListener(HideVideoClickListener(0, this, ivHideVideoCall))
        ivVideoCallShare.setOnClickListener(
                ActionClickListener11(
                        this, progressVideoUpgrade, ivVideoCallShare, trBtnHold, trBtnOpenDialPad)
        )
        btnTerminate.setOnClickListener(
                TerminateClickListener(
                        this, trBtnMute, trBtnSpeaker, trBtnHold, trBtnOpenDialPad, ivHideVideoCall, ivVideoCallShare, btnTerminate)
        )
        ivContentShareChat.setOnClickListener(ContentShareChatClickListener(this, 0))
        ivContentShareVideo.setOnClickListener(FragmentClickListener2(this, 0))
        ivSketchShareAction.setOnClickListener(SketchShareClickListener(this, pwSketchShareProgress))

        updateCallButtons(currentCall)
        UiLog.debug(logTag, "onResume", "is first start: $isFirstStart")

        DeviceUtils.addWiredHeadsetListener(this)
        DeviceUtils.registerMediaButtonReceiver(requireActivity())
        DeviceUtils.addHeadsetListener(this)
        SpeakerStateManager.addListener(this)
        val currentCalls = CallActionHelper.getCalls()

        // The dialer state is kept only while the calls are the same as before the stop
        var keepDialer = true
        // With two or more calls, or with no saved ids (null or empty), keepDialer stays true.
        // With one call it holds only if that call's id was saved, and with zero calls and saved
        // ids it is false. Example: saved [a, b] and now only b keeps the dialer; saved [a] and
        // now only c clears it.
        if (currentCalls.size <= 1) {
            val callIds = lastCallIds
            if (callIds != null && callIds.isNotEmpty()) {
                keepDialer = if (currentCalls.size == 1) callIds.contains(currentCalls[0].callId) else false
            }
        }

        // The sheet is dismissed only if it is showing, but the digits are cleared either way.
        if (!keepDialer) {
            if (WmcOverlayHelper.isOverlayVisible(this, "com.lanretix.android.cmail.OVERLAY_ID_SHEET_DIALER")) {
                WmcOverlayHelper.dismissOverlays(this, "com.lanretix.android.cmail.OVERLAY_ID_SHEET_DIALER")
            }
            dialerNumbers = ""
        }
    }

    /**
     * Returns quietly when there is no current call or it has no uri; otherwise resumes the
     * controller in subscribe-only mode for that uri.
     */
    fun subscribeSpecificEvents() {
        UiLog.debug(logTag, "subscribeSpecificEvents", "")
        val currentCall = CallActionHelper.getCurrentCall() ?: return
        val uri = CallActionHelper.getCallUri(currentCall) ?: return
        LogHelper.debug(uri, "subscribe for uri=", logTag, "subscribeSpecificEvents")
        enrichedCallingController.resume(uri, EnrichedCallingController.ResumeAction.RESUME_ACTION_SUBSCRIBE_ONLY)
    }

    /**
     * Undoes the registrations made in onResume. Stopping the controller and the content-share
     * unsubscription run only once the communication library is initialized. lastCallIds is
     * captured last so the next onResume can detect changed calls.
     */
    override fun onStop() {
        CallsManager.getInstance().unsetCallListener(this)
        CallsManager.getInstance().removeDataUsageListener(this)
        if ((ControlManager.getInstance() as ControlManagerImpl).isComLibInitialized) {
            enrichedCallingController.stop()
            (ContentShareManager.getInstance() as ContentShareController).unsubscribeContentShareStateChangedEvents(this)
        }
        RemoteConfig.instance.removeListener(this)
        DeviceUtils.removeWiredHeadsetListener(this)
        DeviceUtils.unregisterMediaButtonReceiver(requireActivity())
        DeviceUtils.removeHeadsetListener(this)
        SpeakerStateManager.removeListener(this)
        lastCallIds = getCallIds()
        super.onStop()
    }
}
