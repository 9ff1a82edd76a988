/*
 * Pairs a marker click handler with a callback stub registered under the Maps marker-click
 * listener descriptor.
 */
package unnamed;

public final class OnMarkerClickStub extends CallbackStub {
    public final GoogleMapWrapper.MarkerClickHandler markerClickListener;

    public OnMarkerClickStub(GoogleMapWrapper.MarkerClickHandler markerClickHandler) {
        super("com.google.android.gms.maps.internal.IOnMarkerClickListener");
        this.markerClickListener = markerClickHandler;
    }
}
