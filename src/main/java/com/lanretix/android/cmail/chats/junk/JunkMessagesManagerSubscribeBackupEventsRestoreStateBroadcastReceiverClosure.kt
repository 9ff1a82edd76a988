/*
 * Reacts to every valid intent by submitting, through SettingAction, a task named from the
 * receiver tag that runs a new JunkConversationsRestoreTask. The context and intent contents are
 * not read.
 */
package com.lanretix.android.cmail.chats.junk

import android.content.Context
import android.content.Intent
import com.lanretix.android.cmail.SafeBroadcastReceiver
import unnamed.JunkConversationsRestoreTask
import unnamed.SettingAction
import unnamed.WmcTask

class JunkMessagesManagerSubscribeBackupEventsRestoreStateBroadcastReceiverClosure : SafeBroadcastReceiver() {
    override fun onValidIntentReceived(context: Context?, intent: Intent) {
        // A fresh runnable is built for each broadcast, so every delivery submits its own task.
        SettingAction.submitTask(WmcTask.TaskBuilder(getTag() + ".onValidIntentReceived").withRunnable(JunkConversationsRestoreTask()))
    }

    companion object {
        const val DEFAULT_CODE = 0
    }
}
