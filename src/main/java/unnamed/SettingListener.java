package unnamed;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * Listens to value changes of one setting; AppSettingsManager.setListener attaches it to the
 * setting, which calls it after the value was applied on the given settings screen.
 */
public abstract class SettingListener {
    public final String settingId;

    public SettingListener(String settingId) {
        this.settingId = settingId;
    }

    public abstract void onSettingChanged(@Nullable Fragment fragment);
}
