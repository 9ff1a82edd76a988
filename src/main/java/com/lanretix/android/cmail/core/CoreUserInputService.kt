package com.lanretix.android.cmail.core

import android.app.Service
import android.content.Intent
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import com.lanretix.android.cmail.control.ControlManager
import com.dortatra.wcl.COMLibApp
import unnamed.ActionRunnable9
import unnamed.ControlManagerImpl
import unnamed.UiLog

/**
 * Keeps the process running while COMLib works with no screen open: started when COMLib asks
 * for background time to handle a push (CoreUserInputImpl, Reason.REQUEST_TEMPORARY, temporary)
 * or when COMLib is started early from a push or a broadcast (FCM, XMS and wake-up receivers);
 * stopped when COMLib cancels the request (Reason.CANCEL) or once the SIM state is enabled. It
 * never binds.
 */
class CoreUserInputService : Service() {

    /** True when started for a push's background time, false for an early COMLib start. */
    @Volatile
    var temporary = false
        private set

    private val handler = Handler(Looper.getMainLooper())

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onCreate() {
        super.onCreate()
        UiLog.debug(TAG, "onCreate", "Service created")
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        temporary = intent?.getBooleanExtra(EXTRA_TEMPORARY, false) ?: false
        UiLog.debug(TAG, "onStartCommand", "temporary=$temporary flags=$flags startId=$startId")
        // An early start is ended by the SIM state becoming enabled. When COMLib is already
        // registered that will not come again, so the service is handed to the control manager
        // and stopped at once (ActionRunnable9 action 3).
        if (!temporary && (ControlManager.getInstance() as ControlManagerImpl).isRegistered) {
            handler.post(ActionRunnable9(this, 3))
        }
        // Not restarted by the system: a new push or broadcast starts it again when needed.
        return START_NOT_STICKY
    }

    override fun onDestroy() {
        handler.removeCallbacksAndMessages(null)
        UiLog.debug(TAG, "onDestroy", "Service destroyed. temporary=$temporary")
        super.onDestroy()
    }

    companion object {
        private const val TAG = "CoreUserInputService"

        private const val EXTRA_TEMPORARY = "com.lanretix.android.cmail.intent.extra.EXTRA_INPUT_SERVICE_TEMPORARY"

        @JvmStatic
        fun startInputService(temporary: Boolean) {
            val context = COMLibApp.getContext()
            val intent = Intent(context, CoreUserInputService::class.java)
            intent.putExtra(EXTRA_TEMPORARY, temporary)
            try {
                context.startService(intent)
            } catch (e: IllegalStateException) {
                // The system refuses background starts outside an allowed window (for example a
                // push with no priority); COMLib still runs, only without the service.
                UiLog.warn(TAG, "startInputService", "Unable to start service. temporary=$temporary | ${e.message}")
            }
        }

        @JvmStatic
        fun stopInputService() {
            val context = COMLibApp.getContext()
            context.stopService(Intent(context, CoreUserInputService::class.java))
        }
    }
}
