package unnamed

import android.view.View
import android.widget.ImageView
import com.lanretix.android.cmail.calls.CallsManager
import com.lanretix.android.cmail.components.LoadingImageView

/**
 * Hold button of the ongoing call controls (set on iv_call_hold): puts the current call on hold or
 * resumes it. While held, video share and the dial pad are disabled.
 */
class VideoShareClickListener(
    val fragment: CallsOngoingControlFragment,
    val videoShareButton: ImageView,
    val dialPadButton: ImageView,
    val holdButton: LoadingImageView
) : View.OnClickListener {

    override fun onClick(v: View?) {
        val call = CallActionHelper.getCurrentCall()
        if (call == null) {
            UiLog.warn(fragment.logTag, "setFragmentOnClickListeners.setOnClickListener", "Hold button | no current call")
            return
        }
        val hold = !call.isLocalHold
        UiLog.debug(fragment.logTag, "setFragmentOnClickListeners.setOnClickListener", "Hold button | hold=$hold")
        holdButton.isSelected = hold
        videoShareButton.isEnabled = !hold
        dialPadButton.isEnabled = !hold
        CallsManager.getInstance().setHold(call, hold)
    }
}
