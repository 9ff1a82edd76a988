/*
 * Handles network selection at the Lollipop API level. It requests a cellular network with
 * internet capability and binds the whole process to it once the system supplies one. The request
 * and the unregister call share one callback instance, so both must use it. On availability or
 * loss the callback calls triggerIPNetworkChanged, but only if binding succeeded.
 * getActiveNetworkInfo reports the bound network first and the system default otherwise.
 */
package com.dortatra.wcl.sdk.platform.network;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.os.Build;

import com.dortatra.wcl.ReportManagerAPI;
import com.dortatra.wcl.sdk.platform.device.DeviceController;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
final class NetworkManagerAPI21 extends NetworkManager {
    private static final String TAG = "COMLib.NetworkManagerAPI21";

    private final ConnectivityManager.NetworkCallback mNetworkCallback = new ConnectivityManager.NetworkCallback() {
        // Records whether the last onAvailable managed to bind; onLost reads it to decide whether
        // to notify.
        boolean mIsNetworkBound = false;

        @Override
        public void onAvailable(Network network) {
            // Binding the process routes its new sockets over this network instead of the system
            // default.
            mIsNetworkBound = ConnectivityManager.setProcessDefaultNetwork(network);
            ReportManagerAPI.trace(TAG, "networkAvailable | bound process to network | isNetworkBound=" + mIsNetworkBound);

            // No need to trigger IP change if network was not bound
            if (mIsNetworkBound) {
                triggerIPNetworkChanged();
            }
        }

        @Override
        public void onLost(Network network) {
            ReportManagerAPI.trace(TAG, "networkLost | networkBound=" + mIsNetworkBound);

            // No need to trigger IP change if network was not bound
            if (mIsNetworkBound) {
                triggerIPNetworkChanged();
            }
        }
    };

    public NetworkManagerAPI21(Context context, DeviceController deviceController, NetworkManager.Callback networkMonitorCallback) {
        super(context, deviceController, networkMonitorCallback, TAG);
    }

    @SuppressLint("MissingPermission")
    @Override
    public NetworkInfo getActiveNetworkInfo() {
        // Null when no network is bound, for example before onAvailable runs or after stop.
        Network network = ConnectivityManager.getProcessDefaultNetwork();
        if (network != null) {
            NetworkInfo networkInfo = mConnectivityManager.getNetworkInfo(network);
            if (networkInfo != null) {
                return networkInfo;
            }
        }

        return mConnectivityManager.getActiveNetworkInfo();
    }

    @Override
    public boolean startRequestCellularNetworkAccess() {
        ReportManagerAPI.trace(TAG, "startRequestCellularNetworkAccess");
        NetworkRequest.Builder builder = new NetworkRequest.Builder();
        builder.addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR);
        builder.addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);

        mConnectivityManager.requestNetwork(builder.build(), mNetworkCallback);

        // Returns true at once, because the outcome arrives later through the callback and not
        // through this value.
        return true;
    }

    @Override
    public void stopRequestCellularNetworkAccess() {
        ReportManagerAPI.trace(TAG, "stopRequestCellularNetworkAccess");

        mConnectivityManager.unregisterNetworkCallback(mNetworkCallback);
        // Clearing the process default after unregistering returns traffic to the system default
        // before listeners are notified.
        ConnectivityManager.setProcessDefaultNetwork(null);

        triggerIPNetworkChanged();
    }
}
