/*
 * Retrofit callback for a request that sets the reconfigure action on one device, holding the
 * device manager and that device's identifier. A failed call or an unsuccessful response logs a
 * warning and marks the identifier logged out through the manager. A successful response takes the
 * status from the returned item and applies it to the manager's matching device entry, then
 * notifies the manager.
 */
package unnamed;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.Iterator;

public final class DeviceReconfigureCallback implements Callback<ServerItem> {
    public final String identifier;
    public final DeviceManagementImpl manager;

    public DeviceReconfigureCallback(DeviceManagementImpl deviceManagementImpl, String str) {
        this.manager = deviceManagementImpl;
        this.identifier = str;
    }

    @Override
    public final void onFailure(Call<ServerItem> call, Throwable t) {
        String str = this.identifier;
        UiLog.warn("DeviceManagementImpl", "setDeviceLogout.onFailure", "Unable to set action reconfigure for device with identifier: " + str + ". Reason=" + t.getMessage());
        // A network failure is handled like a rejected request: the device is marked logged out.
        this.manager.markLoggedOut("Logout", str);
    }

    @Override
    public final void onResponse(Call<ServerItem> call, Response<ServerItem> response) {
        okhttp3.Response rawResponse = response.raw();
        // Success is judged on the raw OkHttp response, which counts any code from 200 to 299.
        boolean isSuccessful = rawResponse.isSuccessful();
        DeviceManagementImpl deviceManagementImpl = this.manager;
        String str = this.identifier;
        if (isSuccessful) {
            ServerItem responseBody = response.body();
            StringBuilder sb = new StringBuilder("Device action reconfigure with identifier: ");
            sb.append(responseBody.getId());
            UiLog.debug("DeviceManagementImpl", "setDeviceLogout.onResponse", sb.toString());
            int intValue = responseBody.getStatus();
            // Only the first entry whose identifier equals this one is updated; pending is
            // cleared, the status is set, and then the manager is notified. If no entry matches,
            // nothing changes.
            Iterator<DeviceEntry> it = deviceManagementImpl.devices.iterator();
            while (it.hasNext()) {
                DeviceEntry entry = it.next();
                if (entry.getIdentifier().equals(str)) {
                    entry.pending = false;
                    entry.setStatus(intValue);
                    deviceManagementImpl.notifyDeviceUpdated(entry);
                    return;
                }
            }
            return;
        }
        StringBuilder c = LogStringAppender.concat("Unable to reconfigure device with identifier: ", ". responseCode=", str);
        c.append(rawResponse.code());
        c.append(" reason=");
        c.append(rawResponse.message());
        UiLog.warn("DeviceManagementImpl", "setDeviceLogout.onResponse", c.toString());
        // Any unsuccessful code, for example 404, is logged with the code and message and then
        // treated as a logout.
        deviceManagementImpl.markLoggedOut("Logout", str);
    }
}
