package com.dortatra.wcl.sdk.mms.transaction;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import androidx.annotation.NonNull;

import com.dortatra.wcl.COMLibApp;
import com.dortatra.wcl.ReportManagerAPI;
import com.dortatra.wcl.SafeBroadcastReceiver;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.FragmentUtils;

/**
 * Helper class used to get an event when the network connectivity changes.
 *
 */
class MmsConnectivityReceiver {
    /**
     * callback for connectivity events.
     */
    public interface ConnectivityEventCallback {
        void onConnectivityEvent(@NonNull NetworkInfo activeNetwork);
    }


    private static final String TAG = "COMLib.Sync.Live.MmsConnectivityReceiver";

    /**
     * flag used to know if the receiver is already registered.
     */
    private static final AtomicBoolean sIsStarted = new AtomicBoolean(false);

    /**
     * list of callbacks waiting for connectivity events.
     */
    private static final List<ConnectivityEventCallback> sCallbacks = new ArrayList<>();

    /**
     * receiver used listen to connectivity events.
     */
    @SuppressWarnings("all")
    private static ConnectivityReceiver sReceiver;

    public MmsConnectivityReceiver() {
    }

    /**
     * Class that receive connectivity events.
     */
    public static class ConnectivityReceiver extends SafeBroadcastReceiver {

        /**
         * private constructor. Instantiate using registerConnectivityReceiver() and
         * unregisterConnectivityReceiver()
         */
        private ConnectivityReceiver() {
        }

        /**
         * register connectivity receiver.
         */
        public static void registerConnectivityReceiver() {
            // A second call while registered does nothing, so the same receiver is never
            // registered twice.
            if (sIsStarted.compareAndSet(false, true)) {
                sReceiver = new ConnectivityReceiver();
                IntentFilter filter = new IntentFilter();
                filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
                ReportManagerAPI.debug(TAG, "registerConnectivityReceiver");
                // From TIRAMISU on, registration goes through FragmentUtils.registerReceiverCompat
                // instead of the plain Context call.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    FragmentUtils.registerReceiverCompat(COMLibApp.getContext(), sReceiver, filter, true);
                } else {
                    COMLibApp.getContext().registerReceiver(sReceiver, filter, null, null);
                }
            }
        }

        /**
         * unregister this broadcast receiver from Android.
         */
        public static void unregisterConnectivityReceiver() {
            // The flag is cleared before unregistering, so if unregisterReceiver throws, the flag
            // stays false and sReceiver keeps its old reference.
            if (sIsStarted.compareAndSet(true, false)) {
                try {
                    ReportManagerAPI.debug(TAG, "unregisterConnectivityReceiver");
                    COMLibApp.getContext().unregisterReceiver(sReceiver);
                    sReceiver = null;
                } catch (RuntimeException e) {
                    ReportManagerAPI.warn(TAG, "", e);
                }
            }
        }

        /**
         * THIS CODE IS EXECUTED on every connectivity change
         */
        @Override
        public void onValidIntentReceived(Context context, Intent intent) {
            NetworkInfo networkInfo = intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
            ReportManagerAPI.debug(TAG, "onReceive | type=" + (networkInfo != null ? networkInfo.getType() : "null") + " | isConnected=" + (networkInfo != null ? networkInfo.isConnected() : "null") + " | networkInfo=" + networkInfo);
            // Broadcasts without network info are dropped and callbacks never see a null.
            if (networkInfo == null) {
                return;
            } else {
                // callback
                synchronized (sCallbacks) {
                    for (ConnectivityEventCallback callback : sCallbacks) {
                        callback.onConnectivityEvent(networkInfo);
                    }
                }
            }
        }
    }

    /**
     * Subscribe a connectivity callback.
     *
     * @param callback to subscribe
     */
    public void subscribeConnectivityEvent(@NonNull ConnectivityEventCallback callback) {
        synchronized (sCallbacks) {
            // Duplicate subscriptions are ignored, so each callback gets each event once.
            if (!sCallbacks.contains(callback)) {
                sCallbacks.add(callback);
                // register receiver just once
                ConnectivityReceiver.registerConnectivityReceiver();
            }
        }
    }

    /**
     * Unsubscribe a connectivity callback.
     *
     * @param callback to unsubscribe
     */
    public void unsubscribeConnectivityEvent(@NonNull ConnectivityEventCallback callback) {
        synchronized (sCallbacks) {
            sCallbacks.remove(callback);
            // unregister receiver once there are no more receivers
            if (sCallbacks.isEmpty()) {
                ConnectivityReceiver.unregisterConnectivityReceiver();
            }
        }
    }
}
