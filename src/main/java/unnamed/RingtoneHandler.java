package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

import com.dortatra.wcl.COMLibApp;

/**
 * Settings action of the message notification sound: its description is the title of the sound
 * in use and its handler opens the notification tone picker.
 */
public final class RingtoneHandler extends CustomRequest.MenuAction {

    public final SettingsInitializer owner;

    public RingtoneHandler(SettingsInitializer owner) {
        this.owner = owner;
    }

    @Override
    public final CharSequence getDescriptionText(@NonNull BaseSetting setting) {
        Context context = COMLibApp.getContext();
        return RingtoneUtils.getRingtoneName(context, RingtoneUtils.getMessagesNotificationRingtone(context));
    }

    @Override
    public final void handle(ResultForwardingFragment settingsFragment) {
        SettingsInitializer.pickRingtone(owner, settingsFragment, 0);
    }
}
