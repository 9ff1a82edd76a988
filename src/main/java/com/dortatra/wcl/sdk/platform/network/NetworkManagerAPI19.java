/*
 * Handles network selection at the KitKat API level. A high-priority mobile connection is
 * requested through the startUsingNetworkFeature and stopUsingNetworkFeature methods of
 * ConnectivityManager, reached by reflection. A successful start sets a flag, and while it is set
 * getActiveNetworkInfo reports the high-priority mobile network whenever that network is
 * connected. stop clears the flag first and then releases the feature.
 */
package com.dortatra.wcl.sdk.platform.network;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import com.dortatra.wcl.ReportManagerAPI;
import com.dortatra.wcl.sdk.platform.device.DeviceController;
import com.dortatra.wcl.sdk.platform.device.utils.ReflectionMethod;

@TargetApi(Build.VERSION_CODES.KITKAT)
final class NetworkManagerAPI19 extends NetworkManager {
    private static final String TAG = "COMLib.NetworkManagerAPI19";

    /**
     * Loaded in the constructor; a field stays null if its lookup throws, and that failure is only
     * logged.
     */
    private ReflectionMethod<ConnectivityManager, Integer> mStopConnectivity;
    private ReflectionMethod<ConnectivityManager, Integer> mStartConnectivity;
    /**
     * True only between a successful start and the next stop.
     */
    private boolean mRequestedCellularNetworkAccess;

    public NetworkManagerAPI19(Context context, DeviceController deviceController, NetworkManager.Callback networkMonitorCallback) {
        super(context, deviceController, networkMonitorCallback, TAG);

        try {
            // Both methods take a network type and a feature name and return an int code, so
            // int.class is expected and results arrive boxed as Integer.
            mStartConnectivity = ReflectionMethod.loadInstanceMethod(mConnectivityManager, "startUsingNetworkFeature", int.class, int.class, String.class);
            mStopConnectivity = ReflectionMethod.loadInstanceMethod(mConnectivityManager, "stopUsingNetworkFeature", int.class, int.class, String.class);
        } catch (Exception e) {
            ReportManagerAPI.error(TAG, "unable to load network methods", e);
        }
    }

    @SuppressLint("MissingPermission")
    @Override
    public final NetworkInfo getActiveNetworkInfo() {
        // Falls back to the system default when no request is held, or when the high-priority
        // network is missing or not yet connected.
        if (mRequestedCellularNetworkAccess) {
            NetworkInfo networkInfo = mConnectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE_HIPRI);
            if (networkInfo != null && networkInfo.isConnected()) {
                return networkInfo;
            }
        }

        return mConnectivityManager.getActiveNetworkInfo();
    }


    @Override
    public final boolean startRequestCellularNetworkAccess() {
        final Integer result = mStartConnectivity.invoke(ConnectivityManager.TYPE_MOBILE, "enableHIPRI");
        ReportManagerAPI.trace(TAG, "startRequestCellularNetworkAccess | result=" + (result == null ? "null" : result));

        // Only 0 (already active) and 1 (request started) count as success; a null result
        // (failed invoke) or any other code keeps the HIPRI preference off.
        final boolean success = (result != null && (result == 0 || result == 1));
        mRequestedCellularNetworkAccess = success;

        return success;
    }

    @Override
    public final void stopRequestCellularNetworkAccess() {
        // Cleared before the stop call, so the high-priority network is no longer preferred
        // whatever the stop call returns.
        mRequestedCellularNetworkAccess = false;
        final Integer result = mStopConnectivity.invoke(ConnectivityManager.TYPE_MOBILE, "enableHIPRI");
        ReportManagerAPI.trace(TAG, "stopRequestCellularNetworkAccess | result=" + (result == null ? "null" : result));
    }
}
