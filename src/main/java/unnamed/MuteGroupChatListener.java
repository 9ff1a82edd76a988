package unnamed;

import androidx.fragment.app.Fragment;

/**
 * Refreshes the group chat mute setting when the setting it listens to (the general notification
 * toggle) changes.
 */
public final class MuteGroupChatListener extends SettingListener {
    public final SettingsInitializer settingsHandler;

    public MuteGroupChatListener(SettingsInitializer handler) {
        super("setting_notification_mute_group_chat");
        settingsHandler = handler;
    }

    @Override
    public final void onSettingChanged(Fragment fragment) {
        settingsHandler.notifyOnSettingStateChanged(fragment);
    }
}
