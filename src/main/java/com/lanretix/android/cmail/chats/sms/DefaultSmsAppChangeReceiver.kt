/*
 * Handles the system broadcast sent when this app gains or loses the default SMS app status. It
 * logs the extras and then pushes the new state into the shared SMS policy helper as a broadcast
 * event. Finally it hands the same intent to WclDefaultSMSPackageChanged.
 */
package com.lanretix.android.cmail.chats.sms

import android.content.Context
import android.content.Intent
import android.provider.Telephony
import com.lanretix.android.cmail.SafeBroadcastReceiver
import com.lanretix.android.cmail.control.ControlManager
import com.dortatra.wcl.sdk.platform.WclDefaultSMSPackageChanged
import unnamed.LogHelper
import unnamed.DebugStrings
import unnamed.InstallerFeatureGate
import unnamed.UiLog

/**
 * Broadcast receiver to check changes on default sms application.
 */
class DefaultSmsAppChangeReceiver : SafeBroadcastReceiver() {

    private val tag = "DefaultSmsAppChangeReceiver"
    override fun getTag() = tag

    override fun onValidIntentReceived(context: Context?, intent: Intent) {
        LogHelper.debug(DebugStrings.intentToString(intent), "intent=", tag, "onValidIntentReceived")
        // Check if it is the default SMS application.
        val isDefaultSMSApp = intent.getBooleanExtra(Telephony.Sms.Intents.EXTRA_IS_DEFAULT_SMS_APP, false)
        // The master switch value is read only to build the log message below; it does not affect
        // the state update.
        val isMasterSwitchEnabled = ControlManager.getInstance().isMasterSwitchEnabled()
        val msg = InstallerFeatureGate.concatFlags(
            isDefaultSMSApp,
            isMasterSwitchEnabled,
            "isDefaultSMSApp=",
            ", isActiveRcsClient=true, isMasterSwitchEnabled")
        UiLog.debug(tag, "onValidIntentReceived", msg)

        // Passing true as the broadcast flag means that, with the shown helpers, a false value
        // never fires denial callbacks. Listeners hear only of a real change against the cached
        // value.
        SMSPolicyHelper.getInstance().setState(isDefaultSMSApp, true)

        // Forward the intent to WclDefaultSMSPackageChanged as well.
        WclDefaultSMSPackageChanged.onValidIntentReceived(context, intent)
    }
}
