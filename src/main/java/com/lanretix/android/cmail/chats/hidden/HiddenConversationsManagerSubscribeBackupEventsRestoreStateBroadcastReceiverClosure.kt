/*
 * Responds to every valid intent by submitting, through SettingAction, a task named from the
 * receiver tag whose runnable is an IntTask created with 0. The context and intent contents are
 * never read.
 */
package com.lanretix.android.cmail.chats.hidden

import android.content.Context
import android.content.Intent
import com.lanretix.android.cmail.SafeBroadcastReceiver
import unnamed.IntTask
import unnamed.SettingAction
import unnamed.WmcTask

class HiddenConversationsManagerSubscribeBackupEventsRestoreStateBroadcastReceiverClosure : SafeBroadcastReceiver() {
    override fun onValidIntentReceived(context: Context?, intent: Intent) {
        SettingAction.submitTask(WmcTask.TaskBuilder("${getTag()}.onValidIntentReceived").withRunnable(IntTask(0)))
    }

    companion object {
        const val DEFAULT_CODE = 0
    }
}
