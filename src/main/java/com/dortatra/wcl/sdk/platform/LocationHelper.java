/*
 * Wraps LocationManager so that location calls never throw: each call is guarded by a try/catch
 * that logs any exception through ReportManagerAPI and returns a default. Every method except
 * removeUpdates first requires READ_PHONE_STATE to be granted and
 * PermissionManager.isLocationPermissionGranted to return true, and does nothing when either check
 * fails. PERMISSION_LOCATION is 3, which that method's switch treats as LocationPermission.EITHER,
 * so coarse or fine location permission is enough.
 */
package com.dortatra.wcl.sdk.platform;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.dortatra.wcl.COMLibApp;
import com.dortatra.wcl.ReportManagerAPI;

public class LocationHelper {
	private static final String TAG = "COMLib.LocationHelper";
	/**
	 * This field is fetched once in the constructor from the given context and used by every
	 * method.
	 */
	private LocationManager locationManager;


	public LocationHelper(Context context) {
		locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
	}

	@SuppressWarnings("unused")
	public Location getLastKnownLocation(@Nullable String provider) {
		// The method returns null in three cases: a missing permission, an exception, or no known
		// fix.
		Location location = null;
		if (ContextCompat.checkSelfPermission(COMLibApp.getContext(), Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED && PermissionManager.isLocationPermissionGranted(PermissionManager.PERMISSION_LOCATION)) {
			try {
				location = locationManager.getLastKnownLocation(provider);
			} catch (Exception e) {
				ReportManagerAPI.error(TAG, "Failed to retrieve lastKnownLocation: " + e.getMessage());
			}
		}
		return location;
	}

	public boolean isProviderEnabled(String provider) {
		// A result of false covers a disabled provider, a missing permission and a thrown
		// exception alike, so callers cannot tell these apart.
		boolean locationProviderEnabled = false;
		if (ContextCompat.checkSelfPermission(COMLibApp.getContext(), Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED && PermissionManager.isLocationPermissionGranted(PermissionManager.PERMISSION_LOCATION)) {
			try {
				locationProviderEnabled = locationManager.isProviderEnabled(provider);
			} catch (Exception e) {
				ReportManagerAPI.error(TAG, "Failed to retrieve provider state: " + e.getMessage());
			}
		}
		return locationProviderEnabled;
	}

	@SuppressWarnings("unused")
	public boolean removeUpdates(LocationListener listener) {
		// The result starts as true and turns false only if removeUpdates throws, and no
		// permission check runs before the call.
		boolean updatesRemoved = true;
		try {
			locationManager.removeUpdates(listener);
		} catch (Exception e) {
			updatesRemoved = false;
			ReportManagerAPI.error(TAG, "Failed to removeUpdates: " + e.getMessage());
		}
		return updatesRemoved;
	}

	public void requestLocationUpdates(String provider, @SuppressWarnings("SameParameterValue") long minTime, float minDistance, LocationListener listener) {
		// The method returns nothing, so a denied permission or a failed request leaves the
		// listener silently unregistered apart from the error log.
		if (ContextCompat.checkSelfPermission(COMLibApp.getContext(), Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED && PermissionManager.isLocationPermissionGranted(PermissionManager.PERMISSION_LOCATION)) {
			try {
				locationManager.requestLocationUpdates(provider, minTime, minDistance, listener);
			} catch (Exception e) {
				ReportManagerAPI.error(TAG, "Failed to requestLocationUpdates: " + e.getMessage());
			}
		}
	}

	@SuppressWarnings("UnusedReturnValue")
	public boolean requestSingleUpdate(String provider, @Nullable LocationListener listener, @Nullable Looper looper) {
		// This is true only when requestSingleUpdate returned without throwing.
		boolean updatesRequested = false;
		if (ContextCompat.checkSelfPermission(COMLibApp.getContext(), Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED && PermissionManager.isLocationPermissionGranted(PermissionManager.PERMISSION_LOCATION)) {
			try {
				locationManager.requestSingleUpdate(provider, listener, looper);
				updatesRequested = true;
			} catch (Exception e) {
				ReportManagerAPI.error(TAG, "Failed to requestSingleUpdate: " + e.getMessage());
			}
		}
		return updatesRequested;
	}
}
