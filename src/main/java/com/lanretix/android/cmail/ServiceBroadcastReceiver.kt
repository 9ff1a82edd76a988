/*
 * Handles broadcasts that have already passed SafeBroadcastReceiver's checks and logs each one.
 * Once COMLib is initialized, a SIM state change queues a maintenance task with priority 6. Events
 * that arrive before initialization are logged as discarded and are not replayed, and every other
 * action is logged and then ignored.
 */
package com.lanretix.android.cmail

import android.content.Context
import android.content.Intent
import com.lanretix.android.cmail.control.ControlManager
import unnamed.ControlManagerImpl
import unnamed.DebugStrings
import unnamed.MaintenanceRunnable
import unnamed.SettingAction
import unnamed.UiLog
import unnamed.WmcTask

open class ServiceBroadcastReceiver: SafeBroadcastReceiver()
{
    companion object
    {
        private const val defaultCode = 0
    }

    final override fun onValidIntentReceived(context: Context?, intent: Intent)
    {

        UiLog.info("ServiceBroadcastReceiver", "onValidIntentReceived", DebugStrings.intentToString(intent))

        // The cast throws ClassCastException if getInstance returns a different implementation.
        if (!(ControlManager.getInstance() as ControlManagerImpl).isComLibInitialized())
        {
            UiLog.warn("ServiceBroadcastReceiver", "onValidIntentReceived", "COMLib not initialized. Event discarded")
            return
        }
        if ("android.intent.action.SIM_STATE_CHANGED" == intent.action)
        {
            SettingAction.submitTask(WmcTask.TaskBuilder("ServiceBroadcastReceiver" + ".onValidIntentReceived")
                .setPriority(6)
                .setRunnable(MaintenanceRunnable(1)))
        }

    }
}
