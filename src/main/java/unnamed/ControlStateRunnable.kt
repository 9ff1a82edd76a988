package unnamed

import com.lanretix.android.cmail.control.ControlManager

/**
 * Control state change of the notification channel controller, run on its strand: once COMLib is
 * initialized the controller stops listening, subscribes to group chat updates and brings the
 * channels to the current locale, as its constructor does when COMLib is already initialized.
 * kind is the task kind of the posting code; 4 is the only one used.
 */
internal class ControlStateRunnable(
    private val kind: Int,
    private val controller: NotificationChannelController,
    private val state: ControlManagerImpl.ControlState
) : Runnable {

    override fun run() {
        UiLog.debug("NotificationChannelController", "onStateChanged", "state=$state kind=$kind")
        if (state != ControlManagerImpl.ControlState.COMLIB_INITIALIZED) {
            return
        }
        ControlManager.getInstance().removeStateListener(controller)
        controller.subscribeGroupChats()
        controller.updateLocaleChannels()
    }
}
