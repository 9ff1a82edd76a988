package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.lanretix.android.cmail.settings.SettingsManager;

/**
 * Toggle for sharing the display name with contacts only, stored in the
 * share_display_name_to_contacts_only_enabled preference (the key its reset listener,
 * ReflectionUtils, removes).
 */
public final class ShareDisplayNameHandler extends ToggleSetting.ToggleCallback {
    @Override
    @NonNull
    public Boolean getValue() {
        // The stored preference wins; the declared setting value is its default.
        return HashUtils.resolveBoolean(((AppSettingsManager) SettingsManager.getInstance()).getSettingValue(AppSettingKey.shareDisplayNameToContactsOnly),
                PreferencesManager.getInstance(false), "share_display_name_to_contacts_only_enabled");
    }

    @Override
    public void onStateChanged(@NonNull ResultForwardingFragment fragment, @Nullable RecyclerView.Adapter adapter, boolean enabled) {
        PreferencesManager.getInstance(false).putBoolean("share_display_name_to_contacts_only_enabled", enabled);
        BaseSetting.SettingCallbacks.notifyStateChanged(fragment);
    }
}
