/*
 * Relays a screen-off broadcast to every listener in DeviceUtils.screenOffListeners, after logging
 * the intent.
 */
package com.lanretix.android.cmail.utils;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanretix.android.cmail.SafeBroadcastReceiver;

import unnamed.DebugStrings;
import unnamed.UiLog;

public final class ScreenOffReceiver extends SafeBroadcastReceiver {

    @Override
    public final void onValidIntentReceived(@Nullable Context context, @NonNull Intent intent) {
        UiLog.debug("DeviceUtils", "subscribeScreenOffEvents.onValidIntentReceived", DebugStrings.intentToString(intent));
        // Listeners run in list order, and the list must not be modified while they run.
        for (DeviceUtils.ScreenOffListener listener : DeviceUtils.screenOffListeners) {
            listener.onScreenOff();
        }
    }
}
