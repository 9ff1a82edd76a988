/*
 * Shows the media shared with the peer of the current call: incoming and outgoing image shares and
 * video shares. In onResume, subscribeSpecificEvents registers the fragment with
 * ContentShareController for state-change and progress events; onStop removes those registrations.
 * Controller callbacks are posted to the UI thread and handled in handleContentShareState, which
 * shows accept dialogs and overlays, toasts, and speaker changes. updateUIComponents counts the
 * active shares for the peer and, from that count, drives the surfaces, the large and small
 * holders and the action buttons. The persisted actionConsumed flag keeps the START_VIDEO_SHARE
 * intent action from starting a share more than once.
 */
package unnamed

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Point
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.Toast
import androidx.annotation.IntRange
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import com.lanretix.android.cmail.R
import com.lanretix.android.cmail.calls.media.ui.MyVideoView
import com.lanretix.android.cmail.contentshare.ContentShareController
import com.lanretix.android.cmail.contentshare.ContentShareFilter
import com.lanretix.android.cmail.contentshare.ContentShareManager
import com.lanretix.android.cmail.notifications.AppNotificationManager
import com.dortatra.wcl.Call
import com.dortatra.wcl.FileTransferInfo
import com.dortatra.wcl.sdk.filestore.FileStore
import com.dortatra.wcl.sdk.filestore.FileStorePath
import com.dortatra.wcl.sdk.media.MediaSurfaceView
import com.calmetra.wmc.uicomponents.ProgressWheel
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Receives share results, cancellations and progress from ContentShareManager through the two
 * listener interfaces it implements. It also overrides picture-in-picture handling and dialog and
 * overlay action routing; anything it does not handle is passed on to the supertype.
 */
