/*
 * Listens to the setting_notification_notify_if_mentioned key and, when it changes, passes the
 * fragment to the stored SettingsInitializer's notifyOnSettingStateChanged.
 */
package unnamed;

import androidx.fragment.app.Fragment;

public final class MentionNotifyPreference extends SettingListener {
    public final SettingsInitializer callback;

    public MentionNotifyPreference(SettingsInitializer settings) {
        super("setting_notification_notify_if_mentioned");
        this.callback = settings;
    }

    @Override
    public final void onSettingChanged(Fragment fragment) {
        this.callback.notifyOnSettingStateChanged(fragment);
    }
}
