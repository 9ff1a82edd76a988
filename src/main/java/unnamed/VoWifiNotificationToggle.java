/*
 * Click handler for a settings row: it flips the row's str_cb_toggle switch and saves the new
 * checked state under vowifi_notifications_enabled.
 */
package unnamed;

import android.view.View;

import androidx.appcompat.widget.SwitchCompat;

import com.lanretix.android.cmail.R;

public final class VoWifiNotificationToggle implements View.OnClickListener {
    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        SwitchCompat switchCompat = (SwitchCompat) view.findViewById(R.id.str_cb_toggle);
        switchCompat.setChecked(!((SwitchCompat) view.findViewById(R.id.str_cb_toggle)).isChecked());
        // The switch is read again after flipping, so the saved value is the new state, not the
        // old one.
        PreferencesManager.getInstance(false).putBoolean("vowifi_notifications_enabled", ((SwitchCompat) view.findViewById(R.id.str_cb_toggle)).isChecked());
    }
}
