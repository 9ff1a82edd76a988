package unnamed;

import android.os.RemoteException;
import android.text.TextUtils;

import com.google.android.gms.maps.model.LatLng;
import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.location.LocationManager;
import com.lanretix.android.cmail.location.db.LocationAddress;
import com.dortatra.wcl.Location;

/**
 * Sets up a static map preview for a location history item with one marker and a titled info
 * window.
 */
public final class LocationMarkerCallback implements MapCallback {
    public final LocationEntryFragment parent;
    public final HistoryItemBase item;

    public LocationMarkerCallback(LocationEntryFragment parent, HistoryItemBase item) {
        this.parent = parent;
        this.item = item;
    }

    @Override
    public final void addLocationMarker(GoogleMapWrapper map) {
        MapDelegate mapDelegate = map.delegate;
        // Map type 1 is the normal map, and the map is cleared so that markers from an earlier
        // item do not stay.
        map.setMapType(1);
        try {
            mapDelegate.clear();
        } catch (RemoteException e) {
            // Remote map calls fail with a checked RemoteException, which is rethrown unchecked.
            throw new RemoteRuntimeException(e);
        }
        MapUiSettings settings = map.getUiSettings();
        try {
            ((ICallStateListener) settings.delegate).setZoomControlsEnabled(false);
        } catch (RemoteException e) {
            throw new RemoteRuntimeException(e);
        }
        settings = map.getUiSettings();
        try {
            ((ICallStateListener) settings.delegate).disableCompass();
        } catch (RemoteException e) {
            throw new RemoteRuntimeException(e);
        }
        settings = map.getUiSettings();
        try {
            ((ICallStateListener) settings.delegate).disableMyLocationButton();
        } catch (RemoteException e) {
            throw new RemoteRuntimeException(e);
        }
        settings = map.getUiSettings();
        try {
            ((ICallStateListener) settings.delegate).setMapToolbarEnabled(false);
        } catch (RemoteException e) {
            throw new RemoteRuntimeException(e);
        }
        settings = map.getUiSettings();
        try {
            ((ICallStateListener) settings.delegate).disableAllGestures();
        } catch (RemoteException e) {
            throw new RemoteRuntimeException(e);
        }
        // The click listener replaces the gestures turned off above.
        MapClickReceiver clickReceiver = new MapClickReceiver(this);
        try {
            mapDelegate.setOnMapClickListener(new MapClickListenerStub(clickReceiver));
        } catch (RemoteException e) {
            throw new RemoteRuntimeException(e);
        }
        // A custom adapter renders the marker's info window.
        map.setInfoWindowAdapter(new LayoutInflaterProvider(this.parent.getActivity().getLayoutInflater()));
        HistoryItemBase item = this.item;
        LatLng latLng = new LatLng(item.location.getLatitude(), item.location.getLongitude());
        MarkerSpec markerSpec = new MarkerSpec();
        markerSpec.position = latLng;
        markerSpec.draggable = false;
        markerSpec.icon = MarkerIcons.fromResource(AttributeManager.INSTANCE.getResourceId(R.attr.iconLocationEntryDroppedPin));
        AddressData addressData = map.addMarker(markerSpec);
        Location location = item.location;
        // The title is the location name, then the address, then a cached reverse lookup.
        String title = LocationUtils.getLocationName(location);
        if (TextUtils.isEmpty(title)) {
            title = location.getAddress();
        }
        if (!TextUtils.isEmpty(title)) {
            try {
                addressData.delegate.setTitle(title);
            } catch (RemoteException e) {
                throw new RemoteRuntimeException(e);
            }
            addressData.showInfoWindow();
        } else {
            LocationService service = LocationManager.getInstance();
            double latitude = location.getLatitude();
            double longitude = location.getLongitude();
            LocationAddress address = ((LocationManagerImpl) service).getCachedAddress(latitude, longitude);
            if (address != null) {
                String str = address.formattedAddress;
                try {
                    addressData.delegate.setTitle(str);
                } catch (RemoteException e) {
                    throw new RemoteRuntimeException(e);
                }
                addressData.showInfoWindow();
            } else {
                LocationService service1 = LocationManager.getInstance();
                double latitude1 = location.getLatitude();
                double longitude1 = location.getLongitude();
                // With no cached address a lookup is requested, and the callback sets the marker
                // title once it arrives.
                RemoteSessionWrapper addressCallback = new RemoteSessionWrapper(this, addressData);
                ((LocationManagerImpl) service1).requestAddress(latitude1, longitude1, addressCallback);
            }
        }
        // Zoom 15 is the fixed street level view used for the preview.
        map.moveCamera(CameraUpdates.newLatLngZoom(latLng, 15.0f));
    }
}
