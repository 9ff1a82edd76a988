/*
 * Handles network selection at the Nougat API level. It requests and binds a cellular network as
 * the earlier levels do, and also tracks app foreground state, battery saver and background data
 * restriction. Those flags are atomics because broadcast and app-state callbacks write them and
 * other methods read them. A foreground switch, or a setting broadcast while the app is in the
 * background, schedules a delayed network re-check. While a push is being handled, the manager
 * reports the network as connected. registerReceiver and unregisterReceiver add the power and
 * data-saver broadcasts on top of the base receiver.
 */
package com.dortatra.wcl.sdk.platform.network;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.os.Build;
import android.os.PowerManager;

import com.dortatra.wcl.COMLibApp;
import com.dortatra.wcl.ReportManagerAPI;
import com.dortatra.wcl.SafeBroadcastReceiver;
import com.dortatra.wcl.sdk.platform.AppStateMonitor;
import com.dortatra.wcl.sdk.platform.device.DeviceController;

import java.util.concurrent.atomic.AtomicBoolean;

@TargetApi(Build.VERSION_CODES.N)
final class NetworkManagerAPI24 extends NetworkManager {
    private static final String TAG = "COMLib.NetworkManagerAPI24";

    private final ConnectivityManager.NetworkCallback mNetworkCallback = new ConnectivityManager.NetworkCallback() {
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

    /**
     * Re-reads both restriction flags from the system on every matching broadcast. It schedules a
     * re-check only while the app is in the background.
     */
    private final SafeBroadcastReceiver mReceiver = new SafeBroadcastReceiver() {
        @Override
        public void onValidIntentReceived(Context context, Intent intent) {
            mPowerSaveEnable.set(mPowerManager.isPowerSaveMode());
            // Any status other than disabled, whether whitelisted or enabled, counts as
            // restricted.
            mBackgroundAccessRestricted.set(mConnectivityManager.getRestrictBackgroundStatus() != ConnectivityManager.RESTRICT_BACKGROUND_STATUS_DISABLED);
            ReportManagerAPI.debug(TAG, "onValidIntentReceived | appForeground=" + mAppForeground.get() + " | backgroundAccessRestricted=" + mBackgroundAccessRestricted.get() + " | powerSaveEnable=" + mPowerSaveEnable.get());

            if (!mAppForeground.get()) {
                triggerIPNetworkChanged(1000);
            }
        }
    };

    private final PowerManager mPowerManager;
    private final AtomicBoolean mAppForeground;
    private final AtomicBoolean mPowerSaveEnable;
    private final AtomicBoolean mBackgroundAccessRestricted;
    /**
     * True between the start and stop push callbacks; while set, isNetworkConnected reports a
     * connection regardless of the network info.
     */
    private final AtomicBoolean mHandlePushBackgroundTime;

    public NetworkManagerAPI24(Context context, AppStateMonitor appStateMonitor, DeviceController deviceController, NetworkManager.Callback networkMonitorCallback) {
        super(context, deviceController, networkMonitorCallback, TAG);

        // Assigned before mPowerSaveEnable reads it two lines below; mConnectivityManager is
        // already set by the base constructor.
        mPowerManager = (PowerManager)context.getSystemService(Context.POWER_SERVICE);
        mHandlePushBackgroundTime = new AtomicBoolean(false);
        // Seeded from current state so queries made before the first callback or broadcast see
        // real values.
        mAppForeground = new AtomicBoolean(appStateMonitor.isForeground());
        mPowerSaveEnable = new AtomicBoolean(mPowerManager.isPowerSaveMode());
        mBackgroundAccessRestricted = new AtomicBoolean(mConnectivityManager.getRestrictBackgroundStatus() != ConnectivityManager.RESTRICT_BACKGROUND_STATUS_DISABLED);

        appStateMonitor.subscribeAppStateChanged(new AppStateMonitor.AppStateChangedCallback() {
            @Override
            public void onAppStateChanged(boolean foreground) {
                mAppForeground.set(foreground);
                ReportManagerAPI.debug(TAG, "onAppStateChanged | appForeground=" + mAppForeground.get() + " | backgroundAccessRestricted=" + mBackgroundAccessRestricted.get() + " | powerSaveEnable=" + mPowerSaveEnable.get());
                // Every switch between foreground and background schedules a re-check, passing a
                // delay of 1000 to triggerIPNetworkChanged.
                triggerIPNetworkChanged(1000);
            }

            @Override
            public void onAppResumed() {
            }
        });

        appStateMonitor.subscribeAppStatePushHandleCallback(new AppStateMonitor.AppStatePushHandleCallback() {

            @Override
            public void onStartHandlePushBackgroundTime() {
                // compareAndSet makes repeated start calls act once; only the change from false to
                // true logs and may trigger a re-check.
                if (mHandlePushBackgroundTime.compareAndSet(false, true)) {
                    ReportManagerAPI.debug(TAG, "onStartHandlePushBackgroundTime | backgroundAccessRestricted=" + mBackgroundAccessRestricted.get() + " | powerSaveEnable=" + mPowerSaveEnable.get());

                    // Re-evaluate network state when background access may be restricted
                    if (mBackgroundAccessRestricted.get() || mPowerSaveEnable.get()) {
                        triggerIPNetworkChanged();
                    }
                }
            }

            @Override
            public void onStopHandlePushBackgroundTime() {
                // Mirrors the start handler: only the change from true to false acts, so a stop
                // without a prior start is ignored.
                if (mHandlePushBackgroundTime.compareAndSet(true, false)) {
                    ReportManagerAPI.debug(TAG, "onStopHandlePushBackgroundTime | backgroundAccessRestricted=" + mBackgroundAccessRestricted.get() + " | powerSaveEnable=" + mPowerSaveEnable.get());

                    // Re-evaluate network state when background access may be restricted
                    if (mBackgroundAccessRestricted.get() || mPowerSaveEnable.get()) {
                        triggerIPNetworkChanged();
                    }
                }
            }
        });

        ReportManagerAPI.debug(TAG, "ctor | appForeground=" + mAppForeground.get() + " | backgroundAccessRestricted=" + mBackgroundAccessRestricted.get() + " | powerSaveEnable=" + mPowerSaveEnable.get());
    }

    @SuppressLint("MissingPermission")
    @Override
    public NetworkInfo getActiveNetworkInfo() {
        // Prefers the network the process is bound to, and falls back to the default when none is
        // bound or the system has no info for it.
        Network network = mConnectivityManager.getBoundNetworkForProcess();
        if (network != null) {
            NetworkInfo networkInfo = mConnectivityManager.getNetworkInfo(network);
            if (networkInfo != null) {
                return networkInfo;
            }
        }

        return mConnectivityManager.getActiveNetworkInfo();
    }

    @Override
    public boolean isDataSaveMode() {
        // Reports only the background data restriction flag; battery saver does not count.
        return mBackgroundAccessRestricted.get();
    }

    @Override
    public boolean isNetworkConnected(NetworkInfo networkInfo) {
        // While a push is handled, connectivity is assumed and networkInfo is not read, so it may
        // be null then; otherwise it must be non-null.
        if (mHandlePushBackgroundTime.get() == true) {
            ReportManagerAPI.debug(TAG, "isNetworkConnected | push notification is currently being processed, assuming connectivity");
            return true;
        }

        return networkInfo.isConnected();
    }

    @Override
    public void registerReceiver() {
        // The base receiver is registered first; unregisterReceiver releases this extra receiver
        // after the base one.
        super.registerReceiver();

        // Listen for power save mode and background data restriction changes
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(PowerManager.ACTION_POWER_SAVE_MODE_CHANGED);
        intentFilter.addAction(ConnectivityManager.ACTION_RESTRICT_BACKGROUND_CHANGED);
        COMLibApp.register(mReceiver, intentFilter);
    }

    @Override
    public boolean startRequestCellularNetworkAccess() {
        ReportManagerAPI.trace(TAG, "startRequestCellularNetworkAccess");
        NetworkRequest.Builder builder = new NetworkRequest.Builder();
        builder.addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR);
        builder.addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);

        mConnectivityManager.requestNetwork(builder.build(), mNetworkCallback);

        // Returns immediately; binding happens later in onAvailable.
        return true;
    }

    @Override
    public void stopRequestCellularNetworkAccess() {
        ReportManagerAPI.trace(TAG, "stopRequestCellularNetworkAccess");

        mConnectivityManager.unregisterNetworkCallback(mNetworkCallback);
        // Passing null unbinds the process so traffic returns to the system default before the
        // change notification.
        mConnectivityManager.bindProcessToNetwork(null);

        triggerIPNetworkChanged();
    }

    @Override
    public void unregisterReceiver() {
        super.unregisterReceiver();

        COMLibApp.unregister(mReceiver);
    }
}
