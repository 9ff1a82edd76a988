/*
 * Toggle for showing the user's own caller ID; its value is resolved from the app setting together
 * with the stored "show_caller_id" preference.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanretix.android.cmail.settings.SettingsManager;

public final class CallerIdSettingItem extends ToggleSetting.ToggleCallback {

    @NonNull
    @Override
    public final Boolean getValue() {
        PreferencesManager currentPrefs = PreferencesManager.getInstance(false);

        return HashUtils.resolveBoolean(((AppSettingsManager) SettingsManager.getInstance()).getSettingValue(AppSettingKey.showMyCallerId), currentPrefs, "show_caller_id");
    }

    @Override
    public final void onStateChanged(ResultForwardingFragment obj, RecyclerView.Adapter adapter, boolean newValue) {
        // Only the preference that getValue reads changes; the app setting is left untouched.
        PreferencesManager.getInstance(false).putBoolean("show_caller_id", newValue);
    }
}
