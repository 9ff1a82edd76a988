/*
 * Finds the device position through Google Play services and reports each outcome to one listener
 * as an integer event handled on the main thread. connect stores the listener and starts the
 * GoogleApiClient connection. onConnected then picks a request by enabled provider, checks
 * permissions, reads the last known fix, creates the update callback and starts a settings check
 * whose listeners are handed this finder. Outcomes go through postResult as messages to
 * CurrentLocationHandler, which calls the listener and drops repeats of any code but 3. disconnect
 * and reset clear that shared handler state so a later connect starts fresh.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.lanretix.android.cmail.WmcApplication;
import com.dortatra.wcl.COMLibApp;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.locks.ReentrantLock;

public final class CurrentLocationFinder
	implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

	public FusedLocationProviderClient fusedLocationClient;
	public LocationManager locationManager;
	/**
	 * Assigned only in onConnected when a permission is granted; disconnect uses it to stop
	 * updates and reset clears it.
	 */
	public LocationCallback locationCallback;
	public GoogleApiClient googleApiClient;
	/**
	 * Main-looper handler shared by every postResult call; it holds the current listener and the
	 * last dispatched event code.
	 */
	public CurrentLocationHandler handler;

	public CurrentLocationFinder(@NonNull Context context) {
		// Bound to the main looper so listener calls run on the UI thread whichever thread posts.
		// The value -1 matches no event code, so the first event is never taken for a repeat.
		CurrentLocationHandler locationHandler = new CurrentLocationHandler(Looper.getMainLooper());
		locationHandler.lastEventType = -1;
		handler = locationHandler;

		// "location" is the LOCATION_SERVICE name; this manager is used only to ask which
		// providers are enabled.
		locationManager = (LocationManager) context.getSystemService("location");

		// Built with the location API but not connected until connect runs.
		this.googleApiClient = new GoogleApiClient.Builder(context).addApi(LocationServices.API).build();

		this.fusedLocationClient = LocationServices.getFusedLocationProviderClient(context);
	}

	public final void connect(CurrentLocationListener listener) {
		GoogleApiClient client = this.googleApiClient;
		UiLog.debug("CurrentLocationFinder", "connect",
			client == null ? "GoogleApiClient: ".concat("[]")
				: "GoogleApiClient [isConnected=" + client.isConnected() + ", isConnecting=" + client.isConnecting() + "]");
		// Without a client the listener is not stored and nothing connects.
		if (googleApiClient == null) {
			return;
		}

		handler.callback = listener;
		// A null listener also resets the duplicate filter. A non-null one keeps lastEventType, so
		// a repeat of the last non-location event is still discarded.
		if (listener == null) {
			handler.lastEventType = -1;
		}

		// Disconnecting an already connected client first lets the following connect lead to a
		// fresh onConnected and a new request.
		if (googleApiClient.isConnected()) {
			googleApiClient.disconnect();
		}

		// Routes onConnected, onConnectionSuspended and onConnectionFailed to this object;
		// disconnect unregisters both.
		googleApiClient.registerConnectionCallbacks(this);
		googleApiClient.registerConnectionFailedListener(this);
		googleApiClient.connect();
	}

	public final void disconnect() {
		UiLog.debug("CurrentLocationFinder", "disconnect", "isConnected: " + googleApiClient.isConnected() +
			" | isConnecting: " + googleApiClient.isConnecting());
		// Clearing the callback first makes the handler consume, without dispatching, any message
		// still queued.
		handler.callback = null;
		handler.lastEventType = -1;

		googleApiClient.unregisterConnectionCallbacks(this);
		googleApiClient.unregisterConnectionFailedListener(this);
		// Updates are removed only while connected and after onConnected created a callback. The
		// field itself is kept; reset clears it.
		if (locationCallback != null && googleApiClient.isConnected()) {
			fusedLocationClient.removeLocationUpdates(locationCallback);
		}
		googleApiClient.disconnect();
	}

	/**
	 * Drops the results still queued for the listener and forgets the update callback of the last
	 * request, so the next connect starts clean and its first event is never taken for a
	 * duplicate.
	 */
	public final void reset() {
		handler.removeCallbacksAndMessages(null);
		handler.lastEventType = -1;
		locationCallback = null;
	}

	public final void handleLocation(Location location) {
		// A null, such as from an empty result list in the update callback, is reported as event
		// 0.
		if (location != null) {
			UiLog.debug("CurrentLocationFinder", "onLocationChanged", "update location: " +
				DebugStrings.locationToString(location));
			// Event 3 is never filtered as a duplicate, so every fix reaches the listener.
			postResult(3, location);
		} else {
			UiLog.debug("CurrentLocationFinder", "onLocationChanged", "acquire location failed");
			postResult(0, null);
		}
	}

	@Override
	@SuppressLint("MissingPermission")
	public final void onConnected(@Nullable Bundle bundle) {
		LocationRequest request;
		// If the client is no longer connected when this runs, no request is built and no event is
		// posted.
		if (!googleApiClient.isConnected()) {
			UiLog.warn("CurrentLocationFinder", "onConnected", "Listener already disconnected. Discarding request.");
			return;
		}
		// GPS enabled gives a high-accuracy request, otherwise network enabled gives a
		// balanced-power one; with neither, event 1 is posted. "gps" and "network" are the
		// provider names.
		if (locationManager.isProviderEnabled("gps")) {
			UiLog.trace("CurrentLocationFinder", "createHighAccuracyLocationRequest", "");
			// Priority 100 is high accuracy: an update every 2 s but never faster than 0.5 s, only
			// after 10 m of movement, batched for up to 4 s, and the request lapses after 20 s.
			request = new LocationRequest.Builder(100, 2000L).setMinUpdateIntervalMillis(500L)
				.setMinUpdateDistanceMeters(10.0F).setMaxUpdateDelayMillis(4000L).setDurationMillis(20000L).build();
		} else if (locationManager.isProviderEnabled("network")) {
			UiLog.trace("CurrentLocationFinder", "createBalancePowerLocationRequest", "");
			// Priority 102 is balanced power: at most one update per 10 s, a 10 m minimum move,
			// batching for up to 20 s, and the same 20 s lifetime.
			request = new LocationRequest.Builder(102, 10000L).setMinUpdateIntervalMillis(10000L)
				.setMinUpdateDistanceMeters(10.0F).setMaxUpdateDelayMillis(20000L).setDurationMillis(20000L).build();
		} else {
			UiLog.debug("CurrentLocationFinder", "onConnected", "Location Services are disabled. Returning.");
			postResult(1, null);
			return;
		}
		// Either fine or coarse permission is enough; with neither, control falls through to event
		// 4.
		if (PermissionUtils.areAllPermissionsGranted("android.permission.ACCESS_FINE_LOCATION") ||
			PermissionUtils.areAllPermissionsGranted("android.permission.ACCESS_COARSE_LOCATION")) {
			FusedLocationProviderClient locationClient = this.fusedLocationClient;
			locationClient.getClass();
			// The cached last fix is read first, with its completion delivered to the adapter on
			// the main thread, so a position may arrive before live updates.
			Task readTask = locationClient.getLastLocation();
			MultiCallbackAdapter successAdapter = new MultiCallbackAdapter(this);
			readTask.getClass();
			Executor executor = TaskExecutors.MAIN_THREAD;
			readTask.addOnCompleteListener(executor, successAdapter);
			// Stored in the field rather than registered here, so later steps and disconnect can
			// reach the same callback.
			this.locationCallback = new LocationCallback() {
				@Override
				public final void onLocationResult(LocationResult result) {
					List<Location> locations = result.getLocations();
					// Only the newest location of a batch is reported. An empty batch gives index
					// -1, hence null, which handleLocation turns into event 0.
					int size = locations.size() - 1;
					Location lastLocation = size < 0 ? null : locations.get(size);
					CurrentLocationFinder.this.handleLocation(lastLocation);
				}
			};
			ArrayList<LocationRequest> locationRequests = new ArrayList<>();
			locationRequests.add(request);
			// The settings check covers only the single request chosen above.
			LocationSettingsRequest locationSettingsRequest = new LocationSettingsRequest.Builder()
				.addAllLocationRequests(locationRequests).build();
			// Weak references keep the pending settings task from holding the two clients
			// reachable by itself.
			WeakReference<GoogleApiClient> clientReference = new WeakReference<>(googleApiClient);
			WeakReference<FusedLocationProviderClient> locationClientReference = new WeakReference<>(fusedLocationClient);

			boolean initialized = WmcApplication.initialized;
			Context context = COMLibApp.getContext();
			SettingsClient settingsClient = LocationServices.getSettingsClient(context);
			Task settingsTask = settingsClient.checkLocationSettings(locationSettingsRequest);

			CurrentLocationSuccessListener successListener = new CurrentLocationSuccessListener(this,
				clientReference, locationClientReference, request);
			settingsTask.getClass();
			// Success runs on the main-thread executor; the failure listener, added without an
			// executor, also runs on the main thread by the Task default.
			settingsTask.addOnSuccessListener(executor, successListener);
			settingsTask.addOnFailureListener(new FileRequestCallback(this));
			return;
		}
		// Reached only when neither location permission is granted.
		postResult(4, null);
	}

	/**
	 * Posting through the handler's queue delivers outcomes to the listener on the main thread in
	 * posting order, even when posted from another thread. arg1 and arg2 are always 0.
	 */
	public final void postResult(int eventType, Object object) {
		if (handler == null) {
			return;
		}
		Message.obtain(handler, eventType, 0, 0, object).sendToTarget();
	}

	@Override
	public final void onConnectionSuspended(int cause) {
		// Logs only causes 1 and 2; a suspension posts no event, so the listener is not told.
		if (cause != 1) {
			if (cause == 2) {
				UiLog.debug("CurrentLocationFinder", "onConnectionSuspended", "CAUSE_NETWORK_LOST");
			}
		} else {
			UiLog.debug("CurrentLocationFinder", "onConnectionSuspended", "CAUSE_SERVICE_DISCONNECTED");
		}
	}

	@Override
	public final void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
		UiLog.debug("CurrentLocationFinder", "onConnectionFailed", "connectionResult: " + connectionResult);
		// A failed connection is reported as event 0, the same as a failed fix.
		postResult(0, null);
		return;
	}

	/**
	 * Turns event codes into listener calls on the main looper and filters repeated non-location
	 * events.
	 */
	public static final class CurrentLocationHandler extends Handler {
		public CurrentLocationListener callback;
		public int lastEventType;

		public CurrentLocationHandler(Looper looper) {
			super(looper);
		}

		@Override
		public final void handleMessage(@NonNull Message message) {
			// Messages arriving after the listener was cleared are consumed and lost, and
			// lastEventType stays unchanged.
			if (callback == null) {
				UiLog.debug("CurrentLocationHandler", "handleMessage", "Callback is null");
				return;
			}

			int event = message.what;
			// Example: events 1 then 1 give one onNoLocationProvider call, while 1, 3, 1 give two,
			// because the 3 between them updates lastEventType.
			if (event != 3 && lastEventType == event) {
				UiLog.debug("CurrentLocationHandler", "handleMessage", "Discarding duplicated event=".concat(
					LocationConstants.providerStatusName(event)));
				return;
			}

			switch (event) {
				case 0:
					UiLog.debug("CurrentLocationHandler", "handleMessage", "ACQUIRE_LOCATION_FAILED");
					callback.onAcquireLocationFailed();
					break;
				case 1:
					UiLog.debug("CurrentLocationHandler", "handleMessage", "NO_LOCATION_PROVIDER");
					callback.onNoLocationProvider();
					break;
				case 2:
					UiLog.debug("CurrentLocationHandler", "handleMessage", "IMPROVE_ACCURACY");
					callback.onImproveLocationAccuracy();
					break;
				case 3:
					UiLog.debug("CurrentLocationHandler", "handleMessage", "CURRENT_LOCATION_UPDATED");
					callback.onCurrentLocationUpdated((Location) message.obj);
					break;
				case 4:
					UiLog.debug("CurrentLocationHandler", "handleMessage", "NO_PERMISSION");
					callback.onPermissionRequired();
					break;
				default:
					LogHelper.warn(event, "Unexpected msg=", "CurrentLocationHandler", "handleMessage");

			}
			// Also recorded for unknown codes, so the same unknown code is discarded the second
			// time without another warning.
			lastEventType = event;
		}
	}
}
