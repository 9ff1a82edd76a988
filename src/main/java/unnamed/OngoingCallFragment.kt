/*
 * Drives the screen of an ongoing call. onResume looks up the current call and passes it to
 * setUiComponents, which takes either the video path or the voice path. The video path attaches a
 * full-screen render surface and a draggable camera preview to the renderer container. The voice
 * path tears those surfaces down and takes the proximity lock. Once subscribeToPresence has
 * registered the fragment, content share results arrive through onResult and either show a toast,
 * release surfaces or schedule the overlay dismissal. The surface fields are filled by the video
 * setup and cleared by releaseVideoSurfaces, while controlState and the handler coordinate the
 * control fades and the delayed OverlayDismissTask.
 */
package unnamed

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Insets
import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.AccelerateInterpolator
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.annotation.IntRange
import androidx.annotation.StringRes
import androidx.annotation.UiThread
import com.lanretix.android.cmail.BaseActivity
import com.lanretix.android.cmail.R
import com.lanretix.android.cmail.calls.CallsManager
import com.lanretix.android.cmail.calls.media.ui.MyVideoView
import com.lanretix.android.cmail.components.OverlayImageView
import com.lanretix.android.cmail.contentshare.ContentShareController
import com.lanretix.android.cmail.contentshare.ContentShareFilter
import com.lanretix.android.cmail.contentshare.ContentShareManager
import com.lanretix.android.cmail.media.camera.CameraBaseActivity
import com.lanretix.android.cmail.media.camera.CameraRecorderActivity
import com.lanretix.android.cmail.notifications.AppNotificationManager
import com.lanretix.android.cmail.utils.DeviceUtils
import com.lanretix.android.cmail.wificonnectivity.WifiConnectivityManager
import com.dortatra.wcl.Call
import com.dortatra.wcl.FileTransferInfo
import com.dortatra.wcl.URI
import com.dortatra.wcl.sdk.media.MediaSurfaceView
import com.calmetra.wmc.uicomponents.font.FontTextView
import unnamed.ContentShare.ContentShareType
import java.util.Collections

/**
 * Shows the ongoing voice or video call: video surfaces, the camera preview,
 * the call controls and the state of the call's content shares.
 */
class OngoingCallFragment : BaseCallFragment(), ContentShareManager.ShareResultListener {
    /**
     * Orientation seen at the last configuration change, seeded in onActivityCreated.
     * onConfigurationChanged compares the new value against it, so rotation work only runs when
     * the orientation actually differs.
     */
    var lastOrientation: Int = 0

    /**
     * Animation phase of the two control containers. The listener of createControlsFadeAnimation
     * sets it to FADE_OUT at start and back to STOPPED at the end. The fade methods only start a
     * new animation from STOPPED.
     */
    var controlState: CallControlState? = null

    /**
     * Created in onActivityCreated and nulled in onDestroy. The video path starts listening on it
     * and the voice path stops it, and both use non-null assertions, so it must exist before
     * setUiComponents runs.
     */
    var rotationTracker: OrientationTracker? = null

    /**
     * Full-screen remote video surface inside the renderer container. setVideoCallUiComponents
     * treats a non-null value as "already set up", so releaseVideoSurfaces must null it for the
     * next video setup to redo the window flag, proximity release and rotation listening.
     */
    var renderSurface: MediaSurfaceView? = null
    /**
     * Local camera preview view. Its surface is held in shareSurface; both are created together
     * and released together in releaseVideoSurfaces.
     */
    @JvmField var captureVideoView: MyVideoView? = null
    var shareSurface: MediaSurfaceView? = null
    /**
     * Touch listener that moves the preview. releaseVideoSurfaces detaches it from the preview and
     * from the preview's parent and clears its callback, but the field keeps the last helper.
     */
    var draggableHelper: DraggableViewHelper? = null

    /**
     * Reset to false when the controls-fade animation ends and when the voice UI is set up.
     */
    @JvmField var fadeInProgress: Boolean = false
    /**
     * The no-argument Handler binds to the looper of the thread that constructs the fragment. Each
     * removeCallbacksAndMessages(null) here drops every pending post at once, so
     * postOverlayDismiss leaves at most one dismissal queued.
     */
    @JvmField val handler = Handler()

    /**
     * Receives state changes for the shares subscribed in subscribeToPresence and maps each
     * share's transfer or call state to a reaction. A connecting share shows a toast on the UI
     * thread. Ended or failed states go through updateContentShareState. An established share
     * schedules the overlay dismissal with the 15 s delay. All other states are ignored.
     */
    override fun onResult(contentShare: ContentShare<*>) {
        when (contentShare.getType()) {
            ContentShareType.IMAGE_SHARE -> {
                // An IMAGE_SHARE is expected to be a FileTransferContentShare; any other class
                // with that type throws ClassCastException here.
                val imageContentShare = contentShare as FileTransferContentShare
                val fileState = imageContentShare.fileTransferInfo.state
                when (fileState) {
                    // showToast is marked @UiThread, so the call is wrapped in runOnUiThread.
                    FileTransferInfo.State.FT_STATE_CONNECTING -> runOnUiThread { showToast(R.string.calls_connecting, Toast.LENGTH_LONG) }
                    FileTransferInfo.State.FT_STATE_CANCELLED_LOCALLY, FileTransferInfo.State.FT_STATE_CANCELLED_REMOTELY, FileTransferInfo.State.FT_STATE_FAILED -> updateContentShareState(ContentShareType.IMAGE_SHARE)
                    // false selects the 15-second delay in postOverlayDismiss.
                    FileTransferInfo.State.FT_STATE_TRANSFERRED -> scheduleOverlayDismiss(false)
                    else -> {
                    }
                }
            }
            ContentShareType.VIDEO_SHARE -> {
                // A VIDEO_SHARE must be a VideoShareItem; its state comes from the Call state of
                // the underlying video share.
                val videoContentShare = contentShare as VideoShareItem
                val videoContentShareState = videoContentShare.videoShare.state
                when (videoContentShareState) {
                    Call.State.STATE_CONNECTING -> runOnUiThread { showToast(R.string.calls_connecting, Toast.LENGTH_LONG) }
                    // Null, unknown and disconnected states all count as the video share having
                    // ended.
                    Call.State.STATE_NULL, Call.State.STATE_UNKNOWN, Call.State.STATE_DISCONNECTED -> updateContentShareState(ContentShareType.VIDEO_SHARE)
                    Call.State.STATE_CONNECTED -> scheduleOverlayDismiss(false)
                    else -> {
                    }
                }
            }
            else -> UiLog.warn(logTag, "onContentShareStateChanged", "Unexpected type: " + contentShare.getType())
        }
    }

