package unnamed

import androidx.fragment.app.Fragment
import com.lanretix.android.cmail.control.ControlManager

/**
 * Runs one of several deferred actions chosen by action; target must be the type that branch casts
 * it to, or run throws ClassCastException.
 */
class DispatchRunnable28(
    @JvmField val target: Any,
    @JvmField val action: Int
) : Runnable {

    override fun run() {
        when (action) {
            0 -> {
                (target as BaseChatFragment).refreshChat()
            }
            1 -> {
                val controller = target as ConversationController
                controller.refreshHeader()
                controller.refreshComposer()
            }
            2 -> {
                (target as SettingsListener).refreshData()
            }
            3 -> {
                val controller = target as MediaGalleryController
                UiLog.debug(controller.TAG, "onReadMediaPermissionsGranted", "")
                controller.mediaLoader.load(true)
            }
            4 -> {
                val fragment = target as ContentPickerFragment
                fragment.reloadContent()
                fragment.setContentVisible(true)
            }
            else -> {
                // Any action outside 0 to 4 lands here, so target must then be a ControlSession.
                val session = target as ControlSession
                (ControlManager.getInstance() as ControlManagerImpl).unregisterSession(session)
                // The session is unregistered from the manager before it is finished.
                session.finish()
            }
        }
    }
}
