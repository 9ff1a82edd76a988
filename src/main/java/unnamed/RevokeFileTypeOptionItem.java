/*
 * Setting action keyed setting_revoke_file_type_option. Its only behaviour on attach is to ask the
 * SettingsInitializer to notify the fragment of a setting state change.
 */
package unnamed;

import androidx.fragment.app.Fragment;

public final class RevokeFileTypeOptionItem extends SettingAction {

    public final SettingsInitializer settingsInitializer;

    public RevokeFileTypeOptionItem(SettingsInitializer settingsInitializer) {
        super("setting_revoke_file_type_option");
        this.settingsInitializer = settingsInitializer;
    }

    @Override
    public void attachFragment(Fragment fragment) {
        settingsInitializer.notifyOnSettingStateChanged(fragment);
    }
}
