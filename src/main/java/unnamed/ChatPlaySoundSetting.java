/*
 * Listens to the setting_notification_in_chat_play_sound key and passes the changed fragment on to
 * the SettingsInitializer given at construction.
 */
package unnamed;

import androidx.fragment.app.Fragment;

public final class ChatPlaySoundSetting extends SettingListener {
    public final SettingsInitializer fragmentController;

    public ChatPlaySoundSetting(SettingsInitializer fragmentController) {
        super("setting_notification_in_chat_play_sound");
        this.fragmentController = fragmentController;
    }

    @Override
    public final void onSettingChanged(Fragment fragment) {
        // Every change of the watched setting triggers a state-change notification.
        this.fragmentController.notifyOnSettingStateChanged(fragment);
    }
}
