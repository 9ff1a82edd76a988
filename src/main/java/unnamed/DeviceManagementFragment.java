package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.components.toolbar.CustomToolbar;
import com.lanretix.android.cmail.devicemanagement.DeviceManagement;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the user's devices. DeviceManagementImpl reports the list and its changes; the views are
 * updated on the UI thread by UiTaskRunnable (kind 3, whole list) and DialogRunnable (one entry,
 * with a toast when an action failed).
 */
public final class DeviceManagementFragment extends ResultForwardingFragment implements DeviceManagementView {
    public View emptyContainer;
    public TextView emptyText;
    public View retryButton;
    public RecyclerView listRecyclerView;
    public DeviceListAdapter adapter;

    @Override
    @Nullable
    public final View onCreateView(LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        return layoutInflater.inflate(R.layout.device_management_fragment, viewGroup, false);
    }

    @Override
    public final void onActivityCreated(@Nullable Bundle bundle) {
        super.onActivityCreated(bundle);
        View view = getView();
        CustomToolbar customToolbar = (CustomToolbar) view.findViewById(R.id.toolbar);
        if (customToolbar != null) {
            customToolbar.setTitle(R.string.settings_device_management_title);
            // Code 2 of the click handler finishes the activity.
            customToolbar.setNavigationOnClickListener(new ClickHandler(this, 2));
        }
        this.emptyContainer = view.findViewById(R.id.device_management_empty_container);
        this.emptyText = (TextView) view.findViewById(R.id.device_management_empty_text);
        this.emptyText.setText(R.string.settings_device_management_empty);
        this.retryButton = view.findViewById(R.id.device_management_retry);
        this.retryButton.setOnClickListener(v -> DeviceManagement.getInstance().fetchDeviceList());
        this.listRecyclerView = (RecyclerView) view.findViewById(R.id.device_management_list);
        this.listRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        this.adapter = new DeviceListAdapter();
        this.adapter.devices = new ArrayList<>();
        this.listRecyclerView.setAdapter(this.adapter);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Events arrive only while the screen is shown; the list is asked for again each time.
        DeviceManagement.getInstance().subscribeDeviceManagementEvents(this);
        DeviceManagement.getInstance().fetchDeviceList();
    }

    @Override
    public final void onPause() {
        DeviceManagement.getInstance().unsubscribeDeviceManagementEvents(this);
        super.onPause();
    }

    @Override
    public final void onDeviceListReceived(List<DeviceEntry> devices) {
        List<DeviceItem> items = new ArrayList<>(devices.size());
        for (DeviceEntry entry : devices) {
            items.add(DeviceItemFactory.getDeviceNameLabel(entry));
        }
        runOnUiThread(new UiTaskRunnable(3, this, items));
    }

    @Override
    public final void onDeviceUpdated(DeviceEntry entry) {
        // No action key: the entry is only refreshed in the list.
        runOnUiThread(new DialogRunnable(this, null, entry, 1));
    }

    @Override
    public final void onDeviceActionFailed(String actionId, DeviceEntry entry) {
        runOnUiThread(new DialogRunnable(this, actionId, entry, 1));
    }

    @Override
    public final void onDevicesChanged() {
        DeviceManagement.getInstance().fetchDeviceList();
    }
}
