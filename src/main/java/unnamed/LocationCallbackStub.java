/*
 * Holds a ListenerHolder2 of location update callbacks and passes a fixed location callback
 * interface descriptor to its superclass.
 */
package unnamed;

public final class LocationCallbackStub extends LocationCallbackStub2 {
    public final ListenerHolder2<LocationUpdatesCallback> callback;

    public LocationCallbackStub(ListenerHolder2<LocationUpdatesCallback> callback) {
        super("com.google.android.gms.location.ILocationCallback");
        this.callback = callback;
    }
}
