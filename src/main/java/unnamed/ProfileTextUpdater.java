/*
 * Runnable that joins two profile strings with PresenceUtils.joinNonEmpty and puts the result in a
 * TextView, hiding the view when the joined text is empty.
 */
package unnamed;

import android.text.TextUtils;
import android.widget.TextView;

import com.lanretix.android.cmail.settings.ui.SettingMyProfile;

public final class ProfileTextUpdater implements java.lang.Runnable {
    public final SettingMyProfile settingMyProfile;
    public final TextView textView;
    public final String primaryText;
    public final String secondaryText;

    public ProfileTextUpdater(SettingMyProfile settingMyProfile, TextView textView, String str, String str2) {
        this.settingMyProfile = settingMyProfile;
        this.textView = textView;
        this.primaryText = str;
        this.secondaryText = str2;
    }

    @Override
    public final void run() {
        // Only a null check of the profile screen; it is not otherwise used.
        this.settingMyProfile.getClass();
        String joinNonEmpty = PresenceUtils.joinNonEmpty(this.primaryText, this.secondaryText);
        if (TextUtils.isEmpty(joinNonEmpty)) {
            // 8 is View.GONE, so the empty view takes no layout space; 0 below is View.VISIBLE.
            this.textView.setVisibility(8);
        } else {
            this.textView.setVisibility(0);
            this.textView.setText(joinNonEmpty);
        }
    }
}
