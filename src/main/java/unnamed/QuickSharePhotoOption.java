/*
 * Toggle for quick photo sharing, stored in the "quick_share_photo" preference. It is shown while
 * it is on or when SettingsInitializer.hasBelowTwoCommonAccounts holds, and it can be switched on
 * only under that same check.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanretix.android.cmail.settings.SettingsManager;

public final class QuickSharePhotoOption extends ToggleSetting.ToggleCallback {

    public final SettingsInitializer initializer;

    @Override
    public final boolean isAvailable() {
        return getValue() || SettingsInitializer.hasBelowTwoCommonAccounts(this.initializer);
    }

    @Override
    public final void dispatchChange(ResultForwardingFragment fragment, RecyclerView.Adapter adapter, ToggleSetting setting, boolean newValue) {
        // Switching off is always applied; switching on is not applied unless the account check
        // passes.
        if (!newValue || SettingsInitializer.hasBelowTwoCommonAccounts(this.initializer)) {
            applyChange(fragment, adapter, setting, newValue);
        }
    }

    @Override
    @NonNull
    public final Boolean getValue() {
        PreferencesManager preferences = PreferencesManager.getInstance(false);
        return HashUtils.resolveBoolean(((AppSettingsManager) SettingsManager.getInstance()).getSettingValue(AppSettingKey.quickSharePhoto), preferences, "quick_share_photo");
    }

    @Override
    public final void onStateChanged(ResultForwardingFragment fragment, RecyclerView.Adapter adapter, boolean newValue) {
        // Saves first, then refreshes the fragment and notifies state listeners, so both see the
        // new value.
        PreferencesManager.getInstance(false).putBoolean("quick_share_photo", newValue);
        SettingsInitializer.refreshFragment(this.initializer, fragment);
        BaseSetting.SettingCallbacks.notifyStateChanged(fragment);
    }

    public QuickSharePhotoOption(SettingsInitializer initializer) {
        this.initializer = initializer;
    }
}
