package unnamed

import com.lanretix.android.cmail.control.ControlManager
import com.dortatra.wcl.sdk.platform.PlatformService

/**
 * Runs one UI action on a target cast by kind; kinds 0 to 4 name fixed screens, any other expects
 * app settings.
 */
class UiActionRunnable(
    val target: Any,
    val kind: Int,
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val fragment = target as CameraScreen
                WmcDialogHelper.processCameraResult(fragment, "com.lanretix.android.cmail.CAMERA_PROCESSING_PHOTO")
            }
            1 -> (target as IngoingCallControlFragment).answerIncomingCallDefault()
            2 -> (target as ChatbotDetailsFragment).updateHeaderIcons()
            3 -> (target as GroupChatFragment).updateMessages(null)
            4 -> {
                val fragment = target as LocationFragment
                val slider = fragment.sliderFragment
                if (slider != null && FragmentUtils.isAlive(slider)) {
                    val adapter = slider.adapter
                    // Refreshes two items from the current end of the slider list, only while the
                    // slider is alive.
                    adapter.refreshRange(adapter.items.size, 2)
                }
                // A pending prediction marker clears the view model's prediction.
                if (fragment.predictionMarker != null) {
                    fragment.viewModel.clearPrediction()
                }
            }
            else -> {
                val manager = target as AppSettingsManager
                (ControlManager.getInstance() as ControlManagerImpl).registerSettings(manager)
                // The flag keeps the SIM slot listener from being registered more than once.
                if (!manager.simSlotListening) {
                    manager.simSlotListening = true
                    PlatformService.getInstance().deviceController().telephonyManager.addSIMSlotChangedListener(manager)
                }
                // The handler is created only once and then kept.
                if (manager.stateHolder == null) {
                    manager.stateHolder = PeerSettingsHandler(manager)
                }
            }
        }
    }
}