    @UiThread
    override fun onCallUpdated(call: CallInfo) {
        // Every call update goes straight to the base class's updateCallState.
        updateCallState(call)
    }

    /**
     * Handles the decline and accept buttons of the overlay built in showVideoUpgradeOverlay. Both
     * branches read their data from the TypedBundle attached to each action and return true to
     * mark the action consumed. Any other overlay id or action id falls through to the base class.
     */
    override fun handleOverlayAction(overlayId: String, actionId: String, extras: TypedBundle): Boolean {
        if (OVERLAY_ID_VIDEO_UPGRADE_ACCEPT == overlayId) {
            if (VIDEO_SHARE_DECLINE == actionId) {
                val peer = extras.getParcelable<Peer>(PEER)
                val callId = extras.getSerializable(CALL_ID) as String
                // The notification is keyed by the hash of the call id, which
                // showVideoUpgradeOverlay put under CALL_ID. The cast throws if that extra is
                // missing or is not a String.
                AppNotificationManager.getController().dismissNotification(4, callId.hashCode())
                CallsManager.getInstance()
                return true
            } else if (VIDEO_SHARE_ACCEPT == actionId) {
                val peer = extras.getParcelable<Peer>(PEER)
                // Accepting needs the camera. Without that permission, the Runnable is handed to
                // the permission request against the current activity instead of running now, and
                // currentActivity must be non-null.
                if (!PermissionUtils.areAllPermissionsGranted(Manifest.permission.CAMERA)) {
                    PermissionUtils.requestPermissionsThen(58, BaseActivity.currentActivity!!, Runnable { CallsManager.getInstance() }, Manifest.permission.CAMERA)
                } else {
                    // If the camera recorder screen is the current activity, it is finished before
                    // continuing. The cast assumes the current activity is a CameraBaseActivity.
                    if (AppUtils.isCurrentActivity(CameraRecorderActivity::class.java)) {
                        val activity = BaseActivity.currentActivity as CameraBaseActivity
                        if (FragmentUtils.isActivityAlive(activity)) {
                            activity.finish()
                        } else {
                            activity.finish()
                        }
                    }
                    CallsManager.getInstance()
                }
                return true
            }
        }
        return super.handleOverlayAction(overlayId, actionId, extras)
    }

    override fun isDialogDismissConsumed(overlayId: String): Boolean {
        // Only the video upgrade overlay reports its dialog dismissal as consumed here.
        return (OVERLAY_ID_VIDEO_UPGRADE_ACCEPT == overlayId)
    }

    //ongoing call logic
    override fun onCancel() {
        // A cancellation is handled the same way as an ended image share.
        updateContentShareState(ContentShareType.IMAGE_SHARE)
    }

    /**
     * Adds a content share subscription for the current call's URI on top of the base
     * subscriptions. With no current call or no URI, only the base subscriptions are made. The
     * non-null assertion requires the manager instance to be a ContentShareController.
     */
    override fun subscribeToPresence() {
        super.subscribeToPresence()

        val callInfo = CallActionHelper.getCurrentCall() ?: return

        val callUri = CallActionHelper.getCallUri(callInfo) ?: return

        UiLog.debug(logTag, "subscribeSpecificEvents", "subscribe for uri=$callUri")
        val us = ContentShareManager.getInstance() as ContentShareController?
        us!!.subscribeContentShareStateChangedEvents(callUri, this)
    }

    /**
     * Unsubscribes this listener without naming a URI, undoing whatever subscribeToPresence
     * registered for it.
     */
    override fun unsubscribeFromPresence() {
        super.unsubscribeFromPresence()
        val us = ContentShareManager.getInstance() as ContentShareController?
        us!!.unsubscribeContentShareStateChangedEvents(this)
    }

