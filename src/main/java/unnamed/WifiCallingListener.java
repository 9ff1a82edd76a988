package unnamed;

import com.lanretix.android.cmail.utils.DeviceUtils;

/**
 * Connectivity listener of the Wi-Fi calling toggle: a connectivity change can enable or disable
 * the switch (it needs Wi-Fi), so the settings list is refreshed.
 */
public final class WifiCallingListener implements DeviceUtils.ConnectivityListener {
    public final WifiCallingSettingItem item;
    public final ResultForwardingFragment fragment;

    public WifiCallingListener(WifiCallingSettingItem item, ResultForwardingFragment fragment) {
        this.item = item;
        this.fragment = fragment;
    }

    @Override
    public void onConnectivityChanged(boolean enabled, boolean currentlyReconnectionAttempt) {
        BaseSetting.SettingCallbacks.notifyStateChanged(fragment);
    }
}
