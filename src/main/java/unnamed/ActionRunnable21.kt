/*
 * Runs a deferred task chosen by the integer action code, casting target to the type that code
 * expects, so a target of another type throws ClassCastException.
 */
package unnamed

import android.view.View
import com.lanretix.android.cmail.R
import com.lanretix.android.cmail.control.ControlManager
import com.dortatra.wcl.COMLibApp

/**
 * Runs one of several deferred actions on [target]; [action] selects which one.
 */
class ActionRunnable21(val target: Any?, val action: Int) : Runnable {
    override fun run() {
        // Action values other than 0 to 3 match no branch and do nothing.
        when (action) {
            0 -> FileOperationHelper.showOperationTerminatedToast((target as BaseChatFragment).activity)
            1 -> {
                (target as CallIngoingFragment).run {
                    // Simulates a tap on the voice answer button; it is skipped while the fragment
                    // has no view.
                    view?.let { it.findViewById<View>(R.id.iv_answer_call_voice)!!.performClick() }
                }
            }
            2 -> {
                (target as CapabilitiesManagerImpl).run {
                    (ControlManager.getInstance() as ControlManagerImpl).addStateListener(this)
                    subscribeCOMLibEvents()
                    subscribeCapabilityEvents()
                    COMLibApp.comLibInstance().apis().capability().retrieveAllCapabilitiesList(this)
                }
            }
            3 -> {
                (target as ChatbotChatChipList).run {
                    adapter?.notifyDataSetChangedSafely()
                }
            }
        }
    }
}