    /**
     * Detaches the remote render surface and the local preview from the renderer, then empties the
     * renderer container. It uses initiatingCall when given and the current call otherwise. It
     * returns early, keeping every surface, while a video share is listed for the call's URI. With
     * no call or no URI, the fields keep their surfaces but the container is still hidden and
     * cleared.
     */
    fun releaseVideoSurfaces(initiatingCall: Call2?) {
        val call: Call2?
        call = initiatingCall ?: CallActionHelper.getCurrentCall()
        var callUri: URI? = null
        if (call != null) {
            callUri = CallActionHelper.getCallUri(call)

            if (callUri != null) {
                val videoShareFilter = ContentShareFilter()
                videoShareFilter.peer = callUri
                videoShareFilter.type = ContentShareType.VIDEO_SHARE

                //we need to check if there are active video contentshare transfers if true don't release shared surface yet
                val us = ContentShareManager.getInstance() as ContentShareController?
                val shares = us!!.getContentShares(videoShareFilter)
                // A non-empty result means a video share for this peer is still listed, so the
                // shared surface must stay attached.
                if (!shares.isEmpty()) {
                    return
                }
            }
        }

        if (callUri != null) {
            if (renderSurface != null) {
                // The render surface's IO is detached through the renderer controller found for
                // this URI; if none is found, the surface reference is simply dropped.
                val mediaObject = RendererManager.findRendererController(callUri)
                if (mediaObject != null) {
                    renderSurface!!.removeSurfaceIO(mediaObject.mediaSurfaceUnit.surfaceIO)
                }
                renderSurface = null
            }
            if (shareSurface != null) {
                // The capture surface is unregistered from the renderer before the preview's
                // layout and touch listeners are unhooked and the references dropped.
                RendererManager.removeCaptureSurface(callUri, shareSurface!!)

                if (draggableHelper != null) {
                    val currentCaptureView = draggableHelper!!.view
                    (currentCaptureView.parent as View).removeOnLayoutChangeListener(draggableHelper)
                    currentCaptureView.setOnTouchListener(null)
                    draggableHelper!!.callback = null
                }
                shareSurface = null
                captureVideoView = null
            }
        }

        // requireView below throws when there is no view, so the container cleanup only runs while
        // the fragment is alive.
        if (!FragmentUtils.isFragmentAlive(this)) {
            return
        }

        val fl_renderer_surface_container = requireView().findViewById<ViewGroup>(R.id.fl_renderer_surface_container)
        fl_renderer_surface_container.visibility = View.GONE
        fl_renderer_surface_container.removeAllViews()
    }

    /**
     * Shows the control containers through the controls-fade animation and switches to the
     * fullscreen system UI flags. If a fade-out is already running, it only clears the running
     * animations. In any other phase than FADE_OUT or STOPPED, it does nothing.
     */
    fun fadeOutCallControls() {
        if (controlState == CallControlState.FADE_OUT) {
            requireView().findViewById<View>(R.id.call_actions_container).clearAnimation()
            requireView().findViewById<View>(R.id.call_control_container).clearAnimation()
            return
        }

        if (controlState == CallControlState.STOPPED) {
            // The same animation object is started on both containers so they fade in step and end
            // with one listener callback sequence.
            val animation = createControlsFadeAnimation()
            requireView().findViewById<View>(R.id.call_actions_container).startAnimation(animation)
            requireView().findViewById<View>(R.id.call_control_container).startAnimation(animation)
            setFullscreenMode(true)
        }
    }

    /**
     * From STOPPED, runs a 500 ms accelerating alpha animation from 1 to 0 on both containers,
     * with an AnimationEndListener bound to this fragment. In the FADE_IN phase it only clears the
     * running animations.
     */
    fun fadeInCallControls() {
        if (controlState == CallControlState.FADE_IN) {
            requireView().findViewById<View>(R.id.call_actions_container).clearAnimation()
            requireView().findViewById<View>(R.id.call_control_container).clearAnimation()
            return
        }

        if (controlState == CallControlState.STOPPED) {
            val animation = AlphaAnimation(1f, 0f)
            animation.interpolator = AccelerateInterpolator()
            animation.duration = 500

            animation.setAnimationListener(AnimationEndListener(this))
            requireView().findViewById<View>(R.id.call_actions_container).startAnimation(animation)
            requireView().findViewById<View>(R.id.call_control_container).startAnimation(animation)
        }
    }

    /**
     * Unlike the fade methods, it does not check controlState: it clears both containers and
     * restarts the given animation whatever phase is current.
     */
    fun startControlsAnimation(animation: AlphaAnimation) {
        requireView().findViewById<View>(R.id.call_actions_container).clearAnimation()
        requireView().findViewById<View>(R.id.call_control_container).clearAnimation()

        requireView().findViewById<View>(R.id.call_actions_container).startAnimation(animation)
        requireView().findViewById<View>(R.id.call_control_container).startAnimation(animation)
    }

    /**
     * Reports whether any share with this call's peer has reached its active state, meaning an
     * image transfer that is TRANSFERRED or a video share that is CONNECTED. It returns false when
     * the call has no URI or no share is active. Unknown types are logged and skipped.
     */
    fun hasActiveContentShare(call: Call2): Boolean {
        val peer = CallActionHelper.getCallUri(call)

        if (peer == null) {
            return false
        }
        val contentShareFilter = ContentShareFilter()
        contentShareFilter.peer = peer
        val us = ContentShareManager.getInstance() as ContentShareController?
        val shares = us!!.getContentShares(contentShareFilter)
        for (contentShare in shares) {
            when (contentShare.getType()) {
                ContentShareType.IMAGE_SHARE -> {
                    val imageContentShare = contentShare as FileTransferContentShare
                    when (imageContentShare.fileTransferInfo.state) {
                        FileTransferInfo.State.FT_STATE_TRANSFERRED -> return true
                        else -> {
                        }
                    }
                }
                ContentShareType.VIDEO_SHARE -> {
                    val videoContentShare = contentShare as VideoShareItem
                    when (videoContentShare.videoShare.state) {
                        Call.State.STATE_CONNECTED -> return true
                        else -> {
                        }
                    }
                }
                else -> UiLog.warn(logTag, "getContentShares", "Unknown content share type")
            }
        }
        return false
    }

