package unnamed;

/**
 * Map listener that only keeps the delegate it receives.
 */
public final class MapClickReceiver implements GoogleMapWrapper.MapListener
{
    public final LocationMarkerCallback delegate;

    public MapClickReceiver(LocationMarkerCallback delegate)
    {
        this.delegate = delegate;
    }

}
