/*
 * Runs one of several UI or subscription actions, chosen by an integer kind. The untyped target is
 * cast to the class that action needs, so a target of the wrong type throws ClassCastException
 * when run. Kinds 0, 1, 2, 3, 5 and 6 have their own actions; any other kind, 4 included,
 * subscribes to sync progress. The blocked-state and sync-progress actions keep a flag on the
 * target so their library subscription is made only on the first call.
 */
package unnamed

import android.content.IntentFilter
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.lanretix.android.cmail.control.ControlManager
import com.lanretix.android.cmail.media.camera.CameraBase
import com.lanretix.android.cmail.media.camera.CameraPreview
import com.lanretix.android.cmail.media.camera.CameraUtils
import com.lanretix.android.cmail.media.camera.CameraVideoFragment
import com.lanretix.android.cmail.media.camera.VideoCamera
import com.dortatra.wcl.COMLibApp
import java.io.File

class DispatchRunnable(val target: Any, val kind: Int) : Runnable {
    override fun run() {
        dispatch(kind, target)
    }

    /**
     * Example: kind 4 has no case of its own, so it reaches subscribeSyncProgress and needs a
     * SyncManagerImpl target.
     */
    private fun dispatch(kind: Int, target: Any) {
        when (kind) {
            0 ->
                setCloseButtonClickListener(target)
            1 ->
                registerBlockedStateListeners(target)
            2 ->
                setUpCamera(target)
            3 ->
                refreshLinkPreview(target)
            5 ->
                startCameraActivity(target)
            6 ->
                refreshChatHeader(target)
            else ->
                subscribeSyncProgress(target)
        }
    }

    private fun setCloseButtonClickListener(target: Any) {
        val fragment = target as BackupProgressFragment
        val tag = fragment.logTag
        UiLog.debug(tag, "setCloseButtonActivityResultClickListener", "")
        fragment.binding.btnDone.setOnClickListener(MultiActionClickListener(fragment, 7))
    }

    /**
     * The initialized flag limits the peer blocked-state subscription to the first call for a
     * given store.
     */
    private fun registerBlockedStateListeners(target: Any) {
        val store = target as BlackListChecker
        if (store.initialized == false) {
            store.initialized = true
            val events = COMLibApp.comLibCoreInstance().apis().peer()
            events.subscribePeerBlockedStateChangedEvent(store)
        }

        val listener = BlackListReceiver(store)
        val f = IntentFilter()
        f.addAction("action.load.chat")
        val mgr = LocalBroadcastManager.getInstance(COMLibApp.getContext())
        // Registers a BlackListReceiver for the local broadcast action action.load.chat.
        mgr.registerReceiver(listener, f)
    }

