package unnamed;

import android.location.Location;

import com.dortatra.wcl.URI;
import com.google.android.gms.maps.model.LatLng;

/**
 * Source of the user's current location for the location screen: starts and stops the finder,
 * hands its events to one listener and resolves addresses and last shared locations.
 */
public interface CurrentLocationDataSource {

    void clear();

    void reverseGeocode(LatLng latLng, AddressCallback callback);

    void requestLastLocations(URI historyEntryUri, CallbackOwner callbackOwner);

    void setListener(LocationUpdateHandler locationUpdateHandler);

    void onAcquireLocationFailed();

    void onImproveLocationAccuracy();

    void onNoLocationProvider();

    void onCurrentLocationUpdated(Location location);

    void onPermissionRequired();

    void start();

    void stop();
}
