/*
 * Handles a mute alarm broadcast by submitting a priority-5 task on the strand named
 * "ChatMuteAlarmReceiver". The task's runnable is a DispatchRunnable27 given 4, this receiver and
 * the intent.
 */
package com.lanretix.android.cmail.chats.mute

import android.content.Context
import android.content.Intent
import com.lanretix.android.cmail.SafeBroadcastReceiver
import unnamed.DispatchRunnable27
import unnamed.SettingAction
import unnamed.Strand
import unnamed.WmcTask

open class ChatMuteAlarmReceiver : SafeBroadcastReceiver() {
    companion object {
        const val DEFAULT_CODE = 0
    }

    /**
     * Final, so subclasses allowed by open cannot replace this dispatch.
     */
    final override fun onValidIntentReceived(context: Context?, intent: Intent) {
        // Every broadcast looks up the same strand name through getOrCreate, so work from
        // successive alarms shares one strand.
        SettingAction.submitTask(WmcTask.TaskBuilder("ChatMuteAlarmReceiver" + ".onValidIntentReceived")
                .setPriority(5)
                .setStrand(Strand.StrandFactory.getOrCreate("ChatMuteAlarmReceiver"))
                .withRunnable(DispatchRunnable27(4, this, intent)))
    }
}