class CallsContentShareFragment : ResultForwardingFragment(), ContentShareManager.ShareResultListener,
        ContentShareManager.ShareHandler, ActivityHooks {
    /**
     * Surface handed to the call's renderer through RendererManager.setRendererSurface.
     * attachSurfaces creates it lazily and releaseSurfaces clears it; null means no renderer
     * surface is in the container.
     */
    @JvmField
    var imageSurface: MediaSurfaceView? = null
    /**
     * View that wraps the local capture preview; its surface is stored in videoSurface. Both are
     * set together in attachSurfaces and cleared together in releaseSurfaces, so either both are
     * null or neither is.
     */
    @JvmField
    var videoView: MyVideoView? = null
    /**
     * Capture surface registered with RendererManager.setCaptureSurface; updateVideoView does
     * nothing while it is null.
     */
    @JvmField
    var videoSurface: MediaSurfaceView? = null
    /**
     * Set to true once the START_VIDEO_SHARE action has started a share. It is saved in
     * onSaveInstanceState and restored in onActivityCreated, so a recreated fragment does not
     * start the share again. It stays false while camera and microphone permissions are being
     * requested, so a later call to processNewIntent can still act on the intent.
     */
    @JvmField
    var actionConsumed = false
    /**
     * Makes the small video preview draggable. updateVideoView creates it for the non-fullscreen
     * preview. Each teardown removes it as a layout listener from the view's parent, clears the
     * touch listener and nulls its listener, which keeps no more than one helper attached at a
     * time.
     */
    @JvmField
    var draggableHelper: DraggableViewHelper? = null
    /**
     * Orientation seen at the last configuration change; it lets onConfigurationChanged ignore
     * changes that do not rotate the screen.
     */
    @JvmField
    var lastOrientation = 0

    init {
        // logTag is both the UiLog tag and the name of the strand used by setLargeHolder and
        // setSmallHolder. Because of that, every image load from this fragment is submitted to the
        // same strand.
        logTag = "CallsContentShareFragment"
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.content_share_fragment, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // This seeds the value with the current Configuration.orientation, which
        // onConfigurationChanged compares against.
        lastOrientation = resources.configuration.orientation
        // The flag must be restored before processNewIntent on the next line; otherwise a
        // recreated fragment would act on the activity's intent a second time.
        if (savedInstanceState != null) {
            actionConsumed = savedInstanceState.getBoolean(BUNDLE_IS_ACTION_CONSUMED)
        }
        // Reads the intent that started the activity. onStop sets its action to null, so after the
        // fragment has stopped once, this call only logs an unexpected action.
        processNewIntent(requireActivity().intent)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val orientation = newConfig.orientation
        // Configuration changes that keep the same orientation, such as keyboard or size changes,
        // are ignored.
        if (orientation == lastOrientation) {
            return
        }
        lastOrientation = orientation
        // Bounds only need updating when a draggable preview exists.
        if (draggableHelper == null) {
            return
        }
        // Below API 28, the container's new size is read inside post, so the values come after the
        // pending layout pass and not from the old orientation. From API 28 on, this step is
        // skipped here.
        if (!FragmentUtils.isAtLeastSdk(Build.VERSION_CODES.P)) {
            val smallContainer = requireView().findViewById<ViewGroup>(R.id.fl_gl_surface_container_content_share)
            smallContainer.post { draggableHelper?.updateBounds(smallContainer.width, smallContainer.height) }
        }
        // With no current call there is no renderer to reconfigure. Otherwise
        // RendererManager.updateConfig is told about the call's uri after the rotation.
        val call = CallActionHelper.getCurrentCall() ?: return
        RendererManager.updateConfig(call.uri)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The flag is written before super so it is part of the same saved bundle that
        // onActivityCreated reads back.
        outState.putBoolean(BUNDLE_IS_ACTION_CONSUMED, actionConsumed)
        super.onSaveInstanceState(outState)
    }

    /**
     * Only ACTION_START_VIDEO_SHARE is handled, and only once, because of actionConsumed. If
     * CAMERA or RECORD_AUDIO is missing, both are requested, PermissionGrantedRunnable is passed
     * to run afterwards, and the method returns with the flag still false.
     */
    fun processNewIntent(intent: Intent) {
        if (actionConsumed) {
            return
        }
        val action = intent.action
        UiLog.debug(logTag, "processNewIntent", "action=$action")
        if (ACTION_START_VIDEO_SHARE == action) {
            if (!PermissionUtils.areAllPermissionsGranted(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)) {
                PermissionUtils.requestPermissionsThen(63, requireActivity(), PermissionGrantedRunnable(this, 2),
                        Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
                return
            }
            // The flag is set before the share starts, so a repeated call returns at the top.
            actionConsumed = true
            startVideoShare()
        } else {
            UiLog.warn(logTag, "processNewIntent", "Unexpected action: $action")
        }
    }

    override fun onResume() {
        super.onResume()
        AppNotificationManager.getController().dismissTypeNotification(9)
        val call = CallActionHelper.getCurrentCall()
        // Without a current call, the fragment neither subscribes nor redraws, so no share events
        // are received until a later resume finds a call.
        if (call == null) {
            UiLog.warn(logTag, "onResume", "current call does not exist")
            return
        }
        subscribeSpecificEvents()
        updateUIComponents()
    }

    /**
     * Registers this fragment for the current peer's share state changes and progress, then
     * replays the shares that already exist. The progress map holds one list of subscribers per
     * peer uri, so adding the fragment twice would deliver each progress update twice. Example:
     * the first resume creates the list [this]; a second resume without an onStop in between finds
     * this in the list and only logs a warning. CopyOnWriteArrayList iterators work on a snapshot,
     * so the list can be changed while it is being iterated.
     */
    fun subscribeSpecificEvents() {
        UiLog.debug(logTag, "subscribeSpecificEvents", "")
        val call = CallActionHelper.getCurrentCall() ?: return
        val uri = call.uri ?: return
        UiLog.debug(logTag, "subscribeSpecificEvents", "subscribe for uri=$uri")
        val controller = ContentShareManager.getInstance() as ContentShareController
        controller.subscribeContentShareStateChangedEvents(uri, this)
        val progressSubscribers = (ContentShareManager.getInstance() as ContentShareController).progressSubscribers
        if (!progressSubscribers.containsKey(uri)) {
            progressSubscribers[uri] = CopyOnWriteArrayList()
            progressSubscribers[uri]!!.add(this)
        } else if (progressSubscribers[uri]!!.contains(this)) {
            UiLog.warn("ContentShareManager", "subscribeImageShareProgressUpdatedEvents", "Discarded a duplicate subscriber")
        } else {
            progressSubscribers[uri]!!.add(this)
        }

        // execute pending operations for already received/sent requests
        val filter = ContentShareFilter().apply { peer = uri }
        // The filter matches on peer alone, so shares of every type and state are replayed.
        // handleContentShareState then acts by state; for example, an invitation still pending
        // acceptance gets its dialog now, even if it arrived while the fragment was stopped.
        val contentShares = (ContentShareManager.getInstance() as ContentShareController).getContentShares(filter)
        for (contentShare in contentShares) {
            handleContentShareState(contentShare)
        }
    }

    /**
     * Undoes subscribeSpecificEvents: this fragment is removed from every peer's progress list,
     * and then any peer whose list is now empty is dropped from the map. Removal goes through the
     * key iterator, so the map is not changed while a plain loop iterates it. The accept overlay
     * and dialog are dismissed here; if the share is still pending on the next resume, the replay
     * in subscribeSpecificEvents shows them again.
     */
    override fun onStop() {
        (ContentShareManager.getInstance() as ContentShareController).unsubscribeContentShareStateChangedEvents(this)
        val progressSubscribers = (ContentShareManager.getInstance() as ContentShareController).progressSubscribers
        for (subscribers in progressSubscribers.values) {
            if (subscribers.contains(this)) {
                subscribers.remove(this)
            }
        }
        val iterator = progressSubscribers.keys.iterator()
        while (iterator.hasNext()) {
            val subscribers = progressSubscribers[iterator.next()]
            if (subscribers != null && subscribers.isEmpty()) {
                iterator.remove()
            }
        }
        WmcOverlayHelper.dismissOverlays(this, CALLS_VIDEO_SHARE_ACCEPT_OVERLAY_ID)
        WmcDialogHelper.dismissDialog(this, CALLS_IMAGE_SHARE_ACCEPT_ID)
        val intent = requireActivity().intent
        // The action is cleared and the intent is set back on the activity, so later calls to
        // getIntent and processNewIntent no longer see START_VIDEO_SHARE.
        intent.action = null
        requireActivity().intent = intent
        super.onStop()
    }

    override fun onDestroy() {
        // Both surfaces are detached from RendererManager and removed from the container before
        // the fragment is destroyed.
        releaseSurfaces(true, true)
        super.onDestroy()
    }

    /**
     * Synchronized with releaseSurfaces and updateUIComponents on the fragment instance. For each
     * flag: true with no surface creates one and registers it; true with an existing surface
     * registers that same surface again; false with an existing surface releases it. The screen-on
     * flag and the proximity lock are acquired on every call that finds a live call, whatever the
     * flags. The disconnect branch of handleContentShareState releases them.
     */
    @Synchronized
    fun attachSurfaces(attachImageSurface: Boolean, attachVideoSurface: Boolean) {
        val call = CallActionHelper.getCurrentCall()
        if (call == null || call.isEnded) {
            return
        }

        val smallContainer = requireView().findViewById<ViewGroup>(R.id.fl_gl_surface_container_content_share)
        val params = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
        params.gravity = Gravity.CENTER
        requireActivity().window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        ProximityLockUtils.acquireProximityLock()
        if (attachImageSurface && imageSurface == null) {
            imageSurface = MediaSurfaceView(requireContext())
            // Index childCount - 1 puts the surface before the last existing child, so that child
            // stays on top. With an empty container the index is -1, which addView treats as
            // appending at the end.
            smallContainer.addView(imageSurface, smallContainer.childCount - 1, params)
            smallContainer.visibility = View.VISIBLE
            RendererManager.setRendererSurface(call.uri, imageSurface!!)
        } else if (attachImageSurface) {
            RendererManager.setRendererSurface(call.uri, imageSurface!!)
        } else if (!attachImageSurface && imageSurface != null) {
            releaseSurfaces(true, false)
        }
        if (attachVideoSurface && videoSurface == null) {
            videoView = MyVideoView(requireContext())
            // The preview is added at index 0, then bringToFront moves it to the end of the
            // drawing order. setZOrderMediaOverlay(true) asks for its surface to be layered above
            // other media surfaces in the window.
            smallContainer.addView(videoView, 0)
            smallContainer.visibility = View.VISIBLE
            // Prepare video renderer with local video attached
            videoSurface = videoView!!.surface
            videoSurface!!.setZOrderMediaOverlay(true)
            videoView!!.bringToFront()
            RendererManager.setCaptureSurface(call.uri, videoSurface!!)
            // The camera controller is given the call's camera id so the preview uses the camera
            // the call already uses; without a controller, this step is skipped.
            RendererManager.findCameraController(call.uri)?.cameraId = call.cameraId
            // The switch-camera button stays hidden until updateVideoView shows the small preview
            // of a video share.
            videoView!!.switchCamera.visibility = View.GONE
        } else if (attachVideoSurface) {
            RendererManager.setCaptureSurface(call.uri, videoSurface!!)
        } else if (!attachVideoSurface && videoSurface != null) {
            releaseSurfaces(false, true)
        }
    }

    /**
     * Does nothing when there is no live call or the fragment is no longer alive; the fields then
     * keep their surfaces. The image surface is removed from the container and detached from the
     * renderer's surface IO. The video surface teardown first removes the draggable helper,
     * because the helper's view is the one being removed, and then unregisters the capture
     * surface.
     */
    @Synchronized
    fun releaseSurfaces(releaseImageSurface: Boolean, releaseVideoSurface: Boolean) {
        val call = CallActionHelper.getCurrentCall()
        if (call == null || call.isEnded) {
            return
        }
        if (!FragmentUtils.isFragmentAlive(this)) {
            return
        }
        val smallContainer = requireView().findViewById<ViewGroup>(R.id.fl_gl_surface_container_content_share)
        val uri = call.uri
        if (releaseImageSurface && imageSurface != null) {
            smallContainer.removeView(imageSurface)
            val imageRenderer = RendererManager.findRendererController(uri)
            if (imageRenderer != null) {
                imageSurface!!.removeSurfaceIO(imageRenderer.mediaSurfaceUnit.surfaceIO)
            }
            imageSurface = null
        }
        if (releaseVideoSurface && videoSurface != null) {
            val helper = draggableHelper
            if (helper != null) {
                val draggableView = helper.view
                // The helper is registered as a layout-change listener on the dragged view's
                // parent, so it has to be removed from that parent and not from the view.
                val smallContainer1 = draggableView.parent as View
                smallContainer1.removeOnLayoutChangeListener(helper)
                draggableView.setOnTouchListener(null)
                helper.listener = null
                draggableHelper = null
            }
            smallContainer.removeView(videoView)
            RendererManager.removeCaptureSurface(uri, videoSurface!!)
            videoSurface = null
            videoView = null
        }
        // The container is hidden only when it has no children left; if either surface is still
        // attached, it stays visible.
        if (smallContainer.childCount == 0) {
            smallContainer.visibility = View.GONE
        }
    }

    /**
     * Decodes an image file at a size bounded by the device display, applies its EXIF rotation and
     * fits the result to the screen. It returns null, and shows a toast if showToast is true, when
     * the file is missing or cannot be decoded. It needs an attached activity, because
     * requireActivity throws otherwise.
     */
    fun getBitmap(path: FileStorePath, showToast: Boolean): Bitmap? {
        if (!FileStoreUtils.exists(path)) {
            UiLog.error(logTag, "getBitmap", "Invalid file path: $path")
            if (showToast) {
                ContactUtils.showToast(R.string.imageshare_unable_to_decode)
            }
            return null
        }
        val displaySize: Point = DisplayUtils.getDeviceDisplaySize(requireActivity())
        val fullPath = FileStore.fullpath(path)
        val bitmap = BitmapUtils.applyExifRotation(-1,
                BitmapUtils.decodeBitmapFromPath(displaySize.x, displaySize.y, fullPath), FileStore.fullpath(path))
        if (bitmap == null) {
            UiLog.error(logTag, "getBitmap", "Invalid file path: $path")
            if (showToast) {
                ContactUtils.showToast(R.string.imageshare_unable_to_decode)
            }
            return null
        }
        return BitmapFitter.fitToScreen(bitmap, requireActivity())
    }

    /**
     * Asks the controller for the current call's status to switch the speaker; without a call, a
     * status of 0 is used to pick the controller.
     */
    fun setSpeakerState(enabled: Boolean) {
        val call = CallActionHelper.getCurrentCall()
        UiLog.debug(logTag, "setSpeakerState", "request set speaker enable: $enabled for call: $call")
        CallStateChecker.getController(call?.status ?: 0).setSpeakerOn(enabled, SpeakerStateForwardingListener())
    }

    /**
     * The large holder's action buttons are hidden in picture-in-picture and shown again when it
     * ends; super runs after the view change.
     */
    override fun onPictureInPictureModeChanged(isInPiPMode: Boolean) {
        if (isInPiPMode) {
            requireView().findViewById<View>(R.id.large_holder_actions).visibility = View.GONE
        } else {
            requireView().findViewById<View>(R.id.large_holder_actions).visibility = View.VISIBLE
        }
        super.onPictureInPictureModeChanged(isInPiPMode)
    }

    /**
     * Results can arrive on any thread; handleContentShareState touches views, so it is posted to
     * the UI thread, and the lock covers only the posting.
     */
    @Synchronized
    override fun onResult(contentShare: ContentShare<*>) {
        runOnUiThread(Runnable { handleContentShareState(contentShare) })
    }

    override fun onCancel() {
        runOnUiThread(TaskRunnable4(this, 2))
    }

    /**
     * Progress updates carry the share and its byte range and are posted to the UI thread.
     */
    override fun onShare(contentShare: FileTransferContentShare, shareRange: ContentShareManager.ShareRange?) {
        runOnUiThread(ShareProgressTask(this, contentShare, shareRange, 0))
    }

    /**
     * Only the video-share accept overlay id is reported as consumed when dismissed; every other
     * dialog id returns false.
     */
    override fun isDialogDismissConsumed(dialogId: String): Boolean {
        return CALLS_VIDEO_SHARE_ACCEPT_OVERLAY_ID == dialogId
    }

    /**
     * Positive on the image accept dialog looks up the share by the id stored in the button
     * extras. It then asks the controller to end the peer's other shares matching incoming = 0,
     * excluding this share. If terminateContentShares returns false, the share is accepted right
     * away; otherwise the share is handed to the callback instead. Negative rejects the share.
     * Unknown actions and ids go to the supertype.
     */
    override fun handleDialogAction(dialogId: String, action: String, extras: TypedBundle): Boolean {
        val handled = when (dialogId) {
            CALLS_IMAGE_SHARE_ACCEPT_ID -> when (action) {
                DIALOG_POSITIVE -> {
                    // getImageShare throws IllegalArgumentException if the id no longer matches
                    // exactly one image share, for example when the share was removed between
                    // showing the dialog and the click.
                    val fileShare = getImageShare(extras.getSerializable(IMAGE_SHARE_ID) as Int)
                    val filter = ContentShareFilter()
                    filter.idsToExclude.add(fileShare.fileTransferInfo.id)
                    filter.peer = fileShare.fileTransferInfo.peer
                    filter.incoming = 0
                    if (!(ContentShareManager.getInstance() as ContentShareController).terminateContentShares(filter, CallbackAdapter4(fileShare))) {
                        (ContentShareManager.getInstance() as ContentShareController).acceptContentShare(fileShare)
                    }
                    true
                }

                DIALOG_NEGATIVE -> {
                    val fileShare = getImageShare(extras.getSerializable(IMAGE_SHARE_ID) as Int)
                    (ContentShareManager.getInstance() as ContentShareController).rejectContentShare(fileShare)
                    true
                }

                else -> super.handleDialogAction(dialogId, action, extras)
            }

            else -> return super.handleDialogAction(dialogId, action, extras)
        }
        return handled
    }

    /**
     * Accept follows the same terminate-or-accept pattern as the image dialog, and decline
     * rejects. Accept-and-share needs CAMERA: without it, the permission is requested with
     * MultiTaskRunnable8 for the item, and the action still counts as handled. With CAMERA, the
     * filter has no incoming value, so the peer's shares in either direction except this one are
     * terminated. When nothing needs terminating, the share is accepted and an outgoing video
     * share to the same peer starts at once.
     */
    override fun handleOverlayAction(uid: String, action: String, extras: TypedBundle): Boolean {
        val handled = when (uid) {
            CALLS_VIDEO_SHARE_ACCEPT_OVERLAY_ID -> when (action) {
                ACTION_ACCEPT -> {
                    val item = getVideoShare(extras.getSerializable(EXTRA_ITEM_ID) as Int)
                    val filter = ContentShareFilter()
                    filter.idsToExclude.add(item.videoShare.id)
                    filter.peer = item.videoShare.peer
                    filter.incoming = 0
                    if (!(ContentShareManager.getInstance() as ContentShareController).terminateContentShares(filter, CallbackAdapter4(item))) {
                        (ContentShareManager.getInstance() as ContentShareController).acceptContentShare(item)
                    }
                    true
                }

                ACTION_DECLINE -> {
                    val item = getVideoShare(extras.getSerializable(EXTRA_ITEM_ID) as Int)
                    (ContentShareManager.getInstance() as ContentShareController).rejectContentShare(item)
                    true
                }

                ACTION_ACCEPT_AND_SHARE -> {
                    val item = getVideoShare(extras.getSerializable(EXTRA_ITEM_ID) as Int)
                    if (!PermissionUtils.areAllPermissionsGranted(Manifest.permission.CAMERA)) {
                        PermissionUtils.requestPermissionsThen(58,
                                requireActivity(), MultiTaskRunnable8(item, 1), Manifest.permission.CAMERA)
                        true
                    } else {
                        val filter = ContentShareFilter()
                        filter.idsToExclude.add(item.videoShare.id)
                        filter.peer = item.videoShare.peer
                        if (!(ContentShareManager.getInstance() as ContentShareController).terminateContentShares(filter, VideoShareCompleteCallback(item))) {
                            (ContentShareManager.getInstance() as ContentShareController).acceptContentShare(item)
                            (ContentShareManager.getInstance() as ContentShareController).startVideoShare(item.videoShare.peer)
                        }
                        true
                    }
                }

                else -> super.handleOverlayAction(uid, action, extras)
            }

            else -> return super.handleOverlayAction(uid, action, extras)
        }
        return handled
    }

    /**
     * Lays out the screen from the active shares of the current peer. With 0 shares everything is
     * released and the holders are hidden. With 1 share, an incoming share takes the primary slot
     * and an outgoing share the secondary slot. With 2 shares, the incoming one becomes primary.
     * With more than two, no branch runs and only the background is set.
     */
    @Synchronized
    fun updateUIComponents() {
        UiLog.debug(logTag, "updateUIComponents", "")
        if (!FragmentUtils.isFragmentAlive(this)) {
            return
        }

        UiLog.debug(logTag, "updateWebAccessVideoShareUI", "isWebAccessVideoSharing=false")
        val contentShares = activeContentShares
        if (contentShares.size == 0) {
            updateSurfaces(null, null)
            runOnUiThread(HolderResetRunnable(this, 2))
            runOnUiThread(BackgroundResetRunnable(this, 2))
            updateHolders(null, null)
        } else if (contentShares.size == 1) {
            val primaryPreviewShare = contentShares[0]
            if (primaryPreviewShare.isIncoming) {
                updateSurfaces(primaryPreviewShare, null)
            } else {
                updateSurfaces(null, primaryPreviewShare)
            }
            setLargeHolder(primaryPreviewShare)
            runOnUiThread(HolderResetRunnable(this, 2))
            if (primaryPreviewShare.isIncoming) {
                updateHolders(primaryPreviewShare, null)
            } else {
                updateHolders(null, primaryPreviewShare)
            }
        } else if (contentShares.size == 2) {
            val primaryPreviewShare: ContentShare<*>
            val secondaryPreviewShare: ContentShare<*>
            // Example: [outgoing video, incoming image] gives primary = incoming image and
            // secondary = outgoing video. If contentShares[0] is not incoming, contentShares[1]
            // becomes primary whatever its direction.
            if (contentShares[0].isIncoming) {
                primaryPreviewShare = contentShares[0]
                secondaryPreviewShare = contentShares[1]
            } else {
                primaryPreviewShare = contentShares[1]
                secondaryPreviewShare = contentShares[0]
            }
            updateSurfaces(primaryPreviewShare, secondaryPreviewShare)
            setLargeHolder(primaryPreviewShare)
            setSmallHolder(secondaryPreviewShare)
            updateHolders(primaryPreviewShare, secondaryPreviewShare)
        }

        // The background attribute depends only on whether any share is active.
        val backgroundRes = AttributeManager.INSTANCE.getResourceId(
                if (contentShares.isEmpty()) R.attr.callContentShareContainerEmptyBackgroundColor else R.attr.callContentShareContainerBackgroundColor
        )
        requireView().findViewById<View>(R.id.fl_content_share).setBackgroundColor(ContextCompat.getColor(requireContext(), backgroundRes))
    }

    /**
     * Maps connected video shares onto surfaces: the primary share uses the renderer (image)
     * surface and the secondary share uses the capture (video) surface. A false flag passed to
     * attachSurfaces releases that side. Example: primary is a connected incoming video and
     * secondary is an image, so attachSurfaces(true, false) keeps the renderer surface and
     * releases the capture surface. If neither share is a connected video, both surfaces are
     * released.
     */
    fun updateSurfaces(primaryShare: ContentShare<*>?, secondaryShare: ContentShare<*>?) {
        if (primaryShare != null && secondaryShare != null) {
            if (!isVideoShare(primaryShare) && !isVideoShare(secondaryShare)) {
                releaseSurfaces(true, true)
            } else if (isVideoShare(primaryShare) && isVideoShare(secondaryShare)) {
                attachSurfaces(true, true)
            } else if (isVideoShare(primaryShare)) {
                attachSurfaces(true, false)
            } else if (isVideoShare(secondaryShare)) {
                attachSurfaces(false, true)
            }
        } else if (primaryShare != null) {
            if (isVideoShare(primaryShare)) {
                attachSurfaces(true, false)
            } else {
                releaseSurfaces(true, true)
            }
        } else if (secondaryShare != null) {
            if (isVideoShare(secondaryShare)) {
                attachSurfaces(false, true)
            } else {
                releaseSurfaces(true, true)
            }
        } else {
            releaseSurfaces(true, true)
        }
    }

    /**
     * The large holder's actions always target the primary share when one exists, otherwise the
     * secondary share. With two shares, the video view gets its small draggable form for the
     * secondary share. With only the secondary share, the view is made fullscreen if that share is
     * a connected video.
     */
    fun updateHolders(primaryShare: ContentShare<*>?, secondaryShare: ContentShare<*>?) {
        if (primaryShare != null && secondaryShare != null) {
            updateLargeHolderActions(true, primaryShare)
            updateVideoView(true, secondaryShare)
        } else if (primaryShare != null) {
            updateLargeHolderActions(true, primaryShare)
            updateVideoView(false, null)
        } else if (secondaryShare != null) {
            updateLargeHolderActions(true, secondaryShare)
            updateVideoView(false, secondaryShare)
        } else {
            updateLargeHolderActions(false, null)
            updateVideoView(false, null)
        }
    }

    /**
     * Returns early unless both the preview view and its capture surface exist. fullscreen = true
     * with a share gives the small preview: cancel button, and for video shares a switch-camera
     * button and a fresh draggable helper. Otherwise, a connected video share makes the view
     * fullscreen and drops the helper. With a null share and fullscreen false, nothing changes.
     */
    fun updateVideoView(fullscreen: Boolean, share: ContentShare<*>?) {
        val view = videoView
        if (view == null || videoSurface == null) {
            return
        }
        if (fullscreen && share != null) {
            view.fullscreen = false
            view.cancel.visibility = View.VISIBLE
            view.cancel.setOnClickListener(CancelClickListener(share, 3))
            if (share.type == ContentShare.ContentShareType.VIDEO_SHARE) {
                view.switchCamera.visibility = View.VISIBLE
                view.switchCamera.setOnClickListener(ClickActionListener(this, 7))
                view.switchCamera.setImageResource(AttributeManager.INSTANCE.getResourceId(R.attr.contentShareRotateVideoIcon))
                val display = DisplayUtils.getDeviceDisplaySize(requireActivity())
                // The start position puts the preview at the top right. Example: display width
                // 1080 px, right margin 32 px and preview width 270 px give startX = 1080 - 32 -
                // 270 = 778.
                val startX = display.x - resources.getDimensionPixelSize(R.dimen.calls_content_share_preview_right_margin) -
                        resources.getDimensionPixelSize(R.dimen.camera_video_preview_width)
                val helper = draggableHelper
                // Any previous helper is detached first, so the view never has two touch or layout
                // listeners.
                if (helper != null) {
                    val draggableView = helper.view
                    val smallContainer = draggableView.parent as View
                    smallContainer.removeOnLayoutChangeListener(helper)
                    draggableView.setOnTouchListener(null)
                    helper.listener = null
                    draggableHelper = null
                }
                val startY = resources.getDimensionPixelSize(R.dimen.calls_content_share_preview_top_margin)
                val newHelper = DraggableViewHelper(view, startX, startY, this, null)
                view.setOnTouchListener(newHelper)
                draggableHelper = newHelper
                // Below API 28 the helper gets the container's size after the next layout, the
                // same way as in onConfigurationChanged.
                if (!FragmentUtils.isAtLeastSdk(Build.VERSION_CODES.P)) {
                    val smallContainer = requireView().findViewById<ViewGroup>(R.id.fl_gl_surface_container_content_share)
                    smallContainer.post { draggableHelper?.updateBounds(smallContainer.width, smallContainer.height) }
                }
            } else {
                view.switchCamera.visibility = View.GONE
            }
        } else if (isVideoShare(share)) {
            view.fullscreen = true

            // disable the helper
            val helper = draggableHelper
            if (helper != null) {
                val draggableView = helper.view
                val smallContainer = draggableView.parent as View
                smallContainer.removeOnLayoutChangeListener(helper)
                draggableView.setOnTouchListener(null)
                helper.listener = null
                draggableHelper = null
            }
        }
    }

    /**
     * Shows cancel for the given share, and shows switch camera only for outgoing shares, since
     * only the local camera can be switched. bringToFront keeps the actions above surfaces that
     * are added to the same parent later.
     */
    fun updateLargeHolderActions(visible: Boolean, share: ContentShare<*>?) {
        val holderActions = requireView().findViewById<View>(R.id.large_holder_actions)
        if (visible && share != null) {
            holderActions.visibility = View.VISIBLE
            holderActions.bringToFront()
            val cancelAction = holderActions.findViewById<View>(R.id.ah_iv_cancel)
            cancelAction.visibility = View.VISIBLE
            cancelAction.setOnClickListener(CancelClickListener(share, 3))
            val switchCamera = holderActions.findViewById<View>(R.id.ah_iv_switch_camera)
            switchCamera.visibility = if (share.isIncoming) View.GONE else View.VISIBLE
            switchCamera.setOnClickListener(ClickActionListener(this, 7))
        } else {
            holderActions.visibility = View.GONE
        }
    }

    /**
     * Starts an outgoing video share to the current peer when the peer has no shares matching
     * incoming = 1. Otherwise it terminates those shares and leaves the next step to
     * RestoreProgressListener built with the uri. It logs and returns when there is no call or
     * uri.
     */
    fun startVideoShare() {
        val call = CallActionHelper.getCurrentCall()
        if (call == null) {
            UiLog.warn(logTag, "startVideoShare", "invalid call")
            return
        }
        val uri = call.uri
        if (uri == null) {
            UiLog.warn(logTag, "startVideoShare", "invalid uri")
            return
        }
        val filter = ContentShareFilter().apply {
            peer = uri
            incoming = 1
        }
        val controller = ContentShareManager.getInstance() as ContentShareController
        if (controller.getContentShares(filter).isEmpty()) {
            (ContentShareManager.getInstance() as ContentShareController).startVideoShare(uri)
        } else {
            (ContentShareManager.getInstance() as ContentShareController).terminateContentShares(filter, RestoreProgressListener(uri))
        }
    }

    /**
     * For an image share, the load is submitted as a background task with ContentLoadRunnable on
     * the fragment's named strand, so it does not block the UI thread. For a video share, the
     * large holder is hidden because the renderer surface shows the video.
     */
    @SuppressLint("StaticFieldLeak")
    fun setLargeHolder(contentShare: ContentShare<*>) {
        UiLog.debug(logTag, "setLargeHolder", "contentShare=$contentShare")
        when (contentShare.type) {
            ContentShare.ContentShareType.IMAGE_SHARE -> {
                val imageShare = contentShare as FileTransferContentShare
                val task = WmcTask.TaskBuilder(logTag).apply {
                    strand = Strand.StrandFactory.getOrCreate(this@CallsContentShareFragment.logTag)
                    priority = 6
                    runnable = ContentLoadRunnable(this@CallsContentShareFragment, imageShare, 1)
                }
                SettingAction.submitTask(task)
            }

            ContentShare.ContentShareType.VIDEO_SHARE -> {
                val largeHolder = requireView().findViewById<View>(R.id.large_holder)
                largeHolder.visibility = View.GONE
            }

            else ->                 // should not happen
                UiLog.warn(logTag, "setLargeHolder", "Unexpected type: " + contentShare.type)
        }
    }

    @SuppressLint("StaticFieldLeak")
    fun setSmallHolder(contentShare: ContentShare<*>) {
        UiLog.debug(logTag, "setSmallHolder", "contentShare=$contentShare")
        when (contentShare.type) {
            ContentShare.ContentShareType.IMAGE_SHARE -> {
                val imageShare = contentShare as FileTransferContentShare
                val fileStorePath = imageShare.fileTransferInfo.filePath
                if (!FileStoreUtils.exists(fileStorePath)) {
                    UiLog.error(logTag, "setSmallHolder", "Invalid file path: $fileStorePath")
                    ContactUtils.showToast(R.string.imageshare_unable_to_decode)
                    return
                }
                val task = WmcTask.TaskBuilder(logTag).apply {
                    strand = Strand.StrandFactory.getOrCreate(this@CallsContentShareFragment.logTag)
                    priority = 6
                    runnable = DispatchRunnable10(this@CallsContentShareFragment, imageShare, 0, fileStorePath)
                }
                SettingAction.submitTask(task)
            }

            ContentShare.ContentShareType.VIDEO_SHARE -> {
                val smallHolder = requireView().findViewById<View>(R.id.small_holder)
                smallHolder.visibility = View.GONE
            }

            else ->                 // should not happen
                UiLog.warn(logTag, "setSmallHolder", "Unexpected type: " + contentShare.type)
        }
    }

    /**
     * Turns a share's current state into UI. Image shares: failed, remotely cancelled and expired
     * show one toast, locally cancelled shows another, and each of these, like transferred,
     * dismisses the accept dialog. Pending acceptance builds that dialog. Video shares: ringing or
     * calling shows the accept overlay for incoming shares and a waiting toast for outgoing ones.
     * Connected records and adjusts the speaker. Disconnected restores it and releases the screen
     * locks. Other states are ignored.
     */
    fun handleContentShareState(contentShare: ContentShare<*>) {
        when (contentShare.type) {
            ContentShare.ContentShareType.IMAGE_SHARE -> {
                val imageShare = contentShare as FileTransferContentShare
                val state = imageShare.fileTransferInfo
                when (state.state) {
                    FileTransferInfo.State.FT_STATE_FAILED, FileTransferInfo.State.FT_STATE_CANCELLED_REMOTELY, FileTransferInfo.State.FT_STATE_EXPIRED -> {
                        showToast(R.string.content_share_is_not_available, Toast.LENGTH_SHORT)
                        WmcDialogHelper.dismissDialog(this, CALLS_IMAGE_SHARE_ACCEPT_ID)
                    }

                    FileTransferInfo.State.FT_STATE_CANCELLED_LOCALLY -> {
                        showToast(R.string.content_share_canceled, Toast.LENGTH_SHORT)
                        WmcDialogHelper.dismissDialog(this, CALLS_IMAGE_SHARE_ACCEPT_ID)
                    }

                    FileTransferInfo.State.FT_STATE_TRANSFERRED -> WmcDialogHelper.dismissDialog(this, CALLS_IMAGE_SHARE_ACCEPT_ID)
                    // The visibility check stops replays from subscribeSpecificEvents and repeated
                    // events from stacking a second dialog.
                    FileTransferInfo.State.FT_STATE_PENDING_ACCEPT -> if (!WmcDialogHelper.isDialogVisible(this, CALLS_IMAGE_SHARE_ACCEPT_ID)) {
                        val fileStorePath = state.thumbnailPath
                        val exists = FileStoreUtils.exists(fileStorePath)
                        val peerUri = state.peer
                        val peerParams = ContactDisplayName.FormatParams()
                        peerParams.peerUri = peerUri
                        val displayName = ContactDisplayName().getDisplayName(peerParams).toString()
                        val position = TypedBundle(Bundle())
                        // The share id travels in the button extras; handleDialogAction reads it
                        // back through getImageShare. Both buttons share the same bundle.
                        position.putSerializable(IMAGE_SHARE_ID, state.id)
                        val extras = TypedBundle(Bundle())
                        val holder = TypedBundle(Bundle())
                        val actions = ArrayList<WmcDialogAction>()
                        val chatOptions = ArrayList<ChatOption>()
                        val title = R.string.dialog_image_share_title.toString()
                        // The peer's name is shown as the subtitle only when the thumbnail file
                        // exists; otherwise the subtitle is left blank.
                        val subtitle = if (exists) displayName else ""
                        val wmcDialogAction = ContentBuilder.createButton(subtitle, "value", DIALOG_POSITIVE)
                        wmcDialogAction.text = R.string.dialog_accept.toString()
                        wmcDialogAction.extras = position
                        val rejectAction = CallFeatureGate.addButton(wmcDialogAction, "value", actions, DIALOG_NEGATIVE)
                        rejectAction.text = R.string.dialog_reject.toString()
                        rejectAction.extras = position
                        actions.add(rejectAction.build())
                        val dialog = WMCDialog(CALLS_IMAGE_SHARE_ACCEPT_ID, true, false, false, title, subtitle, false, actions, chatOptions, extras, holder, null, null)
                        if (exists) {
                            val fullPath = FileStore.fullpath(fileStorePath)
                            val bitmap = if (TagLogger.fileExists(fullPath)) {
                                BitmapFactory.decodeFile(fullPath)
                            } else {
                                null
                            }
                            val shareImageContent = PhotoContent()
                            shareImageContent.caption = ""
                            shareImageContent.caption = getString(R.string.image_share_invite_received, displayName)
                            // The thumbnail stays empty when its full path is not found or does
                            // not decode; the invitation caption is shown all the same.
                            shareImageContent.thumbnail = bitmap
                            dialog.setBottomViewType(shareImageContent)
                        }
                        WmcDialogHelper.showDialog(this, dialog)
                    }

                    else -> {}
                }
            }

            ContentShare.ContentShareType.VIDEO_SHARE -> {
                val item = contentShare as VideoShareItem
                val videoShare = item.videoShare
                when (videoShare.state) {
                    Call.State.STATE_RINGING, Call.State.STATE_CALLING -> if (videoShare.incoming) {
                        val peerParams = ContactDisplayName.FormatParams()
                        peerParams.peerUri = videoShare.peer
                        val displayName = ContactDisplayName().getDisplayName(peerParams).toString()
                        val extras = TypedBundle(Bundle())
                        // The overlay extras carry the video share id that handleOverlayAction
                        // passes to getVideoShare.
                        extras.putSerializable(EXTRA_ITEM_ID, videoShare.id)
                        val overlayBuilder = WmcOverlayFlow.newOverlayBuilder(CALLS_VIDEO_SHARE_ACCEPT_OVERLAY_ID)
                        overlayBuilder.title = R.string.new_incoming_video_request_title.toString()
                        overlayBuilder.message = getString(R.string.new_incoming_video_request_message, displayName)
                        var overlayAction = OverlayAction.create(ACTION_ACCEPT)
                        overlayAction.title = R.string.dialog_accept.toString()
                        overlayAction.priority = AttributeManager.INSTANCE.getResourceId(R.attr.callsOverlayAcceptIcon)
                        overlayAction.extras = extras
                        overlayBuilder.addButton(overlayAction)
                        overlayAction = OverlayAction.create(ACTION_DECLINE)
                        overlayAction.title = R.string.dialog_decline.toString()
                        overlayAction.priority = AttributeManager.INSTANCE.getResourceId(R.attr.callsOverlayDeclineIcon)
                        overlayAction.extras = extras
                        overlayBuilder.addButton(overlayAction)
                        val overlay = overlayBuilder.build()
                        // The accept-and-share button is offered only when the filter for this
                        // peer's video shares with incoming = 1 returns nothing.
                        val filter = ContentShareFilter()
                        filter.peer = videoShare.peer
                        filter.type = ContentShare.ContentShareType.VIDEO_SHARE
                        filter.incoming = 1
                        val contentShares = (ContentShareManager.getInstance() as ContentShareController).getContentShares(filter)
                        if (contentShares.isEmpty()) {
                            overlayAction = OverlayAction.create(ACTION_ACCEPT_AND_SHARE)
                            overlayAction.title = R.string.dialog_accept_and_share.toString()
                            overlayAction.priority = AttributeManager.INSTANCE.getResourceId(R.attr.callsOverlayVideoIcon)
                            overlayAction.extras = extras
                            overlayBuilder.buttons.add(OverlayAction(overlayAction.notificationId, overlayAction.title, overlayAction.priority,
                                    overlayAction.visible, overlayAction.extras))
                        }
                        WmcOverlayHelper.showOverlay(this, overlay)
                    } else {
                        showToast(R.string.waiting_shared_session_toast, Toast.LENGTH_LONG)
                    }

                    Call.State.STATE_CONNECTED -> {
                        // The speaker state is recorded once per peer, on the first connected
                        // event: NONE when no call is found for the peer, ON when its speaker is
                        // already on, OFF otherwise. Only NONE switches the speaker on and is then
                        // stored as OFF. Example: speaker off at connect is recorded as OFF and
                        // left alone; speaker on is recorded as ON.
                        if (!(ContentShareManager.getInstance() as ContentShareController).peerShares.containsKey(contentShare.getPeer())) {
                            val call = CallActionHelper.findCallByAccount(PeerUtils.fromUri(contentShare.getPeer()))
                            val shareState = call != null && CallStateChecker.isSpeakerOn(call.status)
                            (ContentShareManager.getInstance() as ContentShareController).peerShares[contentShare.getPeer()] =
                                    if (call == null) CallShareUtils.SwitchState.NONE
                                    else if (shareState) CallShareUtils.SwitchState.ON
                                    else CallShareUtils.SwitchState.OFF
                        }
                        if ((ContentShareManager.getInstance() as ContentShareController).peerShares[contentShare.getPeer()] == CallShareUtils.SwitchState.NONE) {
                            setSpeakerState(true)
                            (ContentShareManager.getInstance() as ContentShareController).peerShares[contentShare.getPeer()] = CallShareUtils.SwitchState.OFF
                        }
                    }

                    Call.State.STATE_DISCONNECTED -> {
                        showToast(if (videoShare.incoming) R.string.call_video_share_incoming_terminated else R.string.call_video_share_outgoing_terminated,
                                Toast.LENGTH_SHORT)
                        val callS = CallActionHelper.getCurrentCall()
                        // The screen-on flag and proximity lock taken in attachSurfaces are
                        // released only when the current call has ended or dropped, or has no
                        // participants.
                        if (callS != null && (callS.isEndedOrDropped || callS.participantCount == 0)) {
                            requireActivity().window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                            ProximityLockUtils.releaseProximityLock()
                        }
                        val dCall = CallActionHelper.getCurrentCall()
                        if (dCall != null) {
                            val uri = CallActionHelper.getPeerUri(dCall)
                            if (uri != null) {
                                val filter = ContentShareFilter()
                                filter.type = ContentShare.ContentShareType.VIDEO_SHARE
                                filter.peer = uri
                                val state = !(ContentShareManager.getInstance() as ContentShareController).getContentShares(filter).isEmpty()
                                // Once no video share remains with the peer, the speaker is
                                // switched off unless it was recorded as ON, and the entry is
                                // removed. Example: an entry stored as OFF after being NONE turns
                                // the speaker off again; an entry stored as ON leaves it on.
                                if (!state) {
                                    val peers = (ContentShareManager.getInstance() as ContentShareController).peerShares
                                    if (peers.containsKey(uri) && peers[uri] != CallShareUtils.SwitchState.ON) {
                                        setSpeakerState(false)
                                    }
                                    peers.remove(uri)
                                }
                            }
                        }
                        if (videoShare.incoming) {
                            WmcOverlayHelper.dismissOverlays(this, CALLS_VIDEO_SHARE_ACCEPT_OVERLAY_ID)
                        }
                    }

                    else -> {}
                }
            }

            else ->
                // should not happen
                UiLog.warn(logTag, "execPendingContentShareActions", "Unexpected type: " + contentShare.type)
        }
    }

    /**
     * Toasts go through the parent OngoingCallFragment on its UI thread; under any other parent,
     * the toast is dropped. The length range 0 to 1 matches Toast.LENGTH_SHORT and
     * Toast.LENGTH_LONG.
     */
    fun showToast(@StringRes resId: Int, @IntRange(from = 0, to = 1) length: Int) {
        val parentFragment = parentFragment
        if (parentFragment !is OngoingCallFragment) {
            return
        }
        parentFragment.runOnUiThread { parentFragment.showToast(resId, length) }
    }

    companion object {

        /**
         * Key for actionConsumed in the saved instance state.
         */
        private const val BUNDLE_IS_ACTION_CONSUMED = "BUNDLE_IS_ACTION_CONSUMED"
        private const val ACTION_START_VIDEO_SHARE = "com.lanretix.android.cmail.intent.action.START_VIDEO_SHARE"
        /**
         * Dialog id used to show, dismiss and route the image accept dialog; IMAGE_SHARE_ID is the
         * key of the share id in its extras.
         */
        private const val CALLS_IMAGE_SHARE_ACCEPT_ID = "com.lanretix.android.cmail.CALLS_IMAGE_SHARE_ACCEPT"
        private const val IMAGE_SHARE_ID = "com.lanretix.android.cmail.IMAGE_SHARE_ID"
        /**
         * Overlay uid of the video accept overlay; EXTRA_ITEM_ID is the key of the video share id
         * in its action extras.
         */
        private const val CALLS_VIDEO_SHARE_ACCEPT_OVERLAY_ID = "com.lanretix.android.cmail.OVERLAY_ID_VIDEO_SHARE_ACCEPT"
        private const val EXTRA_ITEM_ID = "com.lanretix.android.cmail.VIDEO_SHARE_ID"
        private const val ACTION_ACCEPT = "com.lanretix.android.cmail.VIDEO_SHARE_ACCEPT"
        private const val ACTION_DECLINE = "com.lanretix.android.cmail.VIDEO_SHARE_DECLINE"
        private const val ACTION_ACCEPT_AND_SHARE = "com.lanretix.android.cmail.VIDEO_SHARE_ACCEPT_AND_SHARE"
        private const val DIALOG_POSITIVE = "com.calmetra.wmc.dialogs.WMCDialog.POSITIVE"
        private const val DIALOG_NEGATIVE = "com.calmetra.wmc.dialogs.WMCDialog.NEGATIVE"

        /**
         * Returns all shares with the current call's peer that ContentShareUtils.isActive accepts,
         * in the controller's order. Inactive shares are removed from the returned list through
         * its iterator. Without a call or uri, it returns a new empty list, so callers never get
         * null.
         */
        @JvmStatic
        val activeContentShares: ArrayList<ContentShare<*>>
            get() {
                val call = CallActionHelper.getCurrentCall() ?: return ArrayList(0)
                val uri = call.uri ?: return ArrayList(0)
                val filter = ContentShareFilter()
                filter.peer = uri
                val shares = (ContentShareManager.getInstance() as ContentShareController).getContentShares(filter)
                val iterator = shares.iterator()
                while (iterator.hasNext()) {
                    if (!ContentShareUtils.isActive(iterator.next())) {
                        iterator.remove()
                    }
                }
                return shares
            }

        @JvmStatic
        fun getImageShare(id: Int): FileTransferContentShare {
            val filter = ContentShareFilter().apply {
                ids = ListUtils2.listOf(id)
            }
            val call = CallActionHelper.getCurrentCall()
            if (call != null) {
                val uri = call.uri
                if (uri != null) {
                    filter.peer = uri
                }
            }
            val contentShares = (ContentShareManager.getInstance() as ContentShareController).getContentShares(filter)
            require(!(contentShares.size != 1 || contentShares[0].type != ContentShare.ContentShareType.IMAGE_SHARE)) { "doAcceptVideoShare. Video share not found" }
            return contentShares[0] as FileTransferContentShare
        }

        @JvmStatic
        fun getVideoShare(id: Int): VideoShareItem {
            val filter = ContentShareFilter().apply {
                ids = ListUtils2.listOf(id)
            }
            val call = CallActionHelper.getCurrentCall()
            if (call != null) {
                val uri = call.uri
                if (uri != null) {
                    filter.peer = uri
                }
            }
            val contentShares = (ContentShareManager.getInstance() as ContentShareController).getContentShares(filter)
            require(!(contentShares.size != 1 || contentShares[0].type != ContentShare.ContentShareType.VIDEO_SHARE)) { "doAcceptVideoShare. Video share not found" }
            return contentShares[0] as VideoShareItem
        }

        @JvmStatic
        fun updateProgressWheel(wheel: ProgressWheel, shareRange: ContentShareManager.ShareRange?) {
            // Percentage done, truncated: start 512 of end 2048 gives 25. A null range or an end
            // of 0 gives 0, which avoids dividing by zero.
            val progress: Int = if (shareRange != null && shareRange.end != 0L) {
                (shareRange.start.toDouble() / shareRange.end.toDouble() * 100).toInt()
            } else {
                0
            }
            // The wheel is made visible on every update, including at 0 percent.
            wheel.visibility = View.VISIBLE
            wheel.setProgress(progress, 100, progress)
        }

        @JvmStatic
        fun isVideoShare(contentShare: ContentShare<*>?): Boolean {
            return contentShare != null && contentShare.type == ContentShare.ContentShareType.VIDEO_SHARE && (contentShare as VideoShareItem).videoShare.state == Call.State.STATE_CONNECTED
        }
    }
}
