/*
 * Toggles the switch found inside the clicked view and queues a ChatFlagUpdateTask on the database
 * strand with the current Wi-Fi SSID and the new checked state.
 */
package unnamed;

import android.view.View;

import androidx.appcompat.widget.SwitchCompat;

import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.utils.DeviceUtils;

public final class ToggleSwitchClickListener implements View.OnClickListener {

    @Override
    public final void onClick(View v) {
        // The switch is looked up inside v, so the listener must be set on a view that contains
        // R.id.str_cb_toggle.
        SwitchCompat toggleSwitch = v.findViewById(R.id.str_cb_toggle);
        toggleSwitch.setChecked(!toggleSwitch.isChecked());

        // isChecked is read after the flip, so the task receives the new value.
        VoWifiUtils.runOnDbStrand(new ChatFlagUpdateTask(DeviceUtils.getWifiSsid(), toggleSwitch.isChecked()));
    }
}
