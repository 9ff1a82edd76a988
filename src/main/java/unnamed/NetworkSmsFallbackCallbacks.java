package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.lanretix.android.cmail.settings.SettingsManager;

/**
 * Toggle of the network SMS fallback; the user's choice is stored under network_sms_fallback and
 * the setting's configured value applies until one is made.
 */
public final class NetworkSmsFallbackCallbacks extends ToggleSetting.ToggleCallback {
    private static final String KEY = "network_sms_fallback";

    @Override
    public final void onStateChanged(@NonNull ResultForwardingFragment fragment, @Nullable RecyclerView.Adapter adapter, boolean enabled) {
        PreferencesManager.getInstance(false).putBoolean(KEY, enabled);
    }

    @NonNull
    @Override
    public final Boolean getValue() {
        PreferencesManager preferences = PreferencesManager.getInstance(false);
        return HashUtils.resolveBoolean(((AppSettingsManager) SettingsManager.getInstance()).getSettingValue(AppSettingKey.networkSmsFallback), preferences, KEY);
    }

    @Override
    public final void setValueFromSync(@NonNull Object value) {
        boolean enabled;
        try {
            enabled = SettingsValueUtils.parseBooleanValue(value);
        } catch (IllegalArgumentException e) {
            // An unparsable sync value is reported and dropped; the saved setting stays.
            UiLog.reportAssertException(new IllegalArgumentException("setValueFromSync ".concat("setting_network_sms_fallback"), e));
            return;
        }
        PreferencesManager.getInstance(false).putBoolean(KEY, enabled);
    }

    @Nullable
    @Override
    public final Object getSyncValue() {
        return getValue();
    }
}
