package com.lanretix.android.cmail

import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.IBinder
import com.lanretix.android.cmail.notifications.NotificationManager2
import com.dortatra.wcl.COMLibApp
import java.util.concurrent.atomic.AtomicBoolean
import unnamed.BackgroundTask3
import unnamed.CallActionHelper
import unnamed.SettingAction
import unnamed.UiLog
import unnamed.WmcTask

/**
 * Started service whose startup task is scheduled once per instance; running tracks whether a
 * start command arrived since the last destroy.
 */
open class JoynService : Service()
{
    companion object
    {
        private const val TAG__ = "JoynService"

        // Set on every start command and cleared in onDestroy; held in the companion, so it is
        // shared by all instances.
        val running = AtomicBoolean(false)
    }

    val binder = LocalBinder()

    inner class LocalBinder : Binder()

    var startId = 0

    final override fun onBind(intent: Intent?): IBinder
    {
        UiLog.debug(TAG__, "onBind", "Binding...")
        return this.binder
    }

    final override fun onCreate()
    {
        super.onCreate()
        UiLog.debug(TAG__, "onCreate", "Creating Service")
        // -1 means no start command handled yet; a START_STICKY restart runs onCreate again, so
        // the startup task is submitted again.
        this.startId = -1
    }

    final override fun onDestroy()
    {
        super.onDestroy()
        UiLog.debug(TAG__, "onDestroy", "Destroying Service")
        running.set(false)
    }

    /**
     * The intent can be null after a sticky restart; it is never read here, so that case needs no
     * handling.
     */
    final override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int
    {
        UiLog.debug(TAG__, "onStartCommand", "flags=$flags | startId=$startId | mStartId=${this.startId} | isCOMLibLoaded=${COMLibApp.isCOMLibLoaded()}")
        running.set(true)
        // Only the first start command schedules the startup task
        if (this.startId != -1)
        {
            return START_STICKY
        }
        // Later commands see a value other than -1 and return before scheduling.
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

        // Cleanup runs only when the removed task's intent has ACTION_MAIN; other removals leave
        // notifications and calls untouched.
        if (Intent.ACTION_MAIN != intent.action)
        {
            return
        }

        NotificationManager2.getController().dismissTypeNotification(0)
        NotificationManager2.getController().dismissTypeNotification(1)
        NotificationManager2.getController().dismissTypeNotification(3)
        NotificationManager2.getController().dismissTypeNotification(4)
        NotificationManager2.getController().dismissTypeNotification(8)
        NotificationManager2.getController().dismissTypeNotification(9)
        NotificationManager2.getController().dismissTypeNotification(10)
        NotificationManager2.getController().dismissTypeNotification(11)
        NotificationManager2.getController().dismissTypeNotification(12)
        NotificationManager2.getController().dismissTypeNotification(13)
        NotificationManager2.getController().dismissTypeNotification(14)
        NotificationManager2.getController().dismissTypeNotification(15)
        NotificationManager2.getController().dismissTypeNotification(16)
        NotificationManager2.getController().dismissTypeNotification(17)
        NotificationManager2.getController().dismissTypeNotification(18)
        NotificationManager2.getController().dismissTypeNotification(19)
        NotificationManager2.getController().dismissTypeNotification(20)
        NotificationManager2.getController().dismissTypeNotification(21)
        NotificationManager2.getController().dismissTypeNotification(22)
        NotificationManager2.getController().dismissTypeNotification(23)
        NotificationManager2.getController().dismissTypeNotification(24)
        NotificationManager2.getController().dismissTypeNotification(25)
        NotificationManager2.getController().dismissTypeNotification(26)
        NotificationManager2.getController().dismissTypeNotification(27)
        NotificationManager2.getController().dismissTypeNotification(29)
        NotificationManager2.getController().dismissTypeNotification(28)
        CallActionHelper.terminateAllCalls()
        super.onTaskRemoved(intent)
    }
}
