/*
 * Settings menu action for the chatbot notification ringtone. It shows the current ringtone's name
 * as its description and appears only when mute is enabled for calls. When chosen, it asks the
 * owning SettingsInitializer to pick a ringtone, passing 2.
 */
package unnamed;

import android.net.Uri;

import androidx.annotation.NonNull;

import com.lanretix.android.cmail.WmcApplication;
import com.dortatra.wcl.COMLibApp;

public final class ImageShareCallback extends CustomRequest.MenuAction {
    public final SettingsInitializer owner;

    public ImageShareCallback(SettingsInitializer settingsOwner) {
        super();
        this.owner = settingsOwner;
    }

    @Override
    public final CharSequence getDescriptionText(@NonNull BaseSetting baseSetting) {
        if (WmcApplication.debuggable) {
        }
        // The COMLibApp context resolves both the stored ringtone URI and its display name.
        Uri ringtoneUri = RingtoneUtils.getChatbotsNotificationRingtone(COMLibApp.getContext());
        return RingtoneUtils.getRingtoneName(COMLibApp.getContext(), ringtoneUri);
    }

    @Override
    public final boolean isShowable() {
        return NotificationUtils.isMuteEnabledForCalls();
    }

    @Override
    public final void handle(ResultForwardingFragment resultForwardingFragment) {
        SettingsInitializer.pickRingtone(this.owner, resultForwardingFragment, 2);
    }
}
