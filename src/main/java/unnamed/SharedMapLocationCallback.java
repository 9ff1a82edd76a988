/*
 * Handles the outcome of a current-location lookup made to start a shared map session. A location
 * fix is stored as a GeoURI on the manager and sent with the peer URI to startSharedMap. The start
 * result goes to a StartSharedMapCallback built from this callback and actionCallback. Each
 * failure is logged, shown on the map fragment when one is attached and alive, and ends with the
 * finder disconnected. A missing permission instead asks the current activity for fine location
 * and leaves the finder connected.
 */
package unnamed;

import android.location.Location;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.UiThread;
import androidx.fragment.app.Fragment;

import com.google.android.material.snackbar.Snackbar;
import com.lanretix.android.cmail.BaseActivity;
import com.lanretix.android.cmail.R;
import com.dortatra.wcl.GeoURI;
import com.dortatra.wcl.URI;
import com.dortatra.wcl.api.EnrichedCallingAPI;

public final class SharedMapLocationCallback implements CurrentLocationListener {

    public final SharedSketchAndMapManagerImpl manager;
    public final SharedSessionListener sessionListener;
    public final CurrentLocationFinder locationFinder;
    public final SharedSessionStartedCallback actionCallback;
    public final URI uri;

    public SharedMapLocationCallback(SharedSketchAndMapManagerImpl manager, SharedSessionListener callbackHolder, CurrentLocationFinder locationFinder, SharedSessionStartedCallback actionCallback, URI uri) {
        this.manager = manager;
        this.sessionListener = callbackHolder;
        this.locationFinder = locationFinder;
        this.actionCallback = actionCallback;
        this.uri = uri;
    }

    /** Incoming accepted map session: the peer is known from the session, no screen waits for it. */
    public SharedMapLocationCallback(SharedSketchAndMapManagerImpl manager, CurrentLocationFinder locationFinder) {
        // With no current session the peer URI is null. The null listener means the failure
        // handlers below show no UI, since null fails every instanceof test.
        this(manager, null, locationFinder, null, manager.currentSession == null ? null : manager.currentSession.getPeer());
    }

    @UiThread
    @Override
    public final void onNoLocationProvider() {
        UiLog.warn("SharedSketchAndMapManager", "startSharedMapSession.onNoLocationProvider", "No location provider. Unable to start shared session");
        SharedSessionListener holder = this.sessionListener;
        // Only a SharedMapFragment.CallbackHolder carries a fragment, so other listener types get
        // no dialog.
        if (holder instanceof SharedMapFragment.CallbackHolder) {
            SharedMapFragment fragment = ((SharedMapFragment.CallbackHolder) holder).fragment;
            if (FragmentUtils.isFragmentAlive(fragment)) {
                LocationUtils.showLocationDisabledDialog(fragment);
            }
        }

        // The finder is disconnected even when no dialog is shown.
        this.locationFinder.disconnect();
    }

    @UiThread
    @Override
    public final void onCurrentLocationUpdated(@NonNull Location location) {
        UiLog.debug("SharedSketchAndMapManager", "startSharedMapSession.onCurrentLocationUpdated", DebugStrings.locationToString(location));
        // The finder is disconnected before the session starts, as on every other outcome but
        // onPermissionRequired, so a single reading is used.
        this.locationFinder.disconnect();
        GeoURI geoURI = new GeoURI(location.getLatitude(), location.getLongitude());
        this.manager.currentLocation = geoURI;
        EnrichedCallingAPI enrichedCallingApi = FeatureCheck.getEnrichedCallingApi();
        StartSharedMapCallback callback = new StartSharedMapCallback(this, this.actionCallback);
        SharedSketchAndMapManagerImpl manager = this.manager;
        // Reads back the location just stored, so the session starts with this same fix.
        GeoURI self = manager.currentLocation;
        enrichedCallingApi.startSharedMap(callback, this.uri, self);
    }

    @UiThread
    @Override
    public final void onPermissionRequired() {
        BaseActivity activity = BaseActivity.currentActivity;
        UiLog.debug("SharedSketchAndMapManager", "startSharedMapSession.onPermissionRequired", "currentActivity=" + activity);
        // Without an alive activity no permission request is made.
        if (!FragmentUtils.isActivityAlive(activity)) {
        } else {
            // The result comes back to the activity's permission callback with request code 56.
            PermissionUtils.requestPermissionsFromList(activity, new String[] {"android.permission.ACCESS_FINE_LOCATION"}, 56);
        }
    }

    @UiThread
    @Override
    public final void onAcquireLocationFailed() {
        UiLog.warn("SharedSketchAndMapManager", "startSharedMapSession.onAcquireLocationFailed", "Acquire location failed. Unable to start shared session");
        SharedSessionListener holder = this.sessionListener;
        if (holder instanceof SharedMapFragment.CallbackHolder) {
            Fragment fragment = ((SharedMapFragment.CallbackHolder) holder).fragment;
            if (FragmentUtils.isFragmentAlive(fragment)) {
                View view = fragment.getView();
                // Snackbar length -1 is the library's LENGTH_SHORT.
                Snackbar.make(view, R.string.location_unable_acquire_address, -1).show();
            }
        }
        this.locationFinder.disconnect();
    }

    @UiThread
    @Override
    public final void onImproveLocationAccuracy() {
        UiLog.warn("SharedSketchAndMapManager", "startSharedMapSession.onImproveLocationAccuracy", "Improve location accuracy. Unable to start shared session");
        SharedSessionListener holder = this.sessionListener;
        if (holder instanceof SharedMapFragment.CallbackHolder) {
            SharedMapFragment fragment = ((SharedMapFragment.CallbackHolder) holder).fragment;
            if (FragmentUtils.isFragmentAlive(fragment)) {
                LocationUtils.showImproveAccuracyDialog(fragment);
            }
        }
        this.locationFinder.disconnect();
    }
}
