/*
 * Handles network selection at the Marshmallow API level with the same request flow as Lollipop.
 * Here binding uses the instance methods bindProcessToNetwork and getBoundNetworkForProcess. A
 * cellular internet request delivers a network to the shared callback, which binds the process
 * and, if binding succeeded, calls triggerIPNetworkChanged. Stop unregisters that same callback
 * and unbinds. getActiveNetworkInfo prefers the bound network and otherwise uses the system
 * default.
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

@TargetApi(Build.VERSION_CODES.M)
final class NetworkManagerAPI23 extends NetworkManager {
    private static final String TAG = "COMLib.NetworkManagerAPI23";

    private final ConnectivityManager.NetworkCallback mNetworkCallback = new ConnectivityManager.NetworkCallback() {
        // Holds the outcome of the last bind attempt; onLost notifies only if it was true.
        boolean mIsNetworkBound = false;

        @Override
        public void onAvailable(Network network) {
            mIsNetworkBound = mConnectivityManager.bindProcessToNetwork(network);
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

    public NetworkManagerAPI23(Context context, DeviceController deviceController, NetworkManager.Callback networkMonitorCallback) {
        super(context, deviceController, networkMonitorCallback, TAG);
    }

    @SuppressLint("MissingPermission")
    @Override
    public NetworkInfo getActiveNetworkInfo() {
        // Null when nothing is bound, so the default network is reported.
        Network network = mConnectivityManager.getBoundNetworkForProcess();
        if (network != null) {
            NetworkInfo networkInfo = mConnectivityManager.getNetworkInfo(network);
            // A bound network the system no longer describes also falls through to the default.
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

        // True is returned before any network exists; binding happens later in onAvailable.
        return true;
    }

    @Override
    public void stopRequestCellularNetworkAccess() {
        ReportManagerAPI.trace(TAG, "stopRequestCellularNetworkAccess");

        mConnectivityManager.unregisterNetworkCallback(mNetworkCallback);
        // Passing null removes the binding so traffic returns to the system default before the
        // change notification.
        mConnectivityManager.bindProcessToNetwork(null);

        triggerIPNetworkChanged();
    }
}