    /**
     * Builds the 500 ms decelerating alpha animation that shows the controls. It starts from alpha
     * 1 only when both containers are already VISIBLE, so visible controls stay opaque; if either
     * one is GONE, it runs from 0 to 1. Its listener moves controlState to FADE_OUT at start and
     * back to STOPPED at the end.
     */
    fun createControlsFadeAnimation(): AlphaAnimation {
        val alpha = requireView().findViewById<View>(R.id.call_actions_container)!!.visibility == View.VISIBLE && requireView().findViewById<View>(R.id.call_control_container)!!.visibility == View.VISIBLE
        val animation = AlphaAnimation(if (alpha) 1f else 0f, 1f)
        animation.interpolator = DecelerateInterpolator()
        animation.duration = 500

        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
                controlState = CallControlState.FADE_OUT

                // The visibility change goes through requireView, so it is guarded by the alive
                // check; the state change above is not.
                if (FragmentUtils.isFragmentAlive(this@OngoingCallFragment)) {
                    requireView().findViewById<View>(R.id.call_actions_container).visibility = View.VISIBLE
                    requireView().findViewById<View>(R.id.call_control_container).visibility = View.VISIBLE
                }
            }

            override fun onAnimationEnd(animation: Animation) {
                controlState = CallControlState.STOPPED
                fadeInProgress = false
            }

