/*
 * Runs one of five actions chosen by type, casting object1 and object2 to whatever that branch
 * needs. If the argument types don't match the type, run throws ClassCastException. Any other type
 * value does nothing.
 */
package unnamed

import android.content.Intent
import com.lanretix.android.cmail.R
import com.lanretix.android.cmail.calls.ui.CallsLogFragment
import com.dortatra.wcl.URI

class DispatchRunnable6(private val type: Int, private val object1: Any?, private val object2: Any?) : Runnable {
    override fun run() {
        when (type) {
            0 -> (object1 as BaseCallFragment).onCallUpdated(object2 as CallInfo?)
            1 -> {
                (object1 as CallsLogFragment).removeUris(ListUtils2.setOf(object2 as URI))
            }
            // Nothing happens while the controller has no listener. Otherwise the entries are
            // classified, loaded is set and pending loads run, all before the data-set change is
            // sent.
            2 -> {
                val controller = object1 as ContactsChatListController
                if (controller.listener != null) {
                    controller.classifyEntries(object2 as List<com.dortatra.wcl.HistoryChatListEntry>)
                    controller.loaded = true
                    controller.processPendingLoads()
                    controller.sendOnDataSetChanged()
                }
            }
            // object1 is a map entry, and its key is the listener that receives the list.
            3 -> ((object1 as Map.Entry<*, *>).key as ResultListener).onResult(object2 as List<*>?)
            // A toast appears both when there is no intent and when starting it fails; only the
            // failure also logs a warning.
            4 -> {
                val shareFragment2 = object2 as BackupShareHandler
                val viewIntent = object1 as Intent?
                if (viewIntent == null) {
                    AppUtils.showToast(R.string.action_cant_be_started, 0, shareFragment2.getActivity())
                } else if (!AppUtils.safeStartActivity(shareFragment2, viewIntent)) {
                    UiLog.warn(shareFragment2.logTag, "handleExternalShareableBackup.runOnUiThread", "No application to handle intent. $viewIntent")
                    AppUtils.showToast(R.string.action_cant_be_started, 0, shareFragment2.getActivity())
                }
            }
        }
    }
}
