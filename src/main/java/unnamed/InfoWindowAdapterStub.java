/*
 * Binder stub whose superclass receives the IInfoWindowAdapter interface descriptor; it holds the
 * InfoWindowAdapter given at construction.
 */
package unnamed;

public final class InfoWindowAdapterStub extends ViewBinderStub {

    public final GoogleMapWrapper.InfoWindowAdapter infoWindowAdapter;

    public InfoWindowAdapterStub(GoogleMapWrapper.InfoWindowAdapter infoWindowAdapter) {
        super("com.google.android.gms.maps.internal.IInfoWindowAdapter");
        this.infoWindowAdapter = infoWindowAdapter;
    }
}
