/*
 * Sets up a static map preview for a location history item once the map is ready. It turns off
 * controls and gestures, places a fixed pin at the item's coordinates and centers the camera
 * there. The pin's title comes from the location label, then its address, then an address from the
 * location service. If none of these is available, an asynchronous lookup is started with a
 * callback that receives the marker.
 */
package unnamed;

import androidx.annotation.NonNull;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.GoogleMap;
import android.text.TextUtils;

import com.google.android.gms.maps.model.LatLng;
import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.location.LocationManager;
import com.lanretix.android.cmail.location.db.LocationAddress;
import com.dortatra.wcl.Location;

public final class LocationMarkerCallback implements OnMapReadyCallback {
    public final MediaExchangeLocationPreviewFragment parent;
    public final HistoryItemBase item;

    public LocationMarkerCallback(MediaExchangeLocationPreviewFragment parent, HistoryItemBase item) {
        this.parent = parent;
        this.item = item;
    }

    @Override
    public final void onMapReady(@NonNull GoogleMap map) {
        // Type 1 is the normal road map. clear removes any markers already on the map, so only
        // this pin is shown.
        map.setMapType(1);
        map.clear();
        UiSettings settings = map.getUiSettings();
        settings.setZoomControlsEnabled(false);
        settings = map.getUiSettings();
        settings.setCompassEnabled(false);
        settings = map.getUiSettings();
        settings.setMyLocationButtonEnabled(false);
        settings = map.getUiSettings();
        settings.setMapToolbarEnabled(false);
        settings = map.getUiSettings();
        // With all gestures off the map cannot be panned or zoomed, so taps go only to the click
        // listener set next.
        settings.setAllGesturesEnabled(false);
        MapClickReceiver clickReceiver = new MapClickReceiver(this);
        map.setOnMapClickListener(clickReceiver);
        map.setInfoWindowAdapter(new MarkerInfoAdapter(this.parent.getActivity().getLayoutInflater()));
        HistoryItemBase item = this.item;
        LatLng latLng = new LatLng(item.location.getLatitude(), item.location.getLongitude());
        MarkerOptions markerSpec = new MarkerOptions();
        markerSpec.position(latLng);
        markerSpec.draggable(false);
        markerSpec.icon(BitmapDescriptorFactory.fromResource(AttributeManager.INSTANCE.getResourceId(R.attr.iconLocationEntryDroppedPin)));
        Marker addressData = map.addMarker(markerSpec);
        Location location = item.location;
        String title = location.getLocationLabel();
        // An empty label falls back to the stored address before the location service is asked.
        if (TextUtils.isEmpty(title)) {
            title = location.getAddress();
        }
        if (!TextUtils.isEmpty(title)) {
            addressData.setTitle(title);
            addressData.showInfoWindow();
        } else {
            LocationService service = LocationManager.getInstance();
            double latitude = location.getLatitude();
            double longitude = location.getLongitude();
            // A null result sends control to the asynchronous load below.
            LocationAddress address = ((LocationManagerImpl) service).getAddress(latitude, longitude);
            if (address != null) {
                String str = address.address;
                addressData.setTitle(str);
                addressData.showInfoWindow();
            } else {
                LocationService service1 = LocationManager.getInstance();
                double latitude1 = location.getLatitude();
                double longitude1 = location.getLongitude();
                RemoteSessionWrapper addressCallback = new RemoteSessionWrapper(this, addressData);
                ((LocationManagerImpl) service1).loadAddress(latitude1, longitude1, addressCallback);
            }
        }
        // Zoom level 15 is applied in every branch, including when the title is still loading.
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15.0f));
    }
}
