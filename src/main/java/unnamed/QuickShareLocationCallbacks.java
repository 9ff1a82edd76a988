package unnamed;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanretix.android.cmail.settings.SettingsManager;

/**
 * Toggle of the quick share current location action, stored in the user preferences under
 * "quick_share_current_location"; it follows the same rules as the audio action (QuickShareAudioOption).
 */
public final class QuickShareLocationCallbacks extends ToggleSetting.ToggleCallback {

    public final SettingsInitializer optionHelper;

    public QuickShareLocationCallbacks(SettingsInitializer settingsHelper) {
        super();
        optionHelper = settingsHelper;
    }

    @Override
    public void dispatchChange(ResultForwardingFragment fragment, RecyclerView.Adapter adapter, ToggleSetting toggleOption, boolean checked) {
        // Turning it on is allowed only when the account check passes; turning it off is always
        // applied.
        if (checked && !SettingsInitializer.hasBelowTwoCommonAccounts(optionHelper)) {
            return;
        }
        applyChange(fragment, adapter, toggleOption, checked);
    }

    @Override
    public void onStateChanged(ResultForwardingFragment fragment, RecyclerView.Adapter adapter, boolean enabled) {
        PreferencesManager.getInstance(false).putBoolean("quick_share_current_location", enabled);

        SettingsInitializer.refreshFragment(optionHelper, fragment);
        BaseSetting.SettingCallbacks.notifyStateChanged(fragment);
    }

    @Override
    public boolean isAvailable() {
        // Stays visible while enabled, so the user can still turn it off.
        return getValue() || SettingsInitializer.hasBelowTwoCommonAccounts(optionHelper);
    }

    @NonNull
    @Override
    public Boolean getValue() {
        PreferencesManager preferences = PreferencesManager.getInstance(false);
        // The stored preference wins; the server setting is its default.
        return HashUtils.resolveBoolean(((AppSettingsManager) SettingsManager.getInstance()).getSettingValue(AppSettingKey.quickShareCurrentLocation), preferences, "quick_share_current_location");
    }
}
