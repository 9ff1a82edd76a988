package unnamed;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.tasks.OnSuccessListener;

import java.lang.ref.WeakReference;

/**
 * Success callback that requests location updates while the API client is connected.
 */
public final class CurrentLocationSuccessListener implements OnSuccessListener
{
    /**
     * Reference to the current location finder, which allows to have access to the location
     * update callback.
     */
    public final CurrentLocationFinder finder;

    /**
     * Weak reference to the API client, whose connection is checked before requesting updates.
     */
    public final WeakReference googleApiClientRef;

    /**
     * The request to request current location updates.
     */
    public final LocationRequest locationRequest;

    /**
     * Weak reference to the client used to request location updates.
     */
    public final WeakReference fusedClientRef;

    public CurrentLocationSuccessListener(CurrentLocationFinder finder, WeakReference googleApiClientRef, WeakReference locationProviderClientRef, LocationRequest locationRequest)
    {
        this.finder = finder;
        this.googleApiClientRef = googleApiClientRef;
        this.fusedClientRef = locationProviderClientRef;
        this.locationRequest = locationRequest;
    }

    @Override
    public final void onSuccess(Object o)
    {
        // Only used for the cast; the result itself is not inspected.
        LocationSettingsResponse googlePlayResult = (LocationSettingsResponse) o;

        CurrentLocationFinder finder = this.finder;

        // Throws NullPointerException at once if the finder is null.
        finder.getClass();

        GoogleApiClient googleApiClient = (GoogleApiClient) googleApiClientRef.get();
        FusedLocationProviderClient locationClient = (FusedLocationProviderClient) fusedClientRef.get();
        // Both clients are weakly held and may already be collected; if so, nothing is requested.
        if (googleApiClient == null || locationClient == null)
        {
            UiLog.error("CurrentLocationFinder", "onConnected.addOnSuccessListener",
                    "GoogleApiClient and/or FusedLocationProviderClient references are not valid.");
            return;
        }

        // Enable location updates only if the client is connected
        if (googleApiClient.isConnected())
        {
            LocationCallback callback = finder.locationCallback;

            // Request location updates
            locationClient.requestLocationUpdates(this.locationRequest, callback, null);
        }
    }
}
