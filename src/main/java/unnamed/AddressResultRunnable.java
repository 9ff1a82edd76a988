package unnamed;

/**
 * Shows a resolved address on a shared location marker; posted to the marker's handler.
 */
public final class AddressResultRunnable implements Runnable {

    public final SharedLocationMarker marker;

    public final String address;

    public final GoogleMapWrapper map;

    public final String position;

    public AddressResultRunnable(SharedLocationMarker marker, String address, GoogleMapWrapper map, String position) {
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
