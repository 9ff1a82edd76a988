/*
 * Broadcast receiver that logs each valid intent and, only once ComLib is initialized, hands the
 * work to a UiTask queued with priority 10 on a strand named after the receiver.
 */
package com.lanretix.android.cmail

import android.content.Context
import android.content.Intent
import com.lanretix.android.cmail.control.ControlManager
import unnamed.ControlManagerImpl
import unnamed.DebugStrings
import unnamed.UiTask
import unnamed.SettingAction
import unnamed.Strand
import unnamed.UiLog
import unnamed.WmcTask

class WakeUpBroadcastReceiver : SafeBroadcastReceiver() {

    companion object {
        const val WAKE_UP_ID = 0
    }

    internal val tag = "WakeUpBroadcastReceiver"
    override fun getTag() = tag

    override fun onValidIntentReceived(context: Context?, intent: Intent) {
        UiLog.info(
            tag,
            "onValidIntentReceived",
            DebugStrings.intentToString(intent) + " action:" + intent.action
        )
        // Before ComLib is initialized the wake-up is only logged and dropped; no task is queued.
        if (!(ControlManager.getInstance() as ControlManagerImpl).isComLibInitialized()) return

        val task = WmcTask.TaskBuilder(tag + ".onValidIntentReceived")
        // The strand is looked up or created by the receiver's tag, so every wake-up task goes to
        // that same strand.
        task.strand = Strand.StrandFactory.getOrCreate(tag)
        task.priority = 10
        task.runnable = UiTask(this, 10)
        SettingAction.submitTask(task)
    }
}