            override fun onAnimationRepeat(animation: Animation) {}
        })

        return animation
    }

    /**
     * Setup the draggable view and its touch listener to be able to move the preview
     *
     * @param currentCaptureView the preview view
     * @param callback           called after the view has been loaded
     */
    fun setupDraggablePreview(currentCaptureView: MyVideoView, callback: DraggableViewHelper.Callback?) {
        // Places the preview against its right margin: x equals the display width minus the right
        // margin minus the preview width. For example, a 1080 px display, a 32 px margin and a 300
        // px preview give x = 748, and y is the top margin.
        val positionX = DisplayUtils.getDeviceDisplaySize(activity).x - resources.getDimensionPixelSize(R.dimen.calls_content_share_preview_right_margin) - resources.getDimensionPixelSize(R.dimen.camera_video_preview_width)
        val positionY = resources.getDimensionPixelSize(R.dimen.calls_content_share_preview_top_margin)
        // The helper receives this fragment and the callback. The same helper is then installed as
        // the preview's touch listener, so the field and the listener always match.
        draggableHelper = DraggableViewHelper(currentCaptureView, positionX, positionY, this, callback)
        currentCaptureView.setOnTouchListener(draggableHelper)
    }

    /**
     * Called when a share ends or fails. For an existing call that is not a video call, it
     * releases the proximity lock and the video surfaces on the UI thread. It does nothing for
     * video calls or when there is no call or URI.
     */
    fun updateContentShareState(contentShareType: ContentShareType) {
        val call = CallActionHelper.getCurrentCall()
        if (call == null || call.isVideoCall) {
            return
        }

        val callUri = CallActionHelper.getCallUri(call) ?: return

        var hasActiveVideoContentShares = false
        if (contentShareType == ContentShareType.VIDEO_SHARE) {
            val videoShareFilter = ContentShareFilter()
            videoShareFilter.peer = callUri
            videoShareFilter.type = ContentShareType.VIDEO_SHARE

            val us = ContentShareManager.getInstance() as ContentShareController?
            hasActiveVideoContentShares = us!!.getContentShares(videoShareFilter).isEmpty()
        }

        // releaseVideoSurfaces touches the view hierarchy. Passing null makes it look up the
        // current call again, so surfaces are still kept if a video share is listed.
        runOnUiThread {
            ProximityLockUtils.releaseProximityLock()
            releaseVideoSurfaces(null)
        }
    }

    fun removeSharedSketchFragment() {
        // Looks up the child fragment by its tag. When none is present, nothing is done.
        val sharedSketchFragment = childFragmentManager.findFragmentByTag("SharedSketchAndMapFragment")
        if (sharedSketchFragment == null) {
            return
        }
        UiLog.debug(logTag, "removeSharedSketchAndMapFragment", "Hiding shared sketch and map fragment")
        // commitAllowingStateLoss lets the removal run even after state was saved, at the cost of
        // it being lost if that saved state is restored.
        childFragmentManager.beginTransaction().remove(sharedSketchFragment).commitAllowingStateLoss()
    }

    /**
     * Set the conference participants fragment
     *
     * @param call the call
     */
    fun setConferenceCallUiComponents(call: Call2) {
        // Only acts when the view exists and the participants container holds the
        // ConferenceParticipantsGridFragment added in onActivityCreated.
        val participFragment = childFragmentManager.findFragmentById(R.id.fl_conference_participants)
        if (view == null || participFragment !is ConferenceParticipantsGridFragment) {
            return
        }

        UiLog.debug(logTag, "setConferenceCallUiComponents", "call=$call")

        // Video calls never show the participants grid.
        if (call.isVideoCall) {
            requireView().findViewById<View>(R.id.fl_conference_participants).visibility = View.GONE
            return
        }

        val participants = ActionRouter.findHandler(call).getCallParticipants(call)
        // With zero or one participant, the call is treated as one-to-one: its state is refreshed
        // and the grid hidden. Otherwise the enriched call view is refreshed with the enrich image
        // hidden, and the grid is shown and refreshed.
        if (ActionRouter.findHandler(call).getCallParticipants(call).size == 0 || participants.size <= 1) {
            updateCallState(call)
            requireView().findViewById<View>(R.id.fl_conference_participants).visibility = View.GONE

        } else {
            enrichedCallView.updateEnrichedCall(call, false)
            if (FragmentUtils.isFragmentAlive(this)) {
                requireView().findViewById<OverlayImageView>(R.id.iv_enrich_image).visibility = View.GONE
                enrichedCallView.updateEnrichedCall(call, false)
            }
            requireView().findViewById<View>(R.id.fl_conference_participants).visibility = View.VISIBLE
            participFragment.refresh()
        }
    }

    /**
     * Initialize the preview insets to avoid to conflict the preview drag and the navigation gesture
     *
     * @param currentCaptureView the preview view
     */
    @UiThread
    fun initPreviewInsets(currentCaptureView: MyVideoView) {
        // Sets up dragging for the preview. On API 29+ when the window reports gesture insets, it
        // also keeps the preview's area out of the system gesture zone. Without such insets, only
        // the drag setup runs and no exclusion rect is set.
        var gestureInsets: Insets? = null
        if (FragmentUtils.isAtLeastSdk(Build.VERSION_CODES.Q)) {
            val rootWindowInsets = requireView().rootWindowInsets
            if (DeviceUtils.hasGestureInsets(rootWindowInsets)) {
                gestureInsets = rootWindowInsets.systemGestureInsets
            }
        }

        if (gestureInsets != null) {
            // Zero width and height mean the surface has not been laid out yet, so its screen
            // position is not usable. The exclusion update is then deferred to its first layout
            // change and also rerun through the drag callback.
            if (shareSurface!!.width == 0 && shareSurface!!.height == 0) {
                val insets = gestureInsets
                setupDraggablePreview(currentCaptureView, DraggableViewHelper.Callback {
                    //update the exclusion zone
                    updateGestureExclusionRects(insets)
                })

                //Listen to layout changes to know when the share surface is ready and use his dimensions
                shareSurface!!.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                        // The listener removes itself, so this path computes the rect only once;
                        // later moves are handled through the drag callback.
                        shareSurface!!.removeOnLayoutChangeListener(this)
                        updateGestureExclusionRects(insets)
                    }
                })
            } else {
                // An already measured surface gets its exclusion rect at once, and no drag
                // callback is installed.
                setupDraggablePreview(currentCaptureView, null)
                //the share surface has already dimensions, update the exclusion zone
                updateGestureExclusionRects(gestureInsets)
            }
        } else {
            setupDraggablePreview(currentCaptureView, null)
        }
    }

    fun setConnectivityWarningVisible(isVisible: Boolean) {
        requireView().findViewById<FontTextView>(R.id.tv_missing_connectivity).visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    /**
     * Set the system UI flags of the call screen
     *
     * @param fullscreen true to lay out behind visible system bars, false to also hide the status bar
     */
    fun setFullscreenMode(fullscreen: Boolean) {
        // The value replaces every other system UI flag on the decor view, and onDestroy resets it
        // to SYSTEM_UI_FLAG_VISIBLE. The non-fullscreen form also adds LOW_PROFILE.
        val flags = if (fullscreen) View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN else View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_LOW_PROFILE
        requireActivity().window.decorView.systemUiVisibility = flags
    }

    /**
     * Set all UI components(at least at the beginning of the showing call view). Also it is asummed that setViewClickListeners() is called just after the method.
     *
     * @param call the call
     */
    fun setUiComponents(call: Call2) {
        // Returns before any view access when the fragment is not alive.
        // setConferenceCallUiComponents always runs last, after the video or voice branch.
        if (!FragmentUtils.isFragmentAlive(this)) {
            UiLog.warn(logTag, "setUIComponents", "invalid fragment state, unable to init components")
            return
        }
        if (call.isVideoCall) {
            setVideoCallUiComponents(call)
        } else {
            setVoiceCallUiComponents(call)
        }
        setConferenceCallUiComponents(call)
    }

    /**
     * Set the video call UI
     *
     * @param call the call
     */
    @UiThread
    fun setVideoCallUiComponents(call: Call2) {
        // alreadySetUp separates first-time setup (keep the screen on, release the proximity lock,
        // show the container, start rotation tracking) from a repeat call. A repeat call only
        // rebinds the existing render surface to the call's URI and re-evaluates the preview.
        val alreadySetUp = renderSurface != null
        UiLog.debug(logTag, "setVideoCallUiComponents", "alreadyInitialized=$alreadySetUp")
        CallActionHelper.activityHelper.attachActivity(activity)
        removeSharedSketchFragment()
        val fl_renderer_surface_container = requireView().findViewById<ViewGroup>(R.id.fl_renderer_surface_container)

        //if renderView already set some kind of initialization has been performed
        if (!alreadySetUp) {
            activity!!.window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            ProximityLockUtils.releaseProximityLock()

            fl_renderer_surface_container.visibility = View.VISIBLE
            fl_renderer_surface_container.requestLayout()

            // Each rotation event updates the renderer config of the call that is current at that
            // moment, not of the call passed here.
            rotationTracker!!.listen(requireContext()) { _ ->
                CallActionHelper.getCurrentCall()?.let { RendererManager.updateConfig(it.uri) }
            }
        }
        if (renderSurface == null) {
            renderSurface = MediaSurfaceView(context)
            renderSurface!!.setMaxRatioDeviation(64)

            val layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            layoutParams.gravity = Gravity.CENTER

            fl_renderer_surface_container.addView(renderSurface, layoutParams)
            // The surface is registered with the renderer under this call's URI in both branches,
            // so a repeat call rebinds the same view.
            RendererManager.setRendererSurface(call.uri, renderSurface!!)
        } else {
            RendererManager.setRendererSurface(call.uri, renderSurface!!)
        }

        val isLocalVideoEnabled = call.isLocalVideoEnabled
        var isLocalVideoReceivingAllowed = false
        // The preview is allowed only when local video is on, the call is a video call and the
        // call's handler reports the preview as enabled.
        if (isLocalVideoEnabled && call.isVideoCall) {
            isLocalVideoReceivingAllowed = ActionRouter.findHandler(call).isPreviewEnabled()
        }

        UiLog.debug(logTag, "setCaptureVideoView", "capture view available=" + (captureVideoView != null)
                + " isPreviewEnabled=" + isLocalVideoReceivingAllowed)

        val cameraId = call.cameraId
        // An existing preview is made visible and its surface registered again, with the call's
        // camera id copied to the camera controller. It is unregistered and hidden when the
        // preview is no longer allowed.
        if (captureVideoView != null) {
            if (isLocalVideoReceivingAllowed) {
                captureVideoView!!.visibility = View.VISIBLE
                RendererManager.setCaptureSurface(call.uri, shareSurface!!)
                val mediaCapture = RendererManager.findCameraController(call.uri)
                if (mediaCapture != null) {
                    mediaCapture.cameraId = cameraId
                }
            } else {
                RendererManager.removeCaptureSurface(call.uri, shareSurface!!)
                captureVideoView!!.visibility = View.GONE
            }
        } else { /* captureVideoView does not exist */
            when {
                !isLocalVideoReceivingAllowed -> UiLog.debug(logTag, "setCaptureVideoView", "Camera preview is not available for this call")
                else -> {
                    // First preview for this fragment: the view is added after the render surface,
                    // and its surface is kept in shareSurface. That surface is marked as a media
                    // overlay, which places it above the render surface.
                    val currentCaptureView = MyVideoView(fl_renderer_surface_container.context)
                    captureVideoView = currentCaptureView

                    fl_renderer_surface_container.addView(currentCaptureView)
                    shareSurface = captureVideoView!!.surface
                    shareSurface!!.setZOrderMediaOverlay(true)
                    // rootWindowInsets needs an attached view. On API 29+, an unattached fragment
                    // view therefore defers initPreviewInsets to the attach event; older APIs run
                    // it at once.
                    if (FragmentUtils.isAtLeastSdk(Build.VERSION_CODES.Q) && !requireView().isAttachedToWindow) {
                        //Listen to attachment to the window to be able to get the view insets
                        requireView().addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                            override fun onViewAttachedToWindow(v: View) {
                                initPreviewInsets(captureVideoView!!)
                            }

                            override fun onViewDetachedFromWindow(v: View) {
                            }
                        })
                    } else {
                        initPreviewInsets(currentCaptureView)
                    }
                    RendererManager.setCaptureSurface(call.uri, shareSurface!!)
                    val mediaCapture = RendererManager.findCameraController(call.uri)
                    if (mediaCapture != null) {
                        mediaCapture.cameraId = cameraId
                    }
                    // The preview's own cancel and switch-camera buttons are hidden on the call
                    // screen.
                    currentCaptureView.cancel.visibility = View.GONE
                    currentCaptureView.switchCamera.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Set click listeners for all controls(and services)
     */
    fun setViewClickListeners() {
        if (!FragmentUtils.isFragmentAlive(this)) {
            UiLog.warn(logTag, "setViewClickListener", "invalid fragment state, unable to set control listeners")
            return
        }
        UiLog.trace(logTag, "setViewClickListener", "setting control listeners")

        // Touches on the content share area go to a ControlTouchListener bound to this fragment.
        requireView().findViewById<View>(R.id.fl_content_share_fragment).setOnTouchListener(ControlTouchListener(this, 0))
    }

    /**
     * Set the voice call UI
     *
     * @param call the call
     */
    fun setVoiceCallUiComponents(call: Call2) {
        // Switches the screen to voice mode. It releases video surfaces for this call (kept if a
        // video share is still listed), hides the renderer container and lets the screen turn off.
        // It also takes the proximity lock, drops any pending overlay dismissal and replays the
        // controls fade so the controls are shown. Rotation tracking stops last.
        UiLog.debug(logTag, "setVoiceCallUiComponents", "")
        CallActionHelper.activityHelper.attachActivity(activity)
        releaseVideoSurfaces(call)

        activity!!.window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        ProximityLockUtils.acquireProximityLock()

        // Pending OverlayDismissTask posts are dropped, and fadeInProgress is reset, before the
        // controls animation restarts.
        handler.removeCallbacksAndMessages(null)
        fadeInProgress = false
        startControlsAnimation(createControlsFadeAnimation())

        requireView().findViewById<View>(R.id.fl_renderer_surface_container).visibility = View.GONE

        CallsManager.getInstance()
        updateCallState(call)

        rotationTracker!!.stopListen()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Moves the actions container below the status bar, because the fullscreen layout flags
        // let content draw behind it.
        val actionsLayout = requireView().findViewById<View>(R.id.call_actions_container)
        val params = actionsLayout.layoutParams as RelativeLayout.LayoutParams
        params.topMargin = DisplayUtils.getStatusBarSize(requireActivity())
        actionsLayout.layoutParams = params

        setFullscreenMode(true)

        // The tracker, orientation and control state are initialised here, before onResume uses
        // them in fadeOutCallControls and setUiComponents.
        rotationTracker = OrientationTracker()
        lastOrientation = resources.configuration.orientation
        controlState = CallControlState.STOPPED

        // Each child fragment is added only when its container is empty, so on recreation the
        // restored instances are kept instead of new ones being stacked.
        if (childFragmentManager.findFragmentById(R.id.fl_conference_participants) == null) {
            childFragmentManager.beginTransaction().replace(R.id.fl_conference_participants, ConferenceParticipantsGridFragment(), ConferenceParticipantsGridFragment::class.java.name).commit()
        }
        if (childFragmentManager.findFragmentById(R.id.fl_content_share_fragment) == null) {
            childFragmentManager.beginTransaction().replace(R.id.fl_content_share_fragment, CallsContentShareFragment(), CallsContentShareFragment::class.java.name).commit()
        }
        var cof = childFragmentManager.findFragmentById(R.id.call_control_container) as? CallsOngoingControlFragment
        if (cof == null) {
            cof = CallsOngoingControlFragment()
            childFragmentManager.beginTransaction().replace(R.id.call_control_container, cof, CallsOngoingControlFragment::class.java.name).commit()
        }
        if (childFragmentManager.findFragmentById(R.id.call_actions_container) == null) {
            val fragment = CallsOngoingActionsFragment()
            childFragmentManager.beginTransaction().replace(R.id.call_actions_container, fragment, CallsOngoingActionsFragment::class.java.name).commit()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results are forwarded to the content share child fragment, found by the class-name tag
        // it was added with in onActivityCreated.
        val tag = CallsContentShareFragment::class.java.name
        val contentShareFragment = childFragmentManager.findFragmentByTag(tag) as CallsContentShareFragment?
        if (contentShareFragment == null) {
            UiLog.debug(logTag, "onActivityResult", "Content share view not available")
            return
        }

        contentShareFragment.onActivityResult(requestCode, resultCode, data)
    }

    @SuppressLint("NewApi")
    override fun onConfigurationChanged(configuration: Configuration) {
        super.onConfigurationChanged(configuration)

        // Avoid UI refresh if the orientation hasn't change
        val newOrientation = configuration.orientation
        // Only a real orientation change does any work; other configuration changes return here.
        if (newOrientation == lastOrientation) {
            return
        }
        lastOrientation = newOrientation

        // Check call information
        val call = CallActionHelper.getCurrentCall() ?: return

        if (call.isVideoCall) {
            // When the preview is not enabled, neither the renderer config nor the drag bounds are
            // updated for the rotation.
            if (!ActionRouter.findHandler(call).isPreviewEnabled()) {
                UiLog.debug(logTag, "onConfigurationChanged", "Camera preview is not available for this call")
                return
            }

            // If orientation has been changed and camera preview is enabled update camera rotation.
            RendererManager.updateConfig(call.uri)

            // Reset the draggable bounds to ensure that the view is always correctly placed.
            val fl_renderer_surface_container = requireView().findViewById<ViewGroup>(R.id.fl_renderer_surface_container)
            // The bounds update is posted so it reads the container size after the new layout. It
            // only runs on API 28+, and it does nothing until a preview has been set up.
            if (FragmentUtils.isAtLeastSdk(Build.VERSION_CODES.P)) {
                fl_renderer_surface_container.post {
                    draggableHelper?.updateBounds(fl_renderer_surface_container.width, fl_renderer_surface_container.height)
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.call_ongoing_fragment, container, false)
    }

    override fun onDestroy() {
        UiLog.debug(logTag, "onDestroy", "")
        // Surfaces are released only when AppUtils does not report the hosting activity's class as
        // the current activity.
        if (!AppUtils.isCurrentActivity(activity!!::class.java)) {
            releaseVideoSurfaces(null)
        }

        // Restores the default system UI flags after setFullscreenMode changed them.
        requireActivity().window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_VISIBLE

        if (rotationTracker != null) {
            rotationTracker!!.stopListen()
            // Listening stops before the tracker is dropped, so no rotation event reaches the
            // renderer after destruction.
            rotationTracker = null
        }

        // Cleared before super.onDestroy so no dismiss action stays pending on a destroyed
        // fragment.
        pendingDismissAction = null
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Same release rule as onDestroy, applied when only the view is torn down.
        if (!AppUtils.isCurrentActivity(activity!!::class.java)) {
            releaseVideoSurfaces(null)
        }
    }

    /**
     * Entering picture-in-picture drops pending overlay dismissals and hides both control
     * containers and the preview's parent, leaving the render surface. Leaving it shows them again
     * and schedules a dismissal with the 6 s delay.
     */
    override fun onPictureInPictureModeChanged(isInPictureInPictureMode: Boolean) {
        if (isInPictureInPictureMode) {
            handler.removeCallbacksAndMessages(null)

            requireView().findViewById<View>(R.id.call_actions_container).visibility = View.GONE

            requireView().findViewById<View>(R.id.call_control_container).visibility = View.GONE

            if (shareSurface != null) {
                val shareSurfaceParent = shareSurface!!.parent as View
                shareSurfaceParent.visibility = View.GONE
            }
        } else {
            scheduleOverlayDismiss(true)

            requireView().findViewById<View>(R.id.call_actions_container).visibility = View.VISIBLE

            requireView().findViewById<View>(R.id.call_control_container).visibility = View.VISIBLE

            if (shareSurface != null) {
                val shareSurfaceParent = shareSurface!!.parent as View
                shareSurfaceParent.visibility = View.VISIBLE
            }
        }
        super.onPictureInPictureModeChanged(isInPictureInPictureMode)
    }

    override fun onResume() {
        super.onResume()

        // With no current call, the fragment unsubscribes from share events and runs the dismiss
        // action instead of building any UI.
        val call = CallActionHelper.getCurrentCall()
        if (call == null) {
            CallsManager.getInstance()
            UiLog.debug(logTag, "onResume", "No ongoing call at the moment. Showing end call screen with existing call null")
            (ContentShareManager.getInstance() as ContentShareController?)!!.unsubscribeContentShareStateChangedEvents(this)

            runDismissAction()
            return
        }

        if (call.direction == 2) {
            showVideoUpgradeOverlay(call)
        }
        // The controls are shown before the UI is built, and the touch listener is set right after
        // setUiComponents, as its KDoc expects.
        fadeOutCallControls()
        setUiComponents(call)
        setViewClickListeners()

        WifiConnectivityManager.getInstance()
    }

    override fun onStop() {
        super.onStop()
        // Every pending post is removed, so no OverlayDismissTask fires while the fragment is
        // stopped.
        handler.removeCallbacksAndMessages(null)
        WifiConnectivityManager.getInstance()
    }

    @Synchronized
    fun canShowUpgradeOverlay(call: Call2): Boolean {
        return call.isVideoCall || hasActiveContentShare(call)
    }

    @UiThread
    fun showToast(@StringRes stringId: Int, @IntRange(from = 0, to = 1) duration: Int) {
        // The toast uses the control container's context; requireView throws if the view is gone.
        Toast.makeText(requireView().findViewById<View>(R.id.call_control_container).context, stringId, duration).show()
    }

    /**
     * Displays the overlay notification for a call
     *
     * @param call the call
     */
    fun showVideoUpgradeOverlay(call: Call2) {
        // Builds the overlay with id OVERLAY_ID_VIDEO_UPGRADE_ACCEPT and two buttons whose action
        // ids handleOverlayAction matches on. The same bundle, holding the peer and the call id,
        // is attached to both buttons.
        val participant = ActionRouter.describeCall(call)

        val bundle = TypedBundle(Bundle())
        bundle.putParcelable(PEER, call.peer)
        bundle.putSerializable(CALL_ID, call.callId)

        val builder = WmcOverlayFlow.newOverlayBuilder(OVERLAY_ID_VIDEO_UPGRADE_ACCEPT)
        builder.title = R.string.new_incoming_video_request_title.toString()
        // The description of the call from ActionRouter is the format argument of the message
        // string.
        builder.message = getString(R.string.new_incoming_video_request_message, participant)

        val declineAction = OverlayAction.create(VIDEO_SHARE_DECLINE)
        declineAction.title = R.string.dialog_decline.toString()
        declineAction.priority = AttributeManager.INSTANCE.getResourceId(R.attr.callsOverlayDeclineIcon)
        declineAction.extras = bundle
        builder.addButton(declineAction)

        val acceptAction = OverlayAction.create(VIDEO_SHARE_ACCEPT)
        acceptAction.title = R.string.dialog_accept.toString()
        acceptAction.priority = AttributeManager.INSTANCE.getResourceId(R.attr.callsOverlayAcceptIcon)
        acceptAction.extras = bundle
        builder.addButton(acceptAction)

        builder.show(this)

        AppUtils.vibrateNotification()
    }

    @Synchronized
    fun postOverlayDismiss(call: Call2, shortDelay: Boolean) {
        if (!canShowUpgradeOverlay(call)) {
            return
        }
        handler.removeCallbacksAndMessages(null)
        handler.postDelayed(OverlayDismissTask(this, call, 0), if (shortDelay) 6000L else 15000L)
    }

    @Synchronized
    fun scheduleOverlayDismiss(shortDelay: Boolean) {
        // Does nothing when there is no current call.
        val call = CallActionHelper.getCurrentCall() ?: return
        postOverlayDismiss(call, shortDelay)
    }

    @UiThread
    fun updateGestureExclusionRects(insets: Insets) {
        if (!FragmentUtils.isAtLeastSdk(Build.VERSION_CODES.Q)) {
            //GestureInsets and systemGestureInset Exclusion are added with the API 29
            return
        }

        val displaySize = DisplayUtils.getDeviceDisplaySize(activity)
        val fl_renderer_surface_container = requireView().findViewById<ViewGroup>(R.id.fl_renderer_surface_container)
        if (FragmentUtils.isAtLeastSdk(Build.VERSION_CODES.P)) {
            fl_renderer_surface_container.post {
                draggableHelper?.updateBounds(fl_renderer_surface_container.width, fl_renderer_surface_container.height)
            }
        }
        val location = IntArray(2)
        // getLocationOnScreen fills index 0 with x and index 1 with y of the surface's top-left
        // corner.
        shareSurface!!.getLocationOnScreen(location)

        // Covers the preview row widened by the gesture insets and clamped to the screen; e.g.
        // x=800, left inset 40 gives a left edge of 760, while x=20 clamps to 0. The right edge
        // uses the share surface width plus the right inset, capped at the display width.
        val leftRect = Rect(Math.max(location[0] - insets.left, 0),
                location[1],
                Math.min(location[0] + shareSurface!!.width + insets.right,
                        displaySize.x),
                location[1] + shareSurface!!.height)
        // A single rect replaces any exclusion rects previously set on this view.
        val exclusionRects = Collections.singletonList(leftRect)

        requireView().systemGestureExclusionRects = exclusionRects
    }

    /**
     * Keys shared between showVideoUpgradeOverlay and handleOverlayAction: the overlay id, the two
     * action ids and the bundle keys for the peer and the call id.
     */
    companion object {
        private const val VIDEO_SHARE_ACCEPT = "com.lanretix.android.cmail.VIDEO_SHARE_ACCEPT"
        private const val VIDEO_SHARE_DECLINE = "com.lanretix.android.cmail.VIDEO_SHARE_DECLINE"
        private const val OVERLAY_ID_VIDEO_UPGRADE_ACCEPT = "com.lanretix.android.cmail.OVERLAY_ID_VIDEO_UPGRADE_ACCEPT"
        private const val PEER = "com.lanretix.android.cmail.PEER"
        private const val CALL_ID = "com.lanretix.android.cmail.CALL_ID"
    }
}
