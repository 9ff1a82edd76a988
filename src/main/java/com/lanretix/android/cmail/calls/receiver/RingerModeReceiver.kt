package com.lanretix.android.cmail.calls.receiver

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.provider.Settings

import com.lanretix.android.cmail.SafeBroadcastReceiver
import com.dortatra.wcl.COMLibApp

import unnamed.ContentChangeObserver
import unnamed.RingerModeNotifier

/**
 * [RingerModeReceiver]
 *
 * Observes the "vibrate when ringing" setting and notifies listeners when a ringer mode broadcast is received.
 */
class RingerModeReceiver : SafeBroadcastReceiver() {

    /**
     * The observer is registered once per receiver instance and never unregistered, so each new
     * instance adds another observer on the setting.
     */
    init {
        val vibrateWhenRingUri = Settings.System.getUriFor(Settings.System.VIBRATE_WHEN_RINGING)
        val callback = ContentChangeObserver(Handler(Looper.getMainLooper()))
        COMLibApp.getContext().getContentResolver()
                .registerContentObserver(vibrateWhenRingUri, false, callback)
    }

    override fun onValidIntentReceived(context: Context?, intent: Intent) {
        // The broadcast's context and intent are ignored; any received broadcast triggers the same
        // notification.
        RingerModeNotifier.notifyVibrateOnRingChanged()
    }
}
