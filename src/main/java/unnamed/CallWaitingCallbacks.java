package unnamed;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanretix.android.cmail.settings.SettingsManager;
import com.dortatra.wcl.COMLibApp;
import com.dortatra.wcl.api.settings.Settings;

/**
 * Toggle for call waiting. Its value is resolved from the setting's default together with the
 * stored preference; a change is stored, then passed on to the call service.
 */
public final class CallWaitingCallbacks extends ToggleSetting.ToggleCallback {
    @Override
    @NonNull
    public final Boolean getValue() {
        return HashUtils.resolveBoolean(SettingsManager.getInstance().getSettingValue(AppSettingKey.callWaitingEnable), PreferencesManager.getInstance(false), "call_waiting_enable");
    }

    @Override
    public final void onStateChanged(ResultForwardingFragment resultForwardingFragment, RecyclerView.Adapter adapter, boolean enabled) {
        PreferencesManager.getInstance(false).putBoolean("call_waiting_enable", enabled);
        COMLibApp.getAppSettings().notifySettingChanged(Settings.APPSETTINGS_CALLWAITINGENABLE, Boolean.valueOf(enabled));
    }
}
