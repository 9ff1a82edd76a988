/*
 * Accepts validated broadcast intents and, when the master switch is on and a context is present,
 * hands each intent to a queued task instead of processing it inside the receiving call. The
 * companion posts a general-channel notification about pending messages, which opens the splash
 * screen, but only once the app state is initialized.
 */
package com.lanretix.android.cmail.chats

import android.content.Context
import android.content.Intent
import com.lanretix.android.cmail.R
import com.lanretix.android.cmail.SafeBroadcastReceiver
import com.lanretix.android.cmail.appstate.AppStateManager
import com.lanretix.android.cmail.control.ControlManager
import com.lanretix.android.cmail.notifications.NotificationChannelUtils
import com.lanretix.android.cmail.notifications.AppNotificationManager
import com.dortatra.wcl.COMLibApp
import unnamed.AppStateHandler
import unnamed.AttributeManager
import unnamed.BaseNotification
import unnamed.ControlManagerImpl
import unnamed.IntentCreator
import unnamed.SettingAction
import unnamed.NotificationValidator
import unnamed.Strand
import unnamed.SwitchRunnable2
import unnamed.TypingNotificationHelper
import unnamed.UiLog
import unnamed.WmcTask

open class XmsReceiver : SafeBroadcastReceiver() {
    /**
     * Final, so subclasses of this open receiver cannot replace the master-switch and context
     * checks or the task submission.
     */
    final override fun onValidIntentReceived(context: Context?, intent: Intent) {
        UiLog.debug("XmsReceiver", "onValidIntentReceived", "XMS Received")
        val controlManager = ControlManager.getInstance()
        // The master switch is checked before the context, so a disabled switch drops the intent
        // silently even when context is null.
        if (!(controlManager as ControlManagerImpl).isMasterSwitchEnabled()) {
            COMLibApp.getContext()
            return
        }
        if (context == null) {
            UiLog.error("XmsReceiver", "onValidIntentReceived", "Invalid context!")
            return
        }
        // The task runs SwitchRunnable2 with this receiver and the intent, at priority 10, on the
        // strand obtained for the name XmsReceiver.
        val wmcTask = WmcTask.TaskBuilder("XmsReceiver.onValidIntentReceived")
        wmcTask.strand = Strand.StrandFactory.getOrCreate("XmsReceiver")
        wmcTask.priority = 10
        wmcTask.runnable = SwitchRunnable2(this, intent)
        SettingAction.submitTask(wmcTask)
    }

    companion object {
        @JvmField
        val defaultFlags = 0

        @JvmStatic
        fun showPendingMessagesNotification(context: Context) {
            // No notification is posted before the app state is initialized.
            if (!(AppStateManager.getInstance() as AppStateHandler).isInitialized) {
                return
            }
            val baseNotification = BaseNotification(
                0,
                261150606,
                NotificationChannelUtils.getChannelIdForType(context, "GENERAL_NOTIFICATION_CHANNEL")
            )
            baseNotification.setTitle(context.getString(R.string.pending_messages_title))
            baseNotification.setText(context.getString(R.string.pending_messages_text))
            baseNotification.setSmallIconID(AttributeManager.INSTANCE.getResourceId(R.attr.applicationNotificationIcon))
            TypingNotificationHelper.getSharedInstance()
            baseNotification.contentIntent = IntentCreator.createSplashIntent(context)
            // Uses the vibrate sound setting and auto-cancel, and a tap opens the splash intent
            // set just above.
            baseNotification.sound = BaseNotification.NotificationSound.VIBRATE
            baseNotification.setAutoCancel(true)
            AppNotificationManager.getController().createNotification(baseNotification, NotificationValidator())
        }
    }
}
