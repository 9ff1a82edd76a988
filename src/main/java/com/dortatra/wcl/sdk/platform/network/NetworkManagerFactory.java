/*
 * Builds the SDK's NetworkManager: newNetworkManager always returns a new NetworkManagerAPI24
 * wired with the given context, app state monitor, device controller and callback.
 */
package com.dortatra.wcl.sdk.platform.network;

import android.content.Context;

import com.dortatra.wcl.sdk.platform.AppStateMonitor;
import com.dortatra.wcl.sdk.platform.device.DeviceController;

public class NetworkManagerFactory
{
    /**
     * Private constructor keeps the class static-only.
     */
    private NetworkManagerFactory() {}

    public static NetworkManager newNetworkManager(Context context, AppStateMonitor appStateMonitor,
                                                   DeviceController deviceController, NetworkManager.Callback callback)
    {
        return new NetworkManagerAPI24(context, appStateMonitor, deviceController, callback);
    }
}
