/*
 * Settings action for the general-calls ringtone: its description is the name of the ringtone
 * currently set, and handle starts the ringtone picker through SettingsInitializer.
 */
package unnamed;

import android.net.Uri;

import androidx.annotation.NonNull;

import com.lanretix.android.cmail.WmcApplication;
import com.dortatra.wcl.COMLibApp;

public final class UriTitleProvider extends CustomRequest.MenuAction {

    public final SettingsInitializer owner;

    public UriTitleProvider(SettingsInitializer owner) {
        this.owner = owner;
    }

    @Override
    public final CharSequence getDescriptionText(@NonNull BaseSetting setting) {
        boolean debuggable = WmcApplication.debuggable;
        // The ringtone is read fresh on every call, so the description follows changes made
        // outside this screen.
        Uri uri = RingtoneUtils.getGeneralCallsRingtone(COMLibApp.getContext());
        return RingtoneUtils.getRingtoneName(COMLibApp.getContext(), uri);
    }

    @Override
    public final void handle(ResultForwardingFragment settingsFragment) {
        // Passes the owner, the fragment that receives the result, and request value 1 to the
        // picker.
        SettingsInitializer.pickRingtone(owner, settingsFragment, 1);
    }
}
