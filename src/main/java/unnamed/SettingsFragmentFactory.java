package unnamed;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

/**
 * Implements the selection of settings and their navigation
 * <p>
 * Opens settings that don't have their own page or creates the fragment of the next page
 */
public final class SettingsFragmentFactory implements FragmentFactory, SettingSelectionListener {
    // A SettingsScreen when used as a selection listener, a SettingsGroup when used as a fragment factory
    public final Object owner;

    public SettingsFragmentFactory(Object owner) {
        this.owner = owner;
    }

    /**
     * Valid only when owner is a SettingsScreen; otherwise the cast throws.
     */
    @Override
    public void onSettingSelected(String settingId) {
        SettingsScreen screen = (SettingsScreen) this.owner;
        SettingsNavigator.openSetting(settingId, screen.navigationHost, screen.navigationOptions);
    }

    @Override
    public Fragment createFragment() {
        String parentId = ((SettingsGroup) owner).settingsId;
        Fragment fragment = new SettingsListFragment();
        Bundle bundle = new Bundle(1);
        bundle.putString("com.lanretix.android.cmail.intent.extra.EXTRA_SETTINGS_PARENT_ID", parentId);
        fragment.setArguments(bundle);
        return fragment;
    }
}
