package unnamed

import com.lanretix.android.cmail.R
import com.lanretix.android.cmail.calls.CallsManager
import com.lanretix.android.cmail.control.ControlManager
import com.lanretix.android.cmail.media.camera.CameraFragment
import com.lanretix.android.cmail.media.camera.CameraPhotoFragment
import com.lanretix.android.cmail.media.camera.CameraRecorderActivity
import com.lanretix.android.cmail.media.camera.CameraVideoFragment
import com.lanretix.android.cmail.wizards.welcomewizard.pages.WelcomeWizardNabPageFragment

/**
 * Runnable whose job is chosen by [kind]; [target] must be of the type that kind expects.
 * - 1: first start of a CameraRecorderActivity: puts the camera fragment of its mode in place.
 * - 3: audio page after playback ended: refreshes its progress and play state.
 * - 6: SharedSketchAndMapManagerImpl after a control state change: once the library is initialized,
 *   does the one-time setup that its constructor does when the library is already up.
 * - 8: welcome wizard contacts page: refreshes its content.
 */
class DispatchRunnable23(private val target: Any, private val kind: Int) : Runnable {

    override fun run() {
        when (kind) {
            1 -> startCamera(target as CameraRecorderActivity)
            3 -> (target as MediaExchangeAudioPreviewFragment).run {
                updateProgressUi()
                updatePlayState()
            }
            6 -> setUpSharedModules(target as SharedSketchAndMapManagerImpl)
            else -> (target as WelcomeWizardNabPageFragment).refreshPageContent()
        }
    }

    private fun startCamera(activity: CameraRecorderActivity) {
        val intent = activity.intent
        val fragment: CameraFragment<*>
        if (activity.videoMode) {
            val videoFragment = CameraVideoFragment()
            videoFragment.handleNewIntent(intent)
            videoFragment.listener = activity
            activity.videoFragment = videoFragment
            fragment = videoFragment
        } else {
            val photoFragment = CameraPhotoFragment()
            photoFragment.handleNewIntent(intent)
            photoFragment.forwardListener = activity
            activity.photoFragment = photoFragment
            fragment = photoFragment
        }
        activity.supportFragmentManager.beginTransaction()
            .replace(R.id.fl_fragment_root, fragment, CameraFragment::class.java.toString())
            .commitNow()
    }

    private fun setUpSharedModules(manager: SharedSketchAndMapManagerImpl) {
        val controlManager = ControlManager.getInstance() as ControlManagerImpl
        if (!controlManager.isComLibInitialized || manager.registered) {
            return
        }
        manager.registered = true
        val remoteConfig = RemoteConfig.instance
        remoteConfig.addListener(manager)
        remoteConfig.setValue("/application/services/sharedsketchauth", false)
        remoteConfig.setValue("/application/services/sharedmapauth", false)
        CallsManager.getInstance()
    }
}
