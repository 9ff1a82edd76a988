/*
 * A binder stub registered under the IOnMapLoadedCallback interface descriptor, keeping the map
 * callback it was given.
 */
package unnamed;

public final class MapLoadedCallbackStub extends StubBase {
    public final GoogleMapWrapper.MapCallback callback;

    public MapLoadedCallbackStub(GoogleMapWrapper.MapCallback callback) {
        super("com.google.android.gms.maps.internal.IOnMapLoadedCallback");
        this.callback = callback;
    }


}
