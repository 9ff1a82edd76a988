/*
 * Receives an address lookup result for a shared-location marker. It does not touch the marker
 * directly: it wraps the result and the map in an AddressResultRunnable and posts that task to the
 * marker's handler.
 */
package unnamed;

import com.google.android.gms.maps.GoogleMap;

public final class MarkerAddressCallback implements AddressCallback {

    public final SharedLocationMarker marker;

    public final GoogleMap map;

    public MarkerAddressCallback(SharedLocationMarker marker, GoogleMap map) {
        this.marker = marker;
        this.map = map;
    }

    @Override // unnamed.AddressCallback
    public final void onAddressLoaded(String first, String second, String third) {
        SharedLocationMarker marker = this.marker;
        marker.getClass();
        // Only the first and second strings are passed on and the third is dropped; in the
        // constructor the map sits between them.
        AddressResultRunnable runnable = new AddressResultRunnable(marker, first, this.map, second);
        marker.handler.post(runnable);
    }
}
