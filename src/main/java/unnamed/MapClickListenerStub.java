/*
 * Binder stub under the map click listener interface descriptor that keeps the given handler as
 * its listener.
 */
package unnamed;

public final class MapClickListenerStub extends BinderStub
{
    public final MapHost.MapClickListener listener;

    public MapClickListenerStub(MapClickHandler handler)
    {
        super("com.google.android.gms.maps.internal.IOnMapClickListener");
        this.listener = handler;
    }
}
