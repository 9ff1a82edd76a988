/*
 * Listens on the UI thread for the outcome of one current-location lookup for a shared map
 * session. When a location arrives, it disconnects the finder, stores the position as a GeoURI on
 * the shared map manager, sends an outgoing map-user action and passes that action to each
 * registered map listener. If no provider exists, acquisition fails or accuracy must improve, it
 * logs a warning and disconnects the finder, so no position is sent. When permission is needed, it
 * asks the current activity for fine location access, but only if that activity is alive.
 */
package unnamed;

import android.location.Location;

import androidx.annotation.NonNull;
import androidx.annotation.UiThread;

import com.lanretix.android.cmail.BaseActivity;
import com.dortatra.wcl.GeoURI;
import com.dortatra.wcl.api.enrichedcalling.sharedmodules.actions.EnrichedCallingSharedModuleAction;
import com.dortatra.wcl.api.enrichedcalling.sharedmodules.sharedmap.actions.EnrichedCallingSharedMapUser;

import java.util.Collections;

/**
 * Provides a listener to handle current location notifications
 */
public final class PendingNotifyRunnable implements CurrentLocationListener {

    /**
     * Finder that delivers these callbacks. Every outcome except the permission request
     * disconnects it.
     */
    public final CurrentLocationFinder mCurrentLocationFinder;
    /**
     * Manager whose currentLocation field this callback writes and whose listener list it reads.
     */
    public final SharedSketchAndMapManagerImpl sharedSketchAndMapManager;

    public PendingNotifyRunnable(
            @NonNull final SharedSketchAndMapManagerImpl sharedMapQueueManager,
            @NonNull final CurrentLocationFinder currentLocationFinder) {
        this.sharedSketchAndMapManager = sharedMapQueueManager;
        mCurrentLocationFinder = currentLocationFinder;
    }

    @Override
    @UiThread
    public void onNoLocationProvider() {
        // No location provider available
        UiLog.warn(
                "SharedSketchAndMapManager",
                "sendMyPosition.onNoLocationProvider",
                "No location provider. Unable to start shared session");
        // Disconnect the current location finder.
        mCurrentLocationFinder.disconnect();
    }

    /**
     * Callback triggered when the current location has been updated.
     */
    @Override
    @UiThread
    public void onCurrentLocationUpdated(@NonNull final Location geolocation) {
        UiLog.debug(
                "SharedSketchAndMapManager",
                "sendMyPosition.onCurrentLocationUpdated",
                DebugStrings.locationToString(geolocation));

        // The finder is disconnected as soon as a location arrives, before any of the sending
        // work.
        mCurrentLocationFinder.disconnect();
        // Create GeoURI
        final GeoURI geoURI = new GeoURI(geolocation.getLatitude(), geolocation.getLongitude());
        // The position is stored on the manager before the action is sent, so code that reads
        // currentLocation while sending sees this location.
        sharedSketchAndMapManager.currentLocation = geoURI;
        final EnrichedCallingSharedMapUser mapUserAction =
                new EnrichedCallingSharedMapUser(geoURI);
        // Marked as not incoming because the action carries this device's own position outward.
        mapUserAction.setIncoming(false);
        // Send MapUser
        sharedSketchAndMapManager.sendSharedMapAction(mapUserAction);
        // Notify the map listeners
        for (MapActionCallback mapActionListener : sharedSketchAndMapManager.mapActionListeners) {
            AppUtils.getMyUri();
            // Each listener gets a one-element list that holds the same action object that was
            // just sent.
            mapActionListener.onSharedActionsChanged(
                    Collections.<EnrichedCallingSharedModuleAction>singletonList(mapUserAction));
        }
    }

    @Override
    @UiThread
    public void onPermissionRequired() {
        // Check on which activity we can manage runtime permissions
        final BaseActivity activity = BaseActivity.currentActivity;
        // The activity reference is logged before the alive check, so an unusable activity still
        // shows up in the log.
        UiLog.debug(
                "SharedSketchAndMapManager",
                "sendMyPosition.onPermissionRequired",
                "currentActivity=" + activity);
        // With no live activity, no request is made and the finder stays connected.
        if (FragmentUtils.isActivityAlive(activity)) {
            // Request permission
            PermissionUtils.requestPermissionsFromList(
                    activity,
                    new String[]{"android.permission.ACCESS_FINE_LOCATION"},
                    56);
        }
    }

    /**
     * Handled like a missing provider: a warning is logged and the finder is disconnected, with no
     * retry.
     */
    @Override
    @UiThread
    public void onAcquireLocationFailed() {
        // Location failed.. Unable to start shared session.
        UiLog.warn(
                "SharedSketchAndMapManager",
                "sendMyPosition.onAcquireLocationFailed",
                "Acquire location failed. Unable to start shared session");

        // Disconnect the current location finder.
        mCurrentLocationFinder.disconnect();
    }

    @Override
    @UiThread
    public void onImproveLocationAccuracy() {
        // Location accuracy must be improved. Unable to start shared session.
        UiLog.warn(
                "SharedSketchAndMapManager",
                "sendMyPosition.onImproveLocationAccuracy",
                "Improve location accuracy. Unable to start shared session");
        // Disconnect
        mCurrentLocationFinder.disconnect();
    }
}
