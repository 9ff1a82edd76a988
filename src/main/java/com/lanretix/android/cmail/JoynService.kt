/*
 * A service that can be both started and bound: it logs each lifecycle event, keeps a process-wide
 * running flag, and queues one background startup task the first time this instance is started.
 * onCreate sets the startId sentinel, onStartCommand checks and replaces it, and onDestroy clears
 * the running flag. When the task is removed by an intent whose action is ACTION_MAIN, it
 * dismisses a fixed set of notification types and ends all calls before delegating to the
 * superclass.
 */
package com.lanretix.android.cmail

import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.IBinder
import com.lanretix.android.cmail.notifications.AppNotificationManager
import com.dortatra.wcl.COMLibApp
import java.util.concurrent.atomic.AtomicBoolean
import unnamed.BackgroundTask3
import unnamed.CallActionHelper
import unnamed.SettingAction
import unnamed.UiLog
import unnamed.WmcTask

open class JoynService : Service()
{
    companion object
    {
        private const val TAG__ = "JoynService"

        // Lives in the companion, so it is shared by every instance; only a start command sets it
        // true, so a service that is bound but never started leaves it false.
        val running = AtomicBoolean(false)
    }

    val binder = LocalBinder()

    inner class LocalBinder : Binder()

    var startId = 0

    final override fun onBind(intent: Intent?): IBinder
    {
        UiLog.debug(TAG__, "onBind", "Binding...")
        // The same binder is returned for every bind, and LocalBinder declares no members of its
        // own.
        return this.binder
    }

    final override fun onCreate()
    {
        super.onCreate()
        UiLog.debug(TAG__, "onCreate", "Creating Service")
        // -1 marks that this instance has not yet handled a start command, which makes the next
        // onStartCommand schedule the startup task.
        this.startId = -1
    }

    final override fun onDestroy()
    {
        super.onDestroy()
        UiLog.debug(TAG__, "onDestroy", "Destroying Service")
        running.set(false)
    }

    final override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int
    {
        UiLog.debug(TAG__, "onStartCommand", "flags=$flags | startId=$startId | mStartId=${this.startId} | isCOMLibLoaded=${COMLibApp.isCOMLibLoaded()}")
        // Set on every start command, including repeats that schedule nothing.
        running.set(true)
        // Only the first start command schedules the startup task
        if (this.startId != -1)
        {
            return START_STICKY
        }
        // Storing the system id replaces the -1 sentinel, so later calls return early: the first
        // call with startId 1 queues the task, and a second call with startId 2 sees 1 and
        // returns.
        this.startId = startId
        SettingAction.submitTask(
            WmcTask.TaskBuilder("JoynService.onStartCommand")
                .setPriority(10)
                .setRunnable(BackgroundTask3(this, 7)))
        return START_STICKY
    }

    final override fun onTaskRemoved(intent: Intent)
    {
        UiLog.debug(TAG__, "onTaskRemoved", "action=${intent.action}")

        // Cleanup runs only for removals whose intent action is ACTION_MAIN; any other action
        // leaves notifications and calls untouched.
        if (Intent.ACTION_MAIN != intent.action)
        {
            return
        }

        // Dismisses types 0, 1, 3, 4 and 8 through 29.
        AppNotificationManager.getController().dismissTypeNotification(0)
        AppNotificationManager.getController().dismissTypeNotification(1)
        AppNotificationManager.getController().dismissTypeNotification(3)
        AppNotificationManager.getController().dismissTypeNotification(4)
        AppNotificationManager.getController().dismissTypeNotification(8)
        AppNotificationManager.getController().dismissTypeNotification(9)
        AppNotificationManager.getController().dismissTypeNotification(10)
        AppNotificationManager.getController().dismissTypeNotification(11)
        AppNotificationManager.getController().dismissTypeNotification(12)
        AppNotificationManager.getController().dismissTypeNotification(13)
        AppNotificationManager.getController().dismissTypeNotification(14)
        AppNotificationManager.getController().dismissTypeNotification(15)
        AppNotificationManager.getController().dismissTypeNotification(16)
        AppNotificationManager.getController().dismissTypeNotification(17)
        AppNotificationManager.getController().dismissTypeNotification(18)
        AppNotificationManager.getController().dismissTypeNotification(19)
        AppNotificationManager.getController().dismissTypeNotification(20)
        AppNotificationManager.getController().dismissTypeNotification(21)
        AppNotificationManager.getController().dismissTypeNotification(22)
        AppNotificationManager.getController().dismissTypeNotification(23)
        AppNotificationManager.getController().dismissTypeNotification(24)
        AppNotificationManager.getController().dismissTypeNotification(25)
        AppNotificationManager.getController().dismissTypeNotification(26)
        AppNotificationManager.getController().dismissTypeNotification(27)
        AppNotificationManager.getController().dismissTypeNotification(29)
        AppNotificationManager.getController().dismissTypeNotification(28)
        // Calls are ended after the notifications are cleared and before the superclass handler
        // runs.
        CallActionHelper.terminateAllCalls()
        super.onTaskRemoved(intent)
    }
}
