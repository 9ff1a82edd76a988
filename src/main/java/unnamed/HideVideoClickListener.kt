package unnamed

import android.view.View
import android.widget.ImageView

/**
 * Hide video button of the ongoing call controls: stops this side's camera capture of the current
 * call, so the peer no longer gets its video; the button stays disabled while the camera is off
 * (see CallsOngoingControlFragment.updateHideVideoCallButton). kind is the screen that set it (0,
 * the ongoing call controls).
 */
class HideVideoClickListener(val kind: Int, val fragment: CallsOngoingControlFragment, val button: ImageView) :
    View.OnClickListener {

    override fun onClick(v: View?) {
        val call = CallActionHelper.getCurrentCall()
        if (call == null) {
            UiLog.warn(fragment.logTag, "setFragmentOnClickListeners.setOnClickListener", "hide video button, invalid call")
            return
        }
        val capture = RendererManager.findCameraController(call.uri)
        if (capture == null) {
            UiLog.warn(fragment.logTag, "setFragmentOnClickListeners.setOnClickListener", "hide video button, no camera capture for the call")
            return
        }
        button.isEnabled = false
        capture.stop()
        fragment.refreshCallState()
    }
}
