package unnamed;

import android.view.View;

/**
 * Click on a device row of DeviceListAdapter; tells the adapter's listener which device was picked.
 */
public final class DeviceClickListener implements View.OnClickListener {
    public final DeviceListAdapter adapter;
    public final DeviceItem device;

    public DeviceClickListener(DeviceListAdapter adapter, DeviceItem device) {
        this.adapter = adapter;
        this.device = device;
    }

    @Override
    public final void onClick(View view) {
        if (adapter.listener != null) {
            adapter.listener.onDeviceSelected(device);
        }
    }
}
