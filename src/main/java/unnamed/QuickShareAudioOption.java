/*
 * Toggle for the quick_share_audio preference. Turning it on is allowed only while
 * SettingsInitializer.hasBelowTwoCommonAccounts holds for the helper; turning it off always goes
 * through.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanretix.android.cmail.settings.SettingsManager;

public final class QuickShareAudioOption extends ToggleSetting.ToggleCallback {

    public final SettingsInitializer optionHelper;

    public QuickShareAudioOption(SettingsInitializer settingsHelper) {
        super();
        optionHelper = settingsHelper;
    }

    @Override
    public void dispatchChange(ResultForwardingFragment fragment, RecyclerView.Adapter adapter, ToggleSetting toggleOption, boolean checked) {
        // A refused enable returns without applyChange, so no state change and no preference write
        // happen.
        if (checked && !SettingsInitializer.hasBelowTwoCommonAccounts(optionHelper)) {
            return;
        }
        applyChange(fragment, adapter, toggleOption, checked);
    }

    @Override
    public void onStateChanged(ResultForwardingFragment fragment, RecyclerView.Adapter adapter, boolean enabled) {
        // The preference is written before the fragment refresh and the state-changed notice, so
        // both run after the new value is stored.
        PreferencesManager.getInstance(false).putBoolean("quick_share_audio", enabled);

        SettingsInitializer.refreshFragment(optionHelper, fragment);
        BaseSetting.SettingCallbacks.notifyStateChanged(fragment);
    }

    @Override
    public boolean isAvailable() {
        // Staying available while on lets a user switch it off even after the account condition
        // stops holding.
        return getValue() || SettingsInitializer.hasBelowTwoCommonAccounts(optionHelper);
    }

    @NonNull
    @Override
    public Boolean getValue() {
        PreferencesManager preferences = PreferencesManager.getInstance(false);
        return HashUtils.resolveBoolean(((AppSettingsManager) SettingsManager.getInstance()).getSettingValue(AppSettingKey.quickShareAudio), preferences, "quick_share_audio");
    }
}
