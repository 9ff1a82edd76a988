/*
 * Setting listener for the setting_notification_ringtone key. Each change is passed, with its
 * fragment, to the SettingsInitializer given to the constructor.
 */
package unnamed;

import androidx.fragment.app.Fragment;

public final class RingtoneSettingPreference extends SettingListener
{

    public final SettingsInitializer fragmentHandler;

    public RingtoneSettingPreference(SettingsInitializer settingsintializer)
    {
        super("setting_notification_ringtone");
        fragmentHandler = settingsintializer;
    }

    @Override
    public final void onSettingChanged(Fragment fragment)
    {
        fragmentHandler.notifyOnSettingStateChanged(fragment);
    }
}
