/*
 * Copies the enabled state of four quick-share settings, taken from the set of enabled setting
 * keys, into the stored preferences.
 */
package unnamed;

import java.util.HashSet;

public final class QuickShareSettingsSync implements SettingsSyncListener {
    @Override
    public final void syncQuickShareSettings() {
        HashSet enabledKeys = UriChecks.collectKeys(CommonUtils.getEnabledSettingKeys());
        // An empty set leaves all four preferences as they were. A non-empty set writes all four,
        // with false for each absent key. For example, if only setting_quick_share_photo is
        // present, quick_share_photo becomes true and the other three become false.
        if (!enabledKeys.isEmpty()) {
            boolean contains = enabledKeys.contains("setting_quick_share_audio");
            PreferencesManager.getInstance(false).putBoolean("quick_share_audio", contains);
            boolean contains2 = enabledKeys.contains("setting_quick_share_photo");
            PreferencesManager.getInstance(false).putBoolean("quick_share_photo", contains2);
            boolean contains3 = enabledKeys.contains("setting_quick_share_current_location");
            PreferencesManager.getInstance(false).putBoolean("quick_share_current_location", contains3);
            boolean contains4 = enabledKeys.contains("setting_quick_share_favourite_stickers");
            PreferencesManager.getInstance(false).putBoolean("quick_share_favourite_stickers", contains4);
        }
    }
}
