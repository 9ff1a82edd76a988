/*
 * Setting stored under the group-chat mute key. When it changes, it forwards the hosting fragment
 * to its SettingsInitializer listener so dependent setting state can be refreshed.
 */
package unnamed;

import androidx.fragment.app.Fragment;

public final class GroupChatMuteSetting2 extends Setting {
    public final SettingsInitializer listener;

    public GroupChatMuteSetting2(SettingsInitializer listener) {
        super("setting_notification_mute_group_chat");
        this.listener = listener;
    }

    @Override
    public final void onSettingChanged(Fragment settingFragment) {
        this.listener.notifyOnSettingStateChanged(settingFragment);
    }
}
