/*
 * Calls onUiUpdate on each of DeviceUtils.screenUnlockListeners when a broadcast arrives and the
 * keyguard is no longer locked.
 */
package com.lanretix.android.cmail.utils;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanretix.android.cmail.SafeBroadcastReceiver;

import unnamed.DebugStrings;
import unnamed.UiLog;

public final class ScreenUnlockReceiver extends SafeBroadcastReceiver {

    @Override
    public final void onValidIntentReceived(@Nullable Context context, @NonNull Intent intent) {
        UiLog.debug("DeviceUtils", "subscribeScreenUnlockEvents.onValidIntentReceived", DebugStrings.intentToString(intent));
        // A broadcast received while the keyguard is still locked is logged but passes nothing on.
        if (DeviceUtils.isKeyguardLocked()) {
            return;
        }
        for (DeviceUtils.UiCallback callback : DeviceUtils.screenUnlockListeners) {
            callback.onUiUpdate();
        }
    }
}
