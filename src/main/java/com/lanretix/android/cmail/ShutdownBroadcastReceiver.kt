/*
 * Stops the COMLib instance when the device reports a shutdown or a quick-boot power-off, and
 * passes that work to runInBackground. Other actions get through SafeBroadcastReceiver's checks
 * but do nothing here.
 */
package com.lanretix.android.cmail

import android.content.Context
import android.content.Intent
import com.dortatra.wcl.COMLibApp
import unnamed.UiLog

class ShutdownBroadcastReceiver: SafeBroadcastReceiver()
{
    override fun getTag() = shutdownTag

    /**
     * This is set during construction, and onReceive can only call getTag afterwards, so the
     * override sees an assigned value.
     */
    private val shutdownTag = ShutdownBroadcastReceiver::class.java.simpleName

    /**
     * This returns true for the same two actions onValidIntentReceived handles, so the stop call
     * always goes through runInBackground.
     */
    override fun shouldRunInBackground(intent: Intent) = when (intent.action)
    {
        Intent.ACTION_SHUTDOWN -> true
        "android.intent.action.QUICKBOOT_POWEROFF" -> true
        else -> false
    }

    override fun onValidIntentReceived(context: Context?, intent: Intent)
    {
        when (intent.action)
        {
            Intent.ACTION_SHUTDOWN -> stopCOMLibService()
            "android.intent.action.QUICKBOOT_POWEROFF" -> stopCOMLibService()
        }
    }

    private fun stopCOMLibService()
    {
        UiLog.debug(shutdownTag, "stopCOMLibService","Stopping COMLib service. registrationIgnoreNetworkUnregister: false")
        COMLibApp.comLibInstance().stop()
        UiLog.debug(shutdownTag, "stopCOMLibService","COMLib stopped.")
    }
}
