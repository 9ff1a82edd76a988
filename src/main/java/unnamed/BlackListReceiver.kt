/*
 * On each valid broadcast, submits through SettingAction a named task whose runnable is a
 * BackgroundTask3 built from this receiver and the value 2.
 */
package unnamed

import android.content.Context
import android.content.Intent
import com.lanretix.android.cmail.SafeBroadcastReceiver

class BlackListReceiver(val blackListManager: BlackListChecker) : SafeBroadcastReceiver() {
    override fun onValidIntentReceived(context: Context?, intent: Intent) {
        val task = WmcTask.TaskBuilder("BlackListManager.onValidIntentReceived")
        task.runnable = BackgroundTask3(this, 2)
        SettingAction.submitTask(task)
    }
}
