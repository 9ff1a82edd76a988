package unnamed;

/**
 * Forwards an address result to the marker's handler, so it runs on that handler's thread.
 */
public final class ChatEventCallback implements AddressCallback {

    public final SharedLocationMarker marker;

    public final GoogleMapWrapper map;

    public ChatEventCallback(SharedLocationMarker marker, GoogleMapWrapper map) {
        this.marker = marker;
        this.map = map;
    }

    @Override // unnamed.AddressCallback
    public final void onAddressLoaded(String first, String second, String third) {
        SharedLocationMarker marker = this.marker;
        marker.getClass();
        // The third string is not passed on; only the first and second reach the runnable.
        AddressResultRunnable runnable = new AddressResultRunnable(marker, first, this.map, second);
        marker.handler.post(runnable);
    }
}
