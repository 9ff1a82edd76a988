/*
 * Binder stub for the Maps long-click listener interface that holds the given long-click handler.
 */
package unnamed;

public final class MapLongClickListenerStub
        extends LatLngCallbackStub {
    public final GoogleMapWrapper.LongClickHandler listener;

    public MapLongClickListenerStub(GoogleMapWrapper.LongClickHandler handler) {
        super("com.google.android.gms.maps.internal.IOnMapLongClickListener");
        this.listener = handler;
    }
}
