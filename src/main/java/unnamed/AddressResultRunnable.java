package unnamed;

import com.google.android.gms.maps.GoogleMap;

/**
 * Shows a resolved address on a shared location marker; posted to the marker's handler.
 */
public final class AddressResultRunnable implements Runnable {

    public final SharedLocationMarker marker;

    public final String address;

    public final GoogleMap map;

    public final String position;

    public AddressResultRunnable(SharedLocationMarker marker, String address, GoogleMap map, String position) {
        this.marker = marker;
        this.address = address;
        this.map = map;
        this.position = position;
    }

    @Override
    public void run() {
        marker.updateAddress(map, address, position);
    }
}
