/*
 * Turns provider-change broadcasts into calls on one static GpsStateListener. On a matching action
 * it logs, then reports enabled if either the GPS or the network provider is on, and disabled
 * otherwise.
 */
package com.lanretix.android.cmail.location.gps;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanretix.android.cmail.SafeBroadcastReceiver;

import unnamed.GpsStateListener;
import unnamed.UiLog;

public class GPSStatusChangedReceiver extends SafeBroadcastReceiver {

    /**
     * Static, so every receiver instance shares one listener; while it is null, broadcasts are
     * logged and otherwise ignored.
     */
    public static GpsStateListener gpsStateListener;

    @Override
    public final void onValidIntentReceived(@Nullable Context context, @NonNull Intent intent) {
        final String action = intent.getAction();
        if (LocationManager.PROVIDERS_CHANGED_ACTION.equals(action)) {
            UiLog.info("GPSStatusChangedReceiver", "onValidIntentReceived", "onReceive. Gps status changed");

            if (gpsStateListener == null) {
                return;
            }

            // A null context yields no LocationManager, which falls through to the disabled
            // branch.
            LocationManager locationManager = context == null ? null : ((LocationManager) context.getSystemService(Context.LOCATION_SERVICE));
            if (locationManager != null &&
                (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) ||
                    locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER))) {
                gpsStateListener.onGpsEnabled();
            } else {
                gpsStateListener.onGpsDisabled();
            }
        }
    }

}
