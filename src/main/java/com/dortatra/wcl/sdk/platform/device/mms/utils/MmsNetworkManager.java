package com.dortatra.wcl.sdk.platform.device.mms.utils;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.os.Build;

import com.dortatra.wcl.ReportManagerAPI;

/**
 * Holds the cellular MMS network of one subscription while the MMS stack needs it (Marshmallow
 * and later, MMSManagerDualSIM). acquireNetwork requests the network once for any number of users
 * and waits until it is up; releaseNetwork gives it back when the last user is done.
 */
@TargetApi(Build.VERSION_CODES.M)
public final class MmsNetworkManager {

    private static final String TAG = "COMLib.MmsNetworkManager";

    /**
     * How long acquireNetwork waits for the network to come up.
     */
    private static final long NETWORK_ACQUIRE_TIMEOUT_MILLIS = 30000L;

    private final ConnectivityManager mConnectivityManager;
    private final int mSubscriptionId;
    private final Object mLock = new Object();

    private ConnectivityManager.NetworkCallback mNetworkCallback;
    private Network mNetwork;
    private int mUsers;

    public MmsNetworkManager(Context context, int subscriptionId) {
        mConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        mSubscriptionId = subscriptionId;
    }

    /**
     * Makes the MMS network of the subscription available, waiting until it is up.
     *
     * @throws Exception when the network does not come up in time
     */
    @SuppressLint("MissingPermission")
    public void acquireNetwork() throws Exception {
        synchronized (mLock) {
            mUsers++;
            if (mNetwork != null) {
                ReportManagerAPI.debug(TAG, "acquireNetwork | already available | subId=" + mSubscriptionId + " | users=" + mUsers);
                return;
            }
            if (mNetworkCallback == null) {
                ReportManagerAPI.debug(TAG, "acquireNetwork | requesting network | subId=" + mSubscriptionId);
                mNetworkCallback = new MmsNetworkCallback();
                mConnectivityManager.requestNetwork(buildRequest(), mNetworkCallback);
            }
            long deadline = System.currentTimeMillis() + NETWORK_ACQUIRE_TIMEOUT_MILLIS;
            long wait = NETWORK_ACQUIRE_TIMEOUT_MILLIS;
            while (mNetwork == null && wait > 0) {
                try {
                    mLock.wait(wait);
                } catch (InterruptedException e) {
                    releaseLocked();
                    throw e;
                }
                wait = deadline - System.currentTimeMillis();
            }
            if (mNetwork == null) {
                ReportManagerAPI.warn(TAG, "acquireNetwork | timed out | subId=" + mSubscriptionId);
                releaseLocked();
                throw new Exception("MMS network not available for subId=" + mSubscriptionId);
            }
            ReportManagerAPI.debug(TAG, "acquireNetwork | available | subId=" + mSubscriptionId + " | users=" + mUsers);
        }
    }

    /**
     * Gives the network back; the request is dropped once no user holds it.
     */
    public void releaseNetwork() {
        synchronized (mLock) {
            releaseLocked();
        }
    }

    private void releaseLocked() {
        if (mUsers > 0) {
            mUsers--;
        }
        ReportManagerAPI.debug(TAG, "releaseNetwork | subId=" + mSubscriptionId + " | users=" + mUsers);
        if (mUsers == 0 && mNetworkCallback != null) {
            try {
                mConnectivityManager.unregisterNetworkCallback(mNetworkCallback);
            } catch (IllegalArgumentException e) {
                ReportManagerAPI.warn(TAG, "releaseNetwork | callback not registered", e);
            }
            mNetworkCallback = null;
            mNetwork = null;
        }
    }

    private NetworkRequest buildRequest() {
        NetworkRequest.Builder builder = new NetworkRequest.Builder()
                .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
                .addCapability(NetworkCapabilities.NET_CAPABILITY_MMS);
        // The subscription picks the SIM whose network carries the MMS.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder.setNetworkSpecifier(Integer.toString(mSubscriptionId));
        }
        return builder.build();
    }

    private final class MmsNetworkCallback extends ConnectivityManager.NetworkCallback {
        @Override
        public void onAvailable(Network network) {
            synchronized (mLock) {
                if (mNetworkCallback != this) {
                    return;
                }
                ReportManagerAPI.debug(TAG, "onAvailable | subId=" + mSubscriptionId + " | network=" + network);
                mNetwork = network;
                mLock.notifyAll();
            }
        }

        @Override
        public void onLost(Network network) {
            synchronized (mLock) {
                if (mNetworkCallback != this) {
                    return;
                }
                ReportManagerAPI.debug(TAG, "onLost | subId=" + mSubscriptionId + " | network=" + network);
                if (network.equals(mNetwork)) {
                    mNetwork = null;
                }
            }
        }
    }
}
