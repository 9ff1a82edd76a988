/*
 * On any click, casts the shared DeviceManagement instance to DeviceManagementImpl and calls
 * showDeviceManagement.
 */
package unnamed;

import android.view.View;

import com.lanretix.android.cmail.devicemanagement.DeviceManagement;

public final class DeviceManagementClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        ((DeviceManagementImpl) DeviceManagement.getInstance()).showDeviceManagement();
    }
}
