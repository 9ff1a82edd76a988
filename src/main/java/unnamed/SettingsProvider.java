package unnamed;

import androidx.annotation.NonNull;

/**
 * Reads app settings by key; SettingsManager.getInstance() hands out the app's implementation,
 * AppSettingsManager.
 */
public interface SettingsProvider {
    /**
     * The value the setting declares as its default; throws SettingNotFoundException for a key
     * that names no setting.
     */
    <T> T getSettingValue(@NonNull AppSettingKey<T> settingKey);

    /**
     * The current value of an active setting, or its declared default while it is inactive.
     */
    <T> T getSettingValueOrDefault(@NonNull AppSettingKey<T> settingKey);
}
