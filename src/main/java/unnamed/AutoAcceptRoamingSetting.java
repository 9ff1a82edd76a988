package unnamed;

import androidx.fragment.app.Fragment;

/**
 * Setting entry to auto accept roaming ft setting value
 */
public final class AutoAcceptRoamingSetting extends SettingItem
{
    /**
     * Owner notified when this setting is bound.
     */
    public final SettingsInitializer owner;

    public AutoAcceptRoamingSetting(SettingsInitializer owner)
    {
        super("setting_ft_auto_accept_roaming");
        this.owner = owner;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void bindFragment(Fragment fragment)
    {
        // Binding only reports a state change to the owner; the value itself is not read here.
        owner.notifyOnSettingStateChanged(fragment);
    }
}
