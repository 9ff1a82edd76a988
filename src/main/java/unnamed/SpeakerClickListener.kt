package unnamed

import android.view.View
import com.lanretix.android.cmail.components.LoadingImageView

/**
 * Speaker button of the ongoing call controls: requests the opposite speaker state for the current
 * call; the listeners refresh the button. kind is the screen that set it (1, the ongoing call controls).
 */
class SpeakerClickListener(val kind: Int, val fragment: CallsOngoingControlFragment, val speaker: LoadingImageView) :
    View.OnClickListener {

    override fun onClick(v: View?) {
        val call = CallActionHelper.getCurrentCall()
        if (call == null) {
            UiLog.warn(fragment.logTag, "setFragmentOnClickListeners.setOnClickListener", "speaker button, invalid call")
            return
        }
        speaker.setLoading(true)
        val switchSpeaker = !CallStateChecker.isSpeakerOn(call.status)
        CallStateChecker.getController(call.status).setSpeakerOn(switchSpeaker, SpeakerStateForwardingListener())
    }
}
