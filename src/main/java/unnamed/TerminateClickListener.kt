package unnamed

import android.view.View
import com.lanretix.android.cmail.calls.CallsManager

/**
 * End-call button of the ongoing call controls: the given call buttons are disabled while the
 * call ends, and the current call is hung up.
 */
class TerminateClickListener(val fragment: CallsOngoingControlFragment, vararg val buttons: View) : View.OnClickListener {

    override fun onClick(v: View?) {
        val call = CallActionHelper.getCurrentCall()
        if (call == null) {
            UiLog.warn(fragment.logTag, "setFragmentOnClickListeners.setOnClickListener", "Terminate button | no call to end")
            return
        }
        UiLog.debug(fragment.logTag, "setFragmentOnClickListeners.setOnClickListener", "Terminate button | onClickListener")
        for (button in buttons) {
            button.isEnabled = false
        }
        CallsManager.getInstance().hangup(call)
    }
}
