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
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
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
import java.util.concurrent.locks.ReentrantLock;

/**
 * Finds the device location once per connect through a Google API client and reports outcomes as
 * handler messages posted to the main looper.
 */
public final class CurrentLocationFinder
	implements ClientRegistry.ConnectionCallbacks, ClientRegistry.OnConnectionFailedListener {

	public FusedLocationClient fusedLocationClient;
	public LocationManager locationManager;
	public LocationResultCallback locationCallback;
	public GoogleApiClient googleApiClient;
	public CurrentLocationHandler handler;

	public CurrentLocationFinder(@NonNull Context context) {
		// The handler runs on the main looper, so listener callbacks always arrive on the main
		// thread whatever thread posts the result.
		CurrentLocationHandler locationHandler = new CurrentLocationHandler(Looper.getMainLooper());
		// -1 matches no event code, so the first event after construction is never dropped as a
		// duplicate.
		locationHandler.lastEventType = -1;
		handler = locationHandler;

		locationManager = (LocationManager) context.getSystemService("location");

		Set requiredScopes = new HashSet<>();
		Set scopes = new HashSet<>();
		ArrayMap optionalApis = new ArrayMap<>();
		Map apis = new ArrayMap<>();
		Object availability = ApiAvailability.INSTANCE;
		SignInClientBuilder signInClientBuilder = SignInConstants.CLIENT_BUILDER;
		ArrayList connectionCallbacks = new ArrayList<>();
		ArrayList failedListeners = new ArrayList<>();
		Looper looper = context.getMainLooper();
		String packageName = context.getPackageName();
		String className = context.getClass().getName();

		Api api = LocationServices.API;
		Preconditions.checkNotNull(api, "Api must not be null");
		apis.put(api, null);

		Preconditions.checkNotNull(api.clientBuilder, "Base client builder must not be null");
		List emptyScopes = Collections.emptyList();
		scopes.addAll(emptyScopes);
		requiredScopes.addAll(emptyScopes);

		// Only LocationServices.API is added above, so this check cannot fail here; it guards
		// edits that drop the addApi step.
		Preconditions.checkArgument("must call addApi() to add at least one API", !apis.isEmpty());

		SignInOptions defaultSignInOptions = SignInOptions.DEFAULT;
		Api<SignInOptions> signInApi = SignInConstants.API;
		SignInOptions signInOptions = apis.containsKey(signInApi)
			? (SignInOptions) apis.get(signInApi) : defaultSignInOptions;

		ClientSettings clientSettings = new ClientSettings(null, requiredScopes, optionalApis, packageName, className,
			signInOptions);

		Map settings = clientSettings.optionalApiSettings;
		ArrayMap arrayMap = new ArrayMap<>();
		ArrayMap arrayMap2 = new ArrayMap<>();
		ArrayList<GoogleConnectionCallbacks> callbacks = new ArrayList<>();

		// Builds one client per added API, keyed by its client key, and records whether each API
		// has optional settings.
		for (Api key : (Set<Api>) apis.keySet()) {
			Object value = apis.get(key);
			boolean hasSettings = settings.get(key) != null;
			arrayMap.put(key, hasSettings);
			GoogleConnectionCallbacks connectionInterceptor = new GoogleConnectionCallbacks(key, hasSettings);
			callbacks.add(connectionInterceptor);
			Api.ClientBuilder variable = key.clientBuilder;
			Preconditions.requireNotNull(variable);
			Api.Client client = variable.buildClient(context, looper, clientSettings, value, connectionInterceptor, connectionInterceptor);
			arrayMap2.put(key.clientKey, client);
			client.getClass();
		}
		int signInMode = GoogleApiClient.selectSignInMode((Collection) arrayMap2.values(), true);
		GoogleApiClient googleApiClient1 = new GoogleApiClient(
			context, new ReentrantLock(), looper, clientSettings,
			signInClientBuilder, arrayMap, connectionCallbacks, failedListeners, arrayMap2, -1, signInMode, callbacks
		);
		// Registration into the shared client set happens under its lock because other threads may
		// read or change that set.
		Set<ClientRegistry> set = ClientRegistry.allClients;
		synchronized (set) {
			set.add(googleApiClient1);
		}

		this.googleApiClient = googleApiClient1;

		this.fusedLocationClient = new FusedLocationClient(context);
	}

	/**
	 * A null listener also resets the duplicate filter, so the next listener sees every event type
	 * again.
	 */
	public final void connect(CurrentLocationListener listener) {
		GoogleApiClient client = this.googleApiClient;
		UiLog.debug("CurrentLocationFinder", "connect",
			client == null ? "GoogleApiClient: ".concat("[]")
				: "GoogleApiClient [isConnected=" + client.isConnected() + ", isConnecting=" + client.isConnecting() + "]");
		if (googleApiClient == null) {
			return;
		}

		handler.callback = listener;
		if (listener == null) {
			handler.lastEventType = -1;
		}

		// An already connected client is disconnected first so that connect always leads to a
		// fresh onConnected and a fresh request.
		if (googleApiClient.isConnected()) {
			googleApiClient.disconnect();
		}

		googleApiClient.eventManager.registerConnectionCallbacks(this);
		googleApiClient.eventManager.registerConnectionFailedListener(this);
		googleApiClient.connect();
	}

	/**
	 * Clearing the callback before tearing down means any message still queued is dropped in the
	 * handler instead of reaching a stale listener.
	 */
	public final void disconnect() {
		UiLog.debug("CurrentLocationFinder", "disconnect", "isConnected: " + googleApiClient.isConnected() +
			" | isConnecting: " + googleApiClient.isConnecting());
		handler.callback = null;
		handler.lastEventType = -1;

		googleApiClient.unregisterConnectionCallbacks(this);
		googleApiClient.unregisterConnectionFailedListener(this);
		// Updates are removed only while connected, because that is the only time a request could
		// have been registered.
		if (locationCallback != null && googleApiClient.isConnected()) {
			fusedLocationClient.removeLocationUpdates(locationCallback);
		}
		googleApiClient.disconnect();
	}

	/**
	 * Null is reported as event 0 (acquire failed); a real location is event 3 (updated).
	 */
	public final void handleLocation(Location location) {
		if (location != null) {
			UiLog.debug("CurrentLocationFinder", "onLocationChanged", "update location: " +
				DebugStrings.describeLocation(location));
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
		// The connection may be dropped between connect and this callback; a request made then
		// would go nowhere.
		if (!googleApiClient.isConnected()) {
			UiLog.warn("CurrentLocationFinder", "onConnected", "Listener already disconnected. Discarding request.");
			return;
		}
		// GPS gets a high accuracy request at a 2000 ms interval with a 500 ms fastest rate;
		// network only gets a balanced request at 10000 ms. Both stop at 20000 ms.
		if (locationManager.isProviderEnabled("gps")) {
			UiLog.trace("CurrentLocationFinder", "createHighAccuracyLocationRequest", "");
			request = new LocationRequest();
			request.a = 100;
			request.b(2000L);
			LocationRequest.o(500L);
			request.d = true;
			request.c = 500L;
			request.g = 10.0F;
			LocationRequest.o(4000L);
			request.h = 4000L;
			request.a(20000L);
		} else if (locationManager.isProviderEnabled("network")) {
			UiLog.trace("CurrentLocationFinder", "createBalancePowerLocationRequest", "");
			request = new LocationRequest();
			request.a = 102;
			request.b(10000L);
			LocationRequest.o(10000L);
			request.d = true;
			request.c = 10000L;
			request.g = 10.0F;
			LocationRequest.o(20000L);
			request.h = 20000L;
			request.a(20000L);
		} else {
			UiLog.debug("CurrentLocationFinder", "onConnected", "Location Services are disabled. Returning.");
			// Event 1 means no provider is enabled, so no request is built.
			postResult(1, null);
			return;
		}
		// Either fine or coarse permission is enough; with neither, event 4 is posted instead.
		if (PermissionUtils.hasPermission("android.permission.ACCESS_FINE_LOCATION") ||
			PermissionUtils.hasPermission("android.permission.ACCESS_COARSE_LOCATION")) {
			FusedLocationClient locationClient = this.fusedLocationClient;
			locationClient.getClass();
			Task readTask = locationClient.doApiCall(0, new ReadApiCall());
			MultiCallbackAdapter successAdapter = new MultiCallbackAdapter(this);
			readTask.getClass();
			MainThreadExecutor executor = MainExecutors.MAIN_THREAD;
			readTask.listenerQueue.add(new TaskSource(executor, successAdapter));
			readTask.flushIfComplete();
			this.locationCallback = new LocationResultCallback() {
				@Override
				public final void onLocationResult(LocationResult result) {
					// Only the newest location in the batch is reported; an empty batch is
					// reported as a failure.
					List<Location> locations = result.a;
					int size = locations.size() - 1;
					Location lastLocation = size < 0 ? null : locations.get(size);
					CurrentLocationFinder.this.handleLocation(lastLocation);
				}
			};
			ArrayList<LocationRequest> locationRequests = new ArrayList<>();
			locationRequests.add(request);
			LocationSettingsRequest locationSettingsRequest = new LocationSettingsRequest(
				locationRequests, false, false, null);
			// Weak references let the success listener skip work if the client or finder has been
			// released before the settings check completes.
			WeakReference<GoogleApiClient> clientReference = new WeakReference<>(googleApiClient);
			WeakReference<FusedLocationClient> locationClientReference = new WeakReference<>(fusedLocationClient);

			boolean initialized = WmcApplication.initialized;
			Context context = COMLibApp.getContext();
			ApiSettings apiSettings = new ApiSettings(0);
			Api<Api.ApiOptions.NoOptions> locationApi = LocationServices.API;
			GoogleApiBase settingsClient = new LocationServicesApi(context, locationApi, apiSettings);
			LocationServices.SETTINGS_API.getClass();
			ApiCallQueue callQueue = settingsClient.callQueue;
			SettingsCheckCall settingsCheck = new SettingsCheckCall(callQueue, locationSettingsRequest);
			// The settings check is queued first, and the listeners are attached only after its
			// status has been converted into a task.
			callQueue.enqueue(settingsCheck);
			SettingsResponse response = new SettingsResponse();
			ResponseConverter converter = new ResponseConverter(response);
			TaskCompletion completion = new TaskCompletion<>();
			settingsCheck.addStatusListener(new StatusToTaskListener(settingsCheck, completion, converter));

			CurrentLocationSuccessListener successListener = new CurrentLocationSuccessListener(this,
				clientReference, locationClientReference, request);
			Task settingsTask = completion.task;
			settingsTask.getClass();
			settingsTask.addOnSuccessListener(executor, successListener);
			settingsTask.addOnFailureListener(new FileRequestCallback(this));
			return;
		}
		postResult(4, null);
	}

	/**
	 * Events are sent as handler messages, so results from any thread are delivered on the main
	 * looper in order.
	 */
	public final void postResult(int eventType, Object object) {
		if (handler == null) {
			return;
		}
		Message.obtain(handler, eventType, 0, 0, object).sendToTarget();
	}

	@Override
	public final void onConnectionSuspended(int cause) {
		// Cause 1 and cause 2 are only logged; a suspension does not notify the listener.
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
		return;
	}

	/**
	 * Delivers finder events to the current listener on the main thread and drops repeats of the
	 * same event.
	 */
	public static final class CurrentLocationHandler extends Handler {
		public CurrentLocationListener callback;
		public int lastEventType;

		public CurrentLocationHandler(Looper looper) {
			super(looper);
		}

		@Override
		public final void handleMessage(@NonNull Message message) {
			if (callback == null) {
				UiLog.debug("CurrentLocationHandler", "handleMessage", "Callback is null");
				return;
			}

			int event = message.what;
			// Every event other than 3 is reported at most once in a row; location updates always
			// pass.
			if (event != 3 && lastEventType == event) {
				UiLog.debug("CurrentLocationHandler", "handleMessage", "Discarding duplicated event=".concat(
					LocationConstants.providerStatusName(event)));
				return;
			}

			switch (event) {
				case 0:
					UiLog.debug("CurrentLocationHandler", "handleMessage", "ACQUIRE_LOCATION_FAILED");
					callback.onAcquireFailed();
					break;
				case 1:
					UiLog.debug("CurrentLocationHandler", "handleMessage", "NO_LOCATION_PROVIDER");
					callback.onNoLocationProvider();
					break;
				case 2:
					UiLog.debug("CurrentLocationHandler", "handleMessage", "IMPROVE_ACCURACY");
					callback.onImproveAccuracy();
					break;
				case 3:
					UiLog.debug("CurrentLocationHandler", "handleMessage", "CURRENT_LOCATION_UPDATED");
					callback.onLocationUpdated((Location) message.obj);
					break;
				case 4:
					UiLog.debug("CurrentLocationHandler", "handleMessage", "NO_PERMISSION");
					callback.onNoPermission();
					break;
				default:
					LogHelper.warn(event, "Unexpected msg=", "CurrentLocationHandler", "handleMessage");

			}
			// Unknown codes are stored too, so a repeated unknown code is also dropped.
			lastEventType = event;
		}
	}
}
