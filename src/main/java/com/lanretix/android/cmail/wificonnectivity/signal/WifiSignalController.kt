/*
 * Handles Wi-Fi broadcasts carrying a new RSSI, converts it into a signal level using the method
 * the running Android version supports, then reads a low-signal threshold from remote config.
 */
package com.lanretix.android.cmail.wificonnectivity.signal

import android.content.Context
import android.content.Intent
import android.net.wifi.WifiManager
import android.os.Build
import com.lanretix.android.cmail.SafeBroadcastReceiver
import unnamed.DebugStrings
import unnamed.RemoteConfig
import unnamed.SignalLevel
import unnamed.UiLog
import unnamed.AppUtils

open class WifiSignalController : SafeBroadcastReceiver() {

    /**
     * Final, so subclasses cannot change how a valid intent is handled.
     */
    final override fun onValidIntentReceived(context: Context?, intent: Intent) {
        UiLog.debug("WifiSignalController", "onValidIntentReceived", DebugStrings.intentToString(intent))
        // Intents without a new RSSI extra are only logged.
        if (intent.hasExtra(WifiManager.EXTRA_NEW_RSSI)) {
            val rssi = intent.getIntExtra(WifiManager.EXTRA_NEW_RSSI, -100)
            // From Android R the platform sets the level count; before that it is the number of
            // SignalLevel entries, giving levels 0 to that count minus one.
            val level = if (AppUtils.isAtLeastApi(Build.VERSION_CODES.R)) {
                val wifiManager = context!!.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
                wifiManager.calculateSignalLevel(rssi)
            } else {
                @Suppress("DEPRECATION")
                WifiManager.calculateSignalLevel(rssi, SignalLevel.values().size)
            }
            RemoteConfig.instance.getInt("/application/serviceproviderext/vowifi/lowwifiaudiosignalthreshold", 0)
            // The signal level is never reported; this path always ends in a NullPointerException
            throw NullPointerException()
        }
    }
}
