package unnamed;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanretix.android.cmail.settings.SettingsManager;

/**
 * Toggle for the caller id TID setting. Its value is resolved from the setting's default together
 * with the stored preference, where a change is stored.
 */
public final class CallerIdTidCallbacks extends ToggleSetting.ToggleCallback {
    @Override
    @NonNull
    public final Boolean getValue() {
        return HashUtils.resolveBoolean(SettingsManager.getInstance().getSettingValue(AppSettingKey.callerIdTid), PreferencesManager.getInstance(false), "caller_id_tid");
    }

    @Override
    public final void onStateChanged(ResultForwardingFragment resultForwardingFragment, RecyclerView.Adapter adapter, boolean enabled) {
        PreferencesManager.getInstance(false).putBoolean("caller_id_tid", enabled);
    }
}