    private fun setUpCamera(target: Any) {
        val fragment = target as CameraVideoFragment
        // A fragment that is no longer alive gets no camera, preview or listeners.
        if (!FragmentUtils.isFragmentAlive(fragment)) {
            return
        }
        fragment.camera = VideoCamera()
        fragment.cameraPreview = CameraPreview(
            fragment.getActivity(),
            fragment.camera,
            fragment.previewContainer,
            fragment.isOrientationLocked,
            -1,
            -1
        )

        // Step down from the requested quality until one with a distinct video size is found
        var quality = fragment.quality
        val cameraId = fragment.camera.getCameraId()
        var newQuality: CameraBase.VideoQuality
        newQuality = CameraBase.VideoQuality.HIGH
        // Worked cases: HIGH requested with a distinct HIGH size stays HIGH. HIGH without one is
        // handled as MEDIUM. MEDIUM becomes LOW when MEDIUM has no distinct size. Any other
        // request becomes LOW without a check.
        var keepHigh = false
        if (quality == CameraBase.VideoQuality.HIGH) {
            if (CameraUtils.hasDistinctVideoSize(newQuality, cameraId)) {
                keepHigh = true
            } else {
                quality = CameraBase.VideoQuality.MEDIUM
            }
        }
        if (!keepHigh) {
            if (quality == CameraBase.VideoQuality.MEDIUM) {
                newQuality = CameraBase.VideoQuality.MEDIUM
                if (!CameraUtils.hasDistinctVideoSize(newQuality, cameraId)) {
                    newQuality = CameraBase.VideoQuality.LOW
                }
            } else {
                newQuality = CameraBase.VideoQuality.LOW
            }
        }
        // The chosen quality is stored back on the fragment before the camera reads it on the line
        // after next.
        fragment.quality = newQuality
        fragment.camera.addListener(fragment)
        (fragment.camera as VideoCamera).videoQuality = fragment.quality
        fragment.camera.setContainerMode(fragment.containerMode)

        val fileUri = fragment.fileUri
        // Without a URI path, outputFile is not set here.
        if (fileUri != null && fileUri.getPath() != null) {
            (fragment.camera as VideoCamera).outputFile = File(fileUri.getPath())
        }

        // Relies on the fragment still having an activity; !! throws if it does not.
        fragment.isFrontCamera = fragment.camera.hasFrontCamera(fragment.getActivity()!!.getApplicationContext())

        // 0 and 8 are View.VISIBLE and View.GONE. The switch icon shows only when switching is
        // possible and a front camera exists.
        if (fragment.camera.canSwitchCamera(fragment.getActivity()!!.getApplicationContext()) && fragment.isFrontCamera) {
            fragment.switchIcon.setVisibility(0)
        } else {
            fragment.switchIcon.setVisibility(8)
        }

        fragment.switchIcon.setOnClickListener(CameraFrontSwitchClickListener(fragment))

        fragment.settingsButton.setOnClickListener(ClickDispatcher2(fragment, 0))

        fragment.flashIcon.setOnClickListener(CameraClickListener(fragment, 0))

        // In preview mode the splash is hidden at once. Otherwise the preview container is shown
        // only while the weak reference still resolves and a preview exists. The camera is
        // initialised again only for a resumed fragment whose preview has a pending restart.
        if (fragment.previewMode) {
            fragment.splashView.setVisibility(8)
            fragment.showPreview(true)
        } else {
            val fragRef = fragment.weakSelf.get()
            if (fragRef != null && fragment.cameraPreview != null) {
                fragment.previewContainer.setVisibility(0)
                fragment.splashView.bringToFront()
                if (!fragment.hideActionBars) {
                    fragment.overlayLayout.setVisibility(0)
                }
                if (fragment.isResumed() && !fragment.previewMode) {
                    val preview = fragment.cameraPreview
                    if (preview.pendingRestart) {
                        preview.initCamera()
                    }
                }
            }
        }
    }

    private fun refreshLinkPreview(target: Any) {
        (target as LinkPreviewMessage<*>).scheduleRefresh(false)
    }

    private fun startCameraActivity(target: Any) {
        val fragment = target as SettingsListFragment
        val helper = TypingNotificationHelper.getSharedInstance()
        val ctx = COMLibApp.getContext()
        val intent = IntentCreator.createFabCameraIntent(ctx)
        // The result comes back to the fragment's onActivityResult with request code 38.
        fragment.startActivityForResult(intent, 38)
    }

    private fun refreshChatHeader(target: Any) {
        val fragment = target as SingleChatDetailsFragment
        fragment.updateHeader()
        fragment.updateToolbarAvatar()
    }

    /**
     * The state listener is added on every call. The sync-progress subscription is made only while
     * syncing is false, and syncing is then set to true.
     */
    private fun subscribeSyncProgress(target: Any) {
        val listener = target as SyncManagerImpl
        val mgr = ControlManager.getInstance() as ControlManagerImpl
        mgr.addStateListener(listener)

        if (listener.syncing == false) {
            listener.syncing = true
            val lib = COMLibApp.comLibInstance()
            lib.subscribeSyncProgressChanged(listener)
        }
    }
}
