/*
 * Backs a toggle that is enabled only while Wi-Fi is connected and the Ir51 switch is on, and
 * takes its title from the current network. It listens for connectivity events between onAttached
 * and onDetached. Each switch change becomes a ChatFlagUpdateTask carrying the current Wi-Fi SSID.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lanretix.android.cmail.utils.DeviceUtils;
import com.lanretix.android.cmail.vowifi.VoWifiManager;

public final class WifiCallingSettingItem extends ToggleSetting.ToggleCallback {

    /**
     * Set in onAttached and cleared in onDetached, so the listener that was subscribed is the one
     * unsubscribed.
     */
    public WifiCallingListener listener;

    @Override
    public final boolean isEnabled() {
        if (DeviceUtils.isWifiConnected()) {
            return VoWifiUtils.isIr51SwitchEnabled();
        }
        return false;
    }

    @Override
    public final String getTitleText(@NonNull Fragment fragment, @NonNull BaseSetting settingItem) {
        return VoWifiUtils.getCurrentNetworkTitle();
    }

    @Override
    public final void onAttached(ResultForwardingFragment fragment) {
        WifiCallingListener connectivityListener = new WifiCallingListener(this, fragment);
        this.listener = connectivityListener;
        DeviceUtils.subscribeConnectivityEvents(connectivityListener);
        VoWifiManager.getInstance().getClass();
    }

    @Override
    public final void onDetached(ResultForwardingFragment fragment) {
        DeviceUtils.unsubscribeConnectivityEvents(this.listener);
        this.listener = null;
        VoWifiManager.getInstance().getClass();
    }

    @Override
    @NonNull
    public final Boolean getValue() {
        VoWifiManager.getInstance().getClass();
        // The shown value is always false, whatever was last chosen.
        return Boolean.FALSE;
    }

    @Override
    public final void onStateChanged(ResultForwardingFragment fragment, RecyclerView.Adapter adapter, boolean isSwitchOn) {
        String wifiSsid = DeviceUtils.getWifiSsid();
        // The task is handed to VoWifiUtils.runOnDbStrand instead of running here.
        VoWifiUtils.runOnDbStrand(new ChatFlagUpdateTask(wifiSsid, isSwitchOn));
    }
}
