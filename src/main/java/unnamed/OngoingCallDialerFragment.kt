package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.dortatra.wcl.COMLibApp
import com.dortatra.wcl.api.CallAPI
import com.lanretix.android.cmail.R

/**
 * Keypad of the ongoing call, shown in the CALLS_DIALER overlay sheet: each key is sent to the
 * current call as a DTMF tone and added to the digits shown in iv_phone_number. The sheet hands
 * those digits back when it closes and passes them in again as "dialer_number".
 */
class OngoingCallDialerFragment : ResultForwardingFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.call_ongoing_dialer_fragment, container, false)
        view.findViewById<TextView>(R.id.iv_phone_number).text = arguments?.getString("dialer_number").orEmpty()
        // Each key view carries its DTMF character ("0".."9", "*", "#") as its tag.
        val keys = view.findViewById<ViewGroup>(R.id.gl_ongoing_dialer_keys)
        for (i in 0 until keys.childCount) {
            keys.getChildAt(i).setOnClickListener { onKeyPressed(it.tag as String) }
        }
        return view
    }

    fun onKeyPressed(key: String) {
        val call = CallActionHelper.getCurrentCall()
        val uri = call?.uri
        if (uri == null) {
            UiLog.warn(logTag, "onKeyPressed", "No ongoing call for key $key")
            return
        }
        view!!.findViewById<TextView>(R.id.iv_phone_number).append(key)
        COMLibApp.comLibInstance().apis().call().dialDTMF(CallAPI.CallActionCallback { remoteUri, status ->
            if (!status) {
                UiLog.warn(logTag, "onKeyPressed.dialDTMF", "Failed to send key $key to $remoteUri")
            }
        }, uri, key)
    }
}
