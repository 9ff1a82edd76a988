/*
 * Calls onUiRefresh on every listener in DeviceUtils.wifiStateListeners when the Wi-Fi state
 * broadcast reports enabled or disabled.
 */
package com.lanretix.android.cmail.utils;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanretix.android.cmail.SafeBroadcastReceiver;

import unnamed.UiLog;

public final class WifiStateReceiver extends SafeBroadcastReceiver {

    @Override
    public final void onValidIntentReceived(@Nullable Context context, @NonNull Intent intent) {
        // A missing extra defaults to 4, which matches neither case, so nothing is notified;
        // intermediate states such as enabling and disabling are also ignored.
        int wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, 4);
        switch (wifiState) {
            case WifiManager.WIFI_STATE_DISABLED:
            case WifiManager.WIFI_STATE_ENABLED:
                UiLog.debug("DeviceUtils", "initWifiStateReceiver.onValidIntentReceived", "onReceive: new wifi state= " + wifiState);

                for (DeviceUtils.UiRefreshListener listener : DeviceUtils.wifiStateListeners) {
                    listener.onUiRefresh();
                }
                break;
        }
    }
}
