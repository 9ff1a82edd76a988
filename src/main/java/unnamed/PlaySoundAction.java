package unnamed;

import androidx.fragment.app.Fragment;

/**
 * Watches the general notification setting for the play-sound setting: every change makes the
 * initializer report a state change, so the play-sound item is redrawn.
 */
public final class PlaySoundAction extends SettingListener {
    public final SettingsInitializer fragmentController;

    public PlaySoundAction(SettingsInitializer fragmentController) {
        super("setting_notification_play_sound");
        this.fragmentController = fragmentController;
    }

    @Override
    public final void onSettingChanged(Fragment fragment) {
        this.fragmentController.notifyOnSettingStateChanged(fragment);
    }
}
