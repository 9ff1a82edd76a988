/*
 * Retrofit callback for a device rename request. On a usable response it stores the returned name
 * in the preferences, then finds the device with the returned id in the manager's list. It writes
 * back that name and the status captured when the request was made, and then notifies the manager
 * about that device. A transport failure is logged and makes the manager notify its listeners, as
 * does a response that cannot be used.
 */
package unnamed;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.Iterator;

public final class DeviceNameUpdateCallback implements Callback<NameUpdateBody> {
    public final DeviceManagementImpl manager;
    public final String newDeviceName;
    public final String deviceIdentifier;
    /**
     * Status the device had before the rename; after success this value is put back on the
     * matching device, while the status returned by the server is only logged.
     */
    public final int oldStatus;

    public DeviceNameUpdateCallback(DeviceManagementImpl manager, String newDeviceName, String deviceIdentifier, int oldStatus) {
        this.manager = manager;
        this.newDeviceName = newDeviceName;
        this.deviceIdentifier = deviceIdentifier;
        this.oldStatus = oldStatus;
    }

    @Override
    public final void onResponse(Call<NameUpdateBody> call, Response<NameUpdateBody> response) {
        // A failed HTTP status and a missing body both make the views reload the list. Only a
        // successful response that carries a body updates the local state.
        okhttp3.Response httpResponse = response.raw();
        if (httpResponse.isSuccessful()) {
            NameUpdateBody responseBody = response.body();
            if (responseBody == null) {
                UiLog.warn("DeviceManagementImpl", "updateDeviceName.onResponse", SettingsChangeTask.concat("Unable to update name to=", this.newDeviceName, " for device with identifier: ", this.deviceIdentifier, ". responseBody is null"));
                DeviceManagementImpl.notifyListenersChanged(this.manager);
            } else {
                String id = responseBody.getId();
                String deviceUpdatedName = responseBody.getName();
                int deviceUpdatedStatus = responseBody.getStatus();
                BackupDryRunListener.appendAndLog(FileTransferEventHandler.joinStrings("Device name update to=", deviceUpdatedName, " with identifier=", id, " status="), deviceUpdatedStatus, "DeviceManagementImpl", "updateDeviceName.onResponse");
                PreferencesManager preferences = PreferencesManager.getInstance(true);
                String name;
                // A null or empty returned name is stored as an empty string, yet the device entry
                // below still receives the raw value, which may be null.
                if (deviceUpdatedName != null && !deviceUpdatedName.equals("")) {
                    name = deviceUpdatedName;
                } else {
                    name = "";
                }

                preferences.putString("device_management_friendly_device_name", name);
                // Linear search: the inner do-while skips entries whose id differs, and the method
                // returns after the first match or, with no match, without touching any device.
                // String.equals(null) is false, so a null id from the server matches nothing.
                Iterator iterator = this.manager.devices.iterator();

                while (true) {
                    DeviceEntry device;
                    do {
                        if (!iterator.hasNext()) {
                            return;
                        }

                        device = (DeviceEntry) iterator.next();
                    } while (!device.getId().equals(id));

                    // When no device matches, neither notifyDeviceUpdated nor
                    // notifyListenersChanged runs, although the preference has already been
                    // written.
                    device.setName(deviceUpdatedName);
                    device.setStatus(this.oldStatus);
                    this.manager.notifyDeviceUpdated(device);
                    return;
                }
            }
        } else {
            // The log ends with the HTTP code and message, e.g. "responseCode=404 reason=Not
            // Found".
            UiLog.warn("DeviceManagementImpl", "updateDeviceName.onResponse", FileTransferEventHandler.joinStrings("Unable to update name to=", this.newDeviceName, " for device with identifier: ", this.deviceIdentifier, ". responseCode=").append(httpResponse.code()).append(" reason=").append(httpResponse.message()).toString());
            DeviceManagementImpl.notifyListenersChanged(this.manager);
        }
    }

    @Override
    public final void onFailure(Call<NameUpdateBody> call, Throwable error) {
        // Retrofit calls this for network or processing errors; a null message shows up as "null"
        // through string concatenation.
        UiLog.warn("DeviceManagementImpl", "updateDeviceName.onFailure", "Unable to update name to=" + this.newDeviceName + " for device with identifier: " + this.deviceIdentifier + ". Reason=" + error.getMessage());
        DeviceManagementImpl.notifyListenersChanged(this.manager);
    }
}
